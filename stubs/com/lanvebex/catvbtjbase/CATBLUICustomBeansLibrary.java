/*
 * Stand-in for the maker's library com.lanvebex.catvbtjbase, which can't be had.
 */
package com.lanvebex.catvbtjbase;

import java.util.Vector;

import org.eclipse.core.resources.IProject;

public class CATBLUICustomBeansLibrary
{
    public CATBLUICustomBeansLibrary(IProject project)
    {
    }

    public Vector getCustomBeans()
    {
        throw new UnsupportedOperationException("CATBLUICustomBeansLibrary.getCustomBeans");
    }
}
