/*
 * Stand-in for the maker's library com.lanvebex.catvbteclipse, which can't be had.
 */
package com.lanvebex.catvbteclipse;

public class JavaMethodHandler
{
    public String declareVariable(String type, String name, String initialValue)
    {
        throw new UnsupportedOperationException("JavaMethodHandler.declareVariable");
    }

    public void addStatement(String statement)
    {
        throw new UnsupportedOperationException("JavaMethodHandler.addStatement");
    }
}
