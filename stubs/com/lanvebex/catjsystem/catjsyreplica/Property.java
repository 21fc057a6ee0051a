/*
 * Stand-in for the maker's library com.lanvebex.catjsystem.catjsyreplica, which can't be had:
 * a named property of an attribute, holding fields.
 */
package com.lanvebex.catjsystem.catjsyreplica;

import java.util.ArrayList;
import java.util.List;

public class Property
{
    private String _name;
    private List<PropertyField> _fields = new ArrayList<>();

    public Property(String name)
    {
        _name = name;
    }

    public String getPropertyName()
    {
        return _name;
    }

    public PropertyField[] getPropertyFields()
    {
        return _fields.toArray(new PropertyField[0]);
    }

    public void addField(PropertyField field)
    {
        _fields.add(field);
    }
}
