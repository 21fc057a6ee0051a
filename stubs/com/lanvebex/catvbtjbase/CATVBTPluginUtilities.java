/*
 * Stand-in for the maker's library com.lanvebex.catvbtjbase, which can't be had.
 */
package com.lanvebex.catvbtjbase;

import java.net.URL;

import org.eclipse.core.resources.IProject;

public class CATVBTPluginUtilities
{
    public static URL getServerInstallationPath()
    {
        throw new UnsupportedOperationException("CATVBTPluginUtilities.getServerInstallationPath");
    }

    public static String getXSDLocationPath(IProject project)
    {
        throw new UnsupportedOperationException("CATVBTPluginUtilities.getXSDLocationPath");
    }
}
