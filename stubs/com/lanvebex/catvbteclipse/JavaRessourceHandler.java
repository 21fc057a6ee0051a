/*
 * Stand-in for the maker's library com.lanvebex.catvbteclipse, which can't be had:
 * the code generator's handler of a class's imports.
 */
package com.lanvebex.catvbteclipse;

import java.util.LinkedHashSet;
import java.util.Set;

public class JavaRessourceHandler
{
    private final Set<String> _imports = new LinkedHashSet<>();

    public void addImport(String className)
    {
        _imports.add(className);
    }

    /** The import statements, each class once. */
    public String getText()
    {
        StringBuilder text = new StringBuilder();
        for (String className : _imports)
            text.append("import ").append(className).append(";\n");
        return text.toString();
    }
}
