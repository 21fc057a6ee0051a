package com.lanvebex.xmlmap.ui;

import com.lanvebex.catvbtjbase.CATBLUICustomBeansLibrary;
import com.lanvebex.catvbtjbase.CATBLUIDefineDataTypeDialog;
import com.lanvebex.catvbtjbase.CATVBTMsg;
import com.lanvebex.xmlmap.model.mapping.XMLMapNode;

import java.util.Enumeration;
import java.util.Vector;

import org.eclipse.core.resources.IProject;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * Asks for the data type the edited node derives from. Read the result with getSelectedSubType()
 * after open() returns OK.
 */
public class XMLMapSelectDataTypeDialog extends Dialog
{

  // Vector of strings, contains all the existing complex types in the project.
  Vector                     ExistingComplexTypes           = null;

  private CATBLUICustomBeansLibrary beanLibrary             = null;

  /**
   * Handle to the current project.
   */
  private IProject           _project                       = null;
  /**
   * Handle to the mapping tree node being edited.
   */
  private XMLMapNode         _editedNode                    = null;

  /**
   * Handle to the dialog area.
   */
  private Composite          _dialogArea                    = null;

  /**
   * Combo to select the existing complex type.
   */
  Combo                      _existingTypes                 = null;
  // Current Framework / Origin module. Useful to determine the value for the
  // Bean Library.
  private String             _currentFw                     = null;
  private String             _currentMod                    = null;

  // Name of the currently selected type.
  String                     SelectedType                   = null;

  /**
   * Object Constructor.
   * 
   * @param shell
   *          The parent WorkbenchShell.
   * @param node
   *          the mapping tree node.
   * @param project
   *          the current project.
   */
  public XMLMapSelectDataTypeDialog(Shell shell,
                                    XMLMapNode node,
                                    IProject project)
  {
    super(shell);
    this._editedNode = node;
    _project = project;
    // The bean library has to exist before computeExistingTypes(), which reads the custom beans
    // from it.
    beanLibrary = new CATBLUICustomBeansLibrary(project);

    // Get the List of existing complex types.
    computeExistingTypes();

    // Create a resizable dialog according to the Platform.
    setShellStyle(super.getShellStyle() | SWT.RESIZE);
  }

  /**
   * Set the current FW & Module. Important for Beans Libraries CRs.
   * @param pFwCR the current framework
   * @param pModCR the current module
   */
  public void setCurrentFwModule(String pFwCR, String pModCR)
  {
      _currentFw =pFwCR;
      _currentMod=pModCR;
  }
  
  

  /**
   * Read the custom beans of the project as the existing complex types.
   */
  private void computeExistingTypes()
  {
    // createDialogArea() walks this vector without a null check, so it must hold a Vector before
    // the dialog is opened.
    ExistingComplexTypes = beanLibrary.getCustomBeans();
  }

  /*
   * Return the created Dialog Area.
   */
  public Control getDialogArea(Composite parent)
  {
    // Builds the area once and returns the same composite on later calls.
    if (_dialogArea != null)
    {
      return _dialogArea;
    }
    return createDialogArea(parent);
  }

  /**
   * Create the content of the dialog.
   * 
   * @param parent
   *          The parent composite to contain the dialog area
   * @return the dialog area control
   */
  protected Control createDialogArea(Composite parent)
  {
    // create the top level composite for the dialog area
    Composite composite = (Composite) super.createDialogArea(parent);
    Label message = new Label(composite, SWT.SHADOW_NONE);
    // Needs the edited node, so the dialog must be given a non-null node.
    message.setText(CATVBTMsg.get("MAPDATASTRUCTURE.SEL_DERIVATION_DATA_TYPE",
                                  _editedNode.getObjectFilteredType())); //$NON-NLS-1$
    Label Info = new Label(composite,SWT.SHADOW_NONE);
    Info.setText( CATVBTMsg.get("MAPDATASTRUCTURE.CHECK_DERIVATION_DATA_TYPE")); //$NON-NLS-1$

    // We select One Column ( Simple or Complex data type )
    GridLayout NumColLayout = new GridLayout();
    NumColLayout.numColumns = 1;
    composite.setLayout(NumColLayout);

    // Add existing data Type.
    Group dtGroup = new Group(composite, SWT.NONE);
    GridData gridLayoutData = new GridData();
    gridLayoutData.horizontalAlignment = GridData.FILL;
    gridLayoutData.grabExcessHorizontalSpace = true;
    dtGroup.setLayoutData(gridLayoutData);

    // Set the layout
    GridLayout gridLayout = new GridLayout();

    gridLayout.numColumns = 2;
    dtGroup.setLayout(gridLayout);

    Label lab = new Label(dtGroup, SWT.SHADOW_NONE);
    lab.setText(CATVBTMsg.get("MAPDATASTRUCTURE.EXISTING_DATA_TYPE")); //$NON-NLS-1$
    // Combo
    _existingTypes = new Combo(dtGroup, SWT.BORDER | SWT.READ_ONLY);

    // Add a listener to this combo
    _existingTypes.addSelectionListener(new SelectionAdapter()
    {

      /**
       * Remember the type picked in the combo.
       */
      public void widgetSelected(SelectionEvent event)
      {

      	SelectedType= _existingTypes.getItem(_existingTypes.getSelectionIndex()) ;

      }

    });

    GridData data = new GridData();
    data.horizontalAlignment = GridData.FILL;
    data.horizontalSpan = 1;
    data.grabExcessHorizontalSpace = true;
    _existingTypes.setLayoutData(data);
    // Add the Content of this Array
    for (Enumeration e = ExistingComplexTypes.elements(); e.hasMoreElements();)
    {
      _existingTypes.add((String) e.nextElement());
    }

    // Simulate a Selection for the Combo
    if (ExistingComplexTypes.size() > 0)
    {
      // Combo.select() sends no selection event, so SelectedType is set by hand to match.
      _existingTypes.select(0);   // We Select the 1st element
      SelectedType=(String)ExistingComplexTypes.elementAt(0);
    }

    // Add the "New data type" button.
    Button newTypeButton = new Button(dtGroup, SWT.NONE);

    SelectionAdapter adap = new SelectionAdapter()
    {
      public void widgetSelected(SelectionEvent e)
      {
        displayDataTypeEditor();
      }
    };
    newTypeButton.addSelectionListener(adap);
    newTypeButton.setText(CATVBTMsg.get("MAPDATASTRUCTURE.NEW_DATA_TYPE")); //$NON-NLS-1$
    data = new GridData();
    data.horizontalAlignment = GridData.FILL;
    // Spans both columns so the button sits on its own row under the label and combo.
    data.horizontalSpan = 2;
    data.grabExcessHorizontalSpace = true;
    newTypeButton.setLayoutData(data);

    // return the dialog area control
    _dialogArea = composite;
    return composite;
  }

  final void displayDataTypeEditor()
  {
    // Create the Dialog.
    CATBLUIDefineDataTypeDialog dlg= new CATBLUIDefineDataTypeDialog(getShell(),_project);
    // Passes null unless setCurrentFwModule() was called before the button is pressed.
    dlg.setCurrentFwModule(_currentFw,_currentMod);
    if (dlg.open() == Window.OK)
    {
        String theNewTypeName = dlg.getSelectedType();
        // A null or empty name keeps this dialog open with the earlier selection.
        if ((theNewTypeName != null) && (theNewTypeName.length() !=0))
        {
        		// The new type overrides the combo choice and is not added to the combo.
        		SelectedType= theNewTypeName;
        		
        		// Validate the Selection automatically.
        		okPressed();
        }
     }
  	
    
  }

 
  
  
  
  /**
   * Close the dialog only if the derivation is valid.
   */
  protected void okPressed()
  {
    // isDerivationOK() always returns true, so OK always closes the dialog.
    if (isDerivationOK())
    {
      super.okPressed();
    }
  }

  /**
   * @return the name of the selected type
   */
  public String getSelectedSubType()
  {

    // Still holds the last pick after Cancel, so check the open() result first.
    return SelectedType;
  }

  /**
   * @return whether the derivation is valid
   */
  private boolean isDerivationOK()
  {
    // currently always valid
    return true;
  }

}
