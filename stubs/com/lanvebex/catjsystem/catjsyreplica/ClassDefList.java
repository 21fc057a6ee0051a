/*
 * Stand-in for the maker's library com.lanvebex.catjsystem.catjsyreplica, which can't be had:
 * the classes of a Replica, found by name.
 */
package com.lanvebex.catjsystem.catjsyreplica;

import java.util.ArrayList;
import java.util.List;

public class ClassDefList
{
    private List<ClassDef> _items = new ArrayList<>();

    public int getCount()
    {
        return _items.size();
    }

    public ClassDef getItem(int index)
    {
        return _items.get(index);
    }

    /** The class of that name, or null. */
    public ClassDef getItem(String name)
    {
        for (ClassDef cls : _items)
            if (cls.getName().equals(name))
                return cls;
        return null;
    }

    /** Adds a class, unless one of that name is there already. */
    public void add(ClassDef cls)
    {
        if (getItem(cls.getName()) == null)
            _items.add(cls);
    }
}
