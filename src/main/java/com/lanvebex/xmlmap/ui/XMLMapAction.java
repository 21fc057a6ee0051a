/*
 * Defines the toolbar actions of the XML Map editor. Each instance carries a function code chosen
 * when it is built. When the action runs, it looks up the workbench's active editor and branches
 * on that code. One branch removes the selected links of the mapping editor; the other generates
 * Java code for the current mapping and shows it in a dialog.
 */
package com.lanvebex.xmlmap.ui;

import com.lanvebex.xmlmap.code_generation.XMLMapGenerateJavaCode;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.PlatformUI;

public class XMLMapAction extends Action
{
  public static final int __REMOVE_MAPPING__ = 0;
  public static final int __GENERATE_CODE__  = 1;
  public static final int __SELECT_MAPPING__ = 2;
	
  /**
   * Defaults to 0, which is __REMOVE_MAPPING__, so the constructor without a label still picks a
   * branch. A code matching neither branch of run() makes it do nothing.
   */
  private int function = 0;
	
  protected XMLMapAction (int function, String label) 
  {
    super (label);
    this.function = function;
  }
	
  protected XMLMapAction (int function, String label,  ImageDescriptor icon) 
  {
    super (label, icon);
    this.function = function;
  }

  protected XMLMapAction (int function) 
  {
    this.function = function;
  }
	
  /**
   * Acts on the current mapping of the active XML Map editor: removes its selected links,
   * or shows its bean to bean code.
   */
  public void run ()
  {
    IEditorPart part = PlatformUI.getWorkbench ().getActiveWorkbenchWindow ().getActivePage ().getActiveEditor ();
    // Returns without any message when the active editor is another kind of editor, or when
    // parsing produced no root model.
    if (!(part instanceof XMLMapMultiPageEditor) || ((XMLMapMultiPageEditor) part).getRoot () == null) return;
    XMLMapMultiPageEditor editor = (XMLMapMultiPageEditor) part;
    if (function == __REMOVE_MAPPING__) {
      try {
        editor.getMappingEditor ().removeSelectedMapping ();
      } catch (XMLMapEditorException e) {
        e.printStackTrace ();
        // The error dialog is titled with this action's label.
        MessageDialog.openError (editor.getSite ().getShell (), getText (), e.getMessage ());
      }
    }
    else if (function == __GENERATE_CODE__) {
      XMLMapGenerateJavaCode generator = new XMLMapGenerateJavaCode (editor.getRoot ().getCurrentMapping (), false, false);
      // Both names are set before GenerateCode(), so the text shown below is produced with them.
      generator.SetVariableInputName ("input");
      generator.SetVariableOutputName ("output");
      MessageDialog.openInformation (editor.getSite ().getShell (), getText (), generator.GenerateCode ());
    }
  }

}
