/*
 * Stand-in for the maker's library com.lanvebex.catvbtjbase, which can't be had:
 * the message catalogues, read as properties files from the classpath.
 */
package com.lanvebex.catvbtjbase;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

public class CATVBTMsg
{
    private static final List<ResourceBundle> _catalogues = new ArrayList<>();

    /** Adds the catalogue <name>.properties found at the root of the classpath. */
    public static void addNLSFile(String name)
    {
        _catalogues.add(ResourceBundle.getBundle(name));
    }

    /** The message of key, or the key itself where no catalogue holds it. */
    public static String get(String key)
    {
        for (ResourceBundle catalogue : _catalogues)
            if (catalogue.containsKey(key))
                return catalogue.getString(key);
        return key;
    }

    /** The message of key with arg put in place of {0}. */
    public static String get(String key, String arg)
    {
        return MessageFormat.format(get(key), arg);
    }
}
