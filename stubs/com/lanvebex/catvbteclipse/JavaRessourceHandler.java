/*
 * Stand-in for the maker's library com.lanvebex.catvbteclipse, which can't be had.
 */
package com.lanvebex.catvbteclipse;

public class JavaRessourceHandler
{
    public void addImport(String className)
    {
        throw new UnsupportedOperationException("JavaRessourceHandler.addImport");
    }
}
