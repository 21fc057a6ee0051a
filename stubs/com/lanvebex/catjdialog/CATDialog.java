/*
 * Stand-in for the maker's library com.lanvebex.catjdialog, which can't be had.
 */
package com.lanvebex.catjdialog;

public class CATDialog
{
    public static String[][] getProperties(String className)
    {
        throw new UnsupportedOperationException("CATDialog.getProperties");
    }
}
