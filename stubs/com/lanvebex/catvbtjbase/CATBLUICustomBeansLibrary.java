/*
 * Stand-in for the maker's library com.lanvebex.catvbtjbase, which can't be had:
 * a project's custom types, the complex types of the schemas (*.xsd) in its XSD location.
 */
package com.lanvebex.catvbtjbase;

import com.lanvebex.catjsystem.catjsyreplica.ClassDefList;
import com.lanvebex.catjsystem.catjsyreplica.Replica;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;

import org.eclipse.core.resources.IProject;

public class CATBLUICustomBeansLibrary
{
    private IProject _project;

    public CATBLUICustomBeansLibrary(IProject project)
    {
        _project = project;
    }

    /** The names of the project's custom types. */
    public Vector getCustomBeans()
    {
        Vector names = new Vector();
        ClassDefList types = readTypes(_project).getClasses();
        for (int i = 0; i < types.getCount(); i++)
            names.add(types.getItem(i).getName());
        return names;
    }

    /** One Replica holding the classes of every schema in the project's XSD location. */
    static Replica readTypes(IProject project)
    {
        String folder = CATVBTPluginUtilities.getXSDLocationPath(project);
        File[] schemas = new File(folder).listFiles((dir, name) -> name.endsWith(".xsd"));
        Arrays.sort(schemas);
        Replica types = Replica.readFromXmlString("");
        Replica.setSchemaLocation(folder);
        try
        {
            for (File schema : schemas)
            {
                ClassDefList classes = Replica.readFromXmlString(new String(Files.readAllBytes(schema.toPath()), "UTF-8")).getClasses();
                for (int i = 0; i < classes.getCount(); i++)
                    types.getClasses().add(classes.getItem(i));
            }
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
        return types;
    }
}
