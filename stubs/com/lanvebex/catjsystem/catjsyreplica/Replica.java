/*
 * Stand-in for the maker's library com.lanvebex.catjsystem.catjsyreplica, which can't be had:
 * the classes and attributes of an XML Schema.
 */
package com.lanvebex.catjsystem.catjsyreplica;

public class Replica
{
    private static String _schemaLocation = "";

    private String _name;
    private ClassDefList _classes = new ClassDefList();

    /** The folder where the schemas named by xs:import and xs:include are looked for. */
    public static void setSchemaLocation(String path)
    {
        _schemaLocation = path;
    }

    public static Replica readFromXmlString(String xsd)
    {
        throw new UnsupportedOperationException("Replica.readFromXmlString");
    }

    public ClassDefList getClasses()
    {
        return _classes;
    }

    public void setName(String name)
    {
        _name = name;
    }

    public String getXsd()
    {
        throw new UnsupportedOperationException("Replica.getXsd");
    }
}
