/*
 * Stand-in for the maker's library com.lanvebex.catjdialog, which can't be had:
 * the properties of a class, found by introspection of its bean properties.
 */
package com.lanvebex.catjdialog;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;

public class CATDialog
{
    /** The name and type (the simple name of its class) of each property of the class, or null where there is no such class. */
    public static String[][] getProperties(String className)
    {
        try
        {
            PropertyDescriptor[] properties = Introspector.getBeanInfo(Class.forName(className), Object.class).getPropertyDescriptors();
            String[][] pairs = new String[properties.length][];
            for (int i = 0; i < properties.length; i++)
                pairs[i] = new String[] { properties[i].getName(), properties[i].getPropertyType().getSimpleName() };
            return pairs;
        }
        catch (ClassNotFoundException | IntrospectionException e)
        {
            return null;
        }
    }
}
