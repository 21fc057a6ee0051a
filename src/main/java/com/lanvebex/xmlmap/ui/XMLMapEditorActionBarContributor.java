/*
 * Fills the editor's toolbar with a separator and two XMLMapAction buttons, and keeps the action
 * bars and the last active editor in fields.
 */
package com.lanvebex.xmlmap.ui;

import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.part.EditorActionBarContributor;

public class XMLMapEditorActionBarContributor extends EditorActionBarContributor 
{
  IActionBars _actionBars = null;
  IEditorPart _editorPart = null;

  public XMLMapEditorActionBarContributor ()
  {

  }
  
  public void init (IActionBars actionBars)
  {
    // Stored before super.init, because the base class calls contributeToToolBar and the other
    // contribute methods from init.
    _actionBars = actionBars;
    super.init (actionBars);
  }
  
  public void setActiveEditor( IEditorPart part )
  {
    super.setActiveEditor( part );
    _editorPart = part;
  }
  
  public void contributeToToolBar (IToolBarManager toolBarManager)
  {
    toolBarManager.add ( new Separator () );
    // Both actions find the active editor themselves when run, so they do not read _editorPart.
    toolBarManager.add (  new XMLMapAction (XMLMapAction.__REMOVE_MAPPING__, "Exectue action 1",XMLMapPlugin.getDefault().getImageDescriptor (XMLMapPlugin.XMLMAP_ACTION_1) ) 	    	    );
    toolBarManager.add (  new XMLMapAction (XMLMapAction.__GENERATE_CODE__, "Execute Action 2",XMLMapPlugin.getDefault().getImageDescriptor (XMLMapPlugin.XMLMAP_ACTION_2) ) 	    	    );
  }
}
