/*
 * Stand-in for the maker's library com.lanvebex.catjsystem.catjsyreplica, which can't be had:
 * the type of an attribute. Its names are those the mapping rules compare node types with
 * (String as the cell modifier's simple types spell it); xsd is the XML Schema type it is written as.
 */
package com.lanvebex.catjsystem.catjsyreplica;

public enum AttributeType
{
    String("String", "string"),
    Integer("int", "int"),
    Boolean("boolean", "boolean"),
    Date("date", "date"),
    DateTime("dateTime", "dateTime"),
    Float("float", "float"),
    Double("double", "double"),
    Short("short", "short"),
    Long("long", "long"),
    Binary("Binary", "base64Binary"),
    Relationship("Relationship", null);

    private final java.lang.String _name;
    final java.lang.String _xsd;

    AttributeType(java.lang.String name, java.lang.String xsd)
    {
        _name = name;
        _xsd = xsd;
    }

    public java.lang.String getName()
    {
        return _name;
    }
}
