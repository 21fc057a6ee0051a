/*
 * Stand-in for the maker's library com.lanvebex.catvbtjbase, which can't be had.
 */
package com.lanvebex.catvbtjbase;

import org.eclipse.core.resources.IProject;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.widgets.Shell;

public class CATBLUIDefineDataTypeDialog extends Dialog
{
    public CATBLUIDefineDataTypeDialog(Shell shell, IProject project)
    {
        super(shell);
    }

    public void setCurrentFwModule(String framework, String module)
    {
    }

    public int open()
    {
        throw new UnsupportedOperationException("CATBLUIDefineDataTypeDialog.open");
    }

    public String getSelectedType()
    {
        throw new UnsupportedOperationException("CATBLUIDefineDataTypeDialog.getSelectedType");
    }
}
