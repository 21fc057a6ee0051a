/*
 * Stand-in for the maker's library com.lanvebex.catvbtjbase, which can't be had:
 * where the plug-in's resources are, and where a project's schemas are.
 */
package com.lanvebex.catvbtjbase;

import java.net.URL;

import org.eclipse.core.resources.IProject;
import org.osgi.framework.Bundle;
import org.osgi.framework.FrameworkUtil;

public class CATVBTPluginUtilities
{
    /** The root of the bundle that holds this class (resources/graphic/icons/ lies under it), or of its class folder outside OSGi. */
    public static URL getServerInstallationPath()
    {
        Bundle bundle = FrameworkUtil.getBundle(CATVBTPluginUtilities.class);
        return bundle != null ? bundle.getEntry("/") : CATVBTPluginUtilities.class.getProtectionDomain().getCodeSource().getLocation();
    }

    /** The project's folder, where its schemas are. */
    public static String getXSDLocationPath(IProject project)
    {
        return project.getLocation().toOSString();
    }
}
