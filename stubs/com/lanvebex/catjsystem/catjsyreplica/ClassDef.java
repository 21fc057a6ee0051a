/*
 * Stand-in for the maker's library com.lanvebex.catjsystem.catjsyreplica, which can't be had:
 * a class of a Replica (a complex type of its schema) and its attributes.
 */
package com.lanvebex.catjsystem.catjsyreplica;

public class ClassDef
{
    private String _name;
    private AttributeDefList _attributes = new AttributeDefList();

    ClassDef(String name)
    {
        _name = name;
    }

    public String getName()
    {
        return _name;
    }

    public AttributeDefList getAttributes()
    {
        return _attributes;
    }
}
