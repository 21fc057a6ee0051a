/*
 * Stand-in for the maker's library com.lanvebex.catjsystem.catjsyreplica, which can't be had:
 * a named value of a Property.
 */
package com.lanvebex.catjsystem.catjsyreplica;

public class PropertyField
{
    private String _name;
    private Object _value;

    public PropertyField(String name, ValueType type, boolean multiValuated)
    {
        _name = name;
    }

    public String getName()
    {
        return _name;
    }

    public Object getValue()
    {
        return _value;
    }

    public void setValue(Object value)
    {
        _value = value;
    }
}
