/*
 * Stand-in for the maker's library com.lanvebex.catjsystem.catjsyreplica, which can't be had:
 * the attributes of a class, in order.
 */
package com.lanvebex.catjsystem.catjsyreplica;

import java.util.ArrayList;
import java.util.List;

public class AttributeDefList
{
    private List<AttributeDef> _items = new ArrayList<>();

    public int getCount()
    {
        return _items.size();
    }

    public AttributeDef getItem(int index)
    {
        return _items.get(index);
    }

    void add(AttributeDef attribute)
    {
        _items.add(attribute);
    }
}
