package com.lanvebex.xmlmap.ui;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * This class is used from within the mapping editor.
 */
public class XMLMapLinkInstance extends Dialog 
{
  protected Button wholeListsButton;
  /**
   * Stays false when the dialog is cancelled, so listSelected reports false.
   */
  private boolean _listSelection = false;
  
  /**
   * Constructor, just pass the shell to the super constructor.
   */

  public XMLMapLinkInstance (Shell shell) 
  {
    super (shell);
  }

  /**
   * Creates and returns the contents of an area of this dialog above the 
   * button bar.
   * The dialog area is composed of a message label and two radio buttons.
   */

  protected Control createDialogArea (Composite parent) 
  {
    Composite top = new Composite (parent, SWT.NONE);

    GridLayout layout = new GridLayout ();
    layout.numColumns = 1;
    top.setLayout(layout);

    Label label = new Label (top, SWT.NONE);
    label.setText ("Do you wish to apply a mapping on:");

    Group group = new Group (top, SWT.NONE);
    GridData gd = new GridData();
    // Asks for two rows in a one-column layout.
    gd.verticalSpan = 2;
    group.setLayoutData(gd);
    // FillLayout places the two radio buttons side by side.
    group.setLayout (new FillLayout());
    // Both radios share one group, so SWT keeps exactly one selected.
    Button instancesButton = new Button (group, SWT.RADIO);
    instancesButton.setText ("individual instances?");
    instancesButton.setSelection (false);
    wholeListsButton = new Button (group, SWT.RADIO);
    wholeListsButton.setText ("whole lists?");
    // Whole lists are preselected.
    wholeListsButton.setSelection (true);

    return top;
  }
  
  /**
   * Stores whether whole lists have been selected.
   */

  protected void okPressed () 
  {
    // Set new object selection
    _listSelection = wholeListsButton.getSelection ();
    // The selection is read before super.okPressed, which closes the dialog and disposes its
    // widgets.
    super.okPressed ();
  }
  
  /**
   * This method returns if the whole-lists button has been checked or not.
   */
  
  public boolean listSelected ()
  {
    return _listSelection;
  }
}
