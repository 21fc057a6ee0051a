/*
 * Stand-in for the maker's library com.lanvebex.catvbteclipse, which can't be had:
 * the code generator's handler of a method body, keeping its declared variables and statements.
 */
package com.lanvebex.catvbteclipse;

public class JavaMethodHandler
{
    private final StringBuilder _declarations = new StringBuilder();
    private final StringBuilder _statements = new StringBuilder();

    /** Declares a variable with its initial value and gives back the name to use it by. */
    public String declareVariable(String type, String name, String initialValue)
    {
        _declarations.append(type).append(' ').append(name).append(" = ").append(initialValue).append(";\n");
        return name;
    }

    public void addStatement(String statement)
    {
        _statements.append(statement);
    }

    /** The method body: the declarations, then the statements. */
    public String getText()
    {
        return _declarations.toString() + _statements;
    }
}
