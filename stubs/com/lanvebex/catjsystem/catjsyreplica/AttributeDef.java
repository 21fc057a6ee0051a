/*
 * Stand-in for the maker's library com.lanvebex.catjsystem.catjsyreplica, which can't be had:
 * an attribute of a class: its name, type, whether it holds many values, and its properties
 * (a relationship names its target class in the property "Targets").
 */
package com.lanvebex.catjsystem.catjsyreplica;

import java.util.ArrayList;
import java.util.List;

public class AttributeDef
{
    private String _name;
    private AttributeType _type;
    private boolean _multiValuated;
    private List<Property> _properties = new ArrayList<>();

    AttributeDef(String name, AttributeType type, boolean multiValuated)
    {
        _name = name;
        _type = type;
        _multiValuated = multiValuated;
    }

    public String getName()
    {
        return _name;
    }

    public AttributeType getAttributeType()
    {
        return _type;
    }

    public boolean isMultiValuated()
    {
        return _multiValuated;
    }

    public Property[] getProperties()
    {
        return _properties.toArray(new Property[0]);
    }

    public void addProperty(Property property)
    {
        _properties.add(property);
    }
}
