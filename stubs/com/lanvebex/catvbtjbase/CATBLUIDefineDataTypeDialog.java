/*
 * Stand-in for the maker's library com.lanvebex.catvbtjbase, which can't be had:
 * asks for the name of a new data type and defines it, empty, in a schema <name>.xsd of the
 * project's XSD location, where CATBLUICustomBeansLibrary finds it.
 */
package com.lanvebex.catvbtjbase;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.swt.widgets.Shell;

public class CATBLUIDefineDataTypeDialog extends InputDialog
{
    private IProject _project;

    public CATBLUIDefineDataTypeDialog(Shell shell, IProject project)
    {
        super(shell, "New data type", "Name of the new data type:", "", null);
        _project = project;
    }

    public void setCurrentFwModule(String framework, String module)
    {
    }

    public String getSelectedType()
    {
        return getValue();
    }

    protected void okPressed()
    {
        super.okPressed();
        String name = getValue();
        if (name.length() == 0)
            return;
        File schema = new File(CATVBTPluginUtilities.getXSDLocationPath(_project), name + ".xsd");
        String xsd = "<xs:schema xmlns:xs=\"http://www.w3.org/2001/XMLSchema\">\n<xs:complexType name=\"" + name
                     + "\">\n<xs:sequence/>\n</xs:complexType>\n</xs:schema>\n";
        try
        {
            Files.write(schema.toPath(), xsd.getBytes("UTF-8"));
            _project.refreshLocal(IResource.DEPTH_ONE, null);
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
        catch (CoreException e)
        {
            e.printStackTrace();
        }
    }
}
