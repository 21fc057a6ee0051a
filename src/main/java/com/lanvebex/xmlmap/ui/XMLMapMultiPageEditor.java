/*
 * Opens a mapping file as a multi-page editor. init parses the file into a root mapping model and
 * keeps its raw text. createPages builds a graphical Mappings page over that model and a text
 * Source page over that text. doSave saves through the mapping page, then refreshes the source
 * page from the model. The editor subscribes to the model's dispatcher, so any model-changed
 * notification makes it report a dirty state to the workbench.
 */
package com.lanvebex.xmlmap.ui;

import com.lanvebex.catvbtjbase.CATVBTINotificationSubscriber;
import com.lanvebex.catvbtjbase.CATVBTNotification;
import com.lanvebex.catvbtjbase.CATVBTPluginUtilities;
import com.lanvebex.xmlmap.model.XMLMapParser;
import com.lanvebex.xmlmap.model.event.XMLMapModelChangedNotification;
import com.lanvebex.xmlmap.model.mapping.XMLMapRootObject;
import com.lanvebex.xmlmap.ui.mapping.XMLMapMappingEditor;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.part.MultiPageEditorPart;

public class XMLMapMultiPageEditor extends MultiPageEditorPart implements CATVBTINotificationSubscriber
{
  private  IEditorInput _input = null;
  private  IEditorSite  _site  = null;
  private  Composite    _parent = null;
  private  XMLMapSourceEditor _mapSourceEditor = null;
  private  StringBuffer _sourceText = null;
  private XMLMapMappingEditor _mapMappingEditor = null;
  private XMLMapRootObject _root = null;
  
  protected Image getPageImage (int index)
  {
    return XMLMapPlugin.getDefault ().getImage (XMLMapPlugin.XMLMAP_EDITOR_ICON);
  }
  
  public boolean  isSaveAsAllowed ()
  {
    return false;
  }
  
  public XMLMapRootObject getRoot ()
  {
    return _root;
  }
  
  XMLMapMappingEditor getMappingEditor ()
  {
    return _mapMappingEditor;
  }
  
  public void  gotoMarker (IMarker marker)
  {
    
  }
  
  public void  doSaveAs ()
  {
    
  }
  
  public void  init (IEditorSite site, IEditorInput input) throws PartInitException
  {
    super.init (site, input);
    _site = site;
    _input = input;
    IProject project;
    String fileName;
    // The input must be an IFileEditorInput, or the cast throws. The first segment of the file's
    // workspace path is its project name, e.g. a file at /Shop/maps/a.xmlmap belongs to project
    // Shop.
    String prjName = ( (IFileEditorInput) input ).getFile ().getFullPath ().segment (0);
    project = ResourcesPlugin.getWorkspace ().getRoot ().getProject (prjName);
    // The parser gets the file's absolute file-system location, not its workspace path, together
    // with the XSD folder configured for the project.
    fileName = ( (IFileEditorInput) input).getFile ().getLocation ().toString ();
    String xsdPath = CATVBTPluginUtilities.getXSDLocationPath (project);
    XMLMapParser parser = new XMLMapParser (fileName, xsdPath);
    _root = parser.parse (null);
    // If this text is null, createPages throws and shows an error page instead of the source page.
    _sourceText = parser.getContentText ();
    setPartName( _input.getName ());
    setTitleImage (XMLMapPlugin.getDefault ().getImage (XMLMapPlugin.XMLMAP_EDITOR_ICON));
  }
  
  public void  addPage (IEditorPart editor, IEditorInput editorInput, String title) throws PartInitException
  {
    super.addPage (editor, editorInput);
    // The page just added is always the last one, so its index is the page count minus one.
    super.setPageText (super.getPageCount () -1, title);
  }
  
  public void doSave (IProgressMonitor monitor)
  {
    // Relies on createPages having built both pages. The mapping page saves first, then the source
    // page is refilled with XML regenerated from the root, and firing PROP_DIRTY makes the
    // workbench ask isDirty again.
    _mapMappingEditor.doSave (monitor);
    setMappingSourceEditorText (new StringBuffer (_root.writeAsXML ()));
    firePropertyChange (PROP_DIRTY);
  }
  
  protected  void  createPages ()
  {
    try {
      // With no root model the Mappings page is skipped and the source page becomes page 0, which
      // is why it is titled through getPageCount() - 1.
      if (_root != null) {
        _mapMappingEditor = new XMLMapMappingEditor (_root ,this, XMLMapMappingEditor.OPEN_STANDALONE);
        // after the mapping editor, so that it is dirty when this editor tells the workbench
        _root.getDispatcher ().addSubscriber (this);
        addPage (  _mapMappingEditor, _input);
        setPageText (0, "Mappings");
      }
      if (_sourceText == null)  throw new XMLMapEditorException ("Internal error : cannot open this editor");
      _mapSourceEditor = new XMLMapSourceEditor (_sourceText);
      addPage (_mapSourceEditor, _input);
      setPageText (getPageCount () - 1, "Source"); 
    } catch (Exception e) {
      e.printStackTrace ();
      try {
        // String.valueOf turns a null exception message into the text "null" instead of failing. A
        // PartInitException while adding this page is swallowed, leaving only the pages added so
        // far.
        XMLMapSourceEditor errorEditor = new XMLMapSourceEditor (new StringBuffer (String.valueOf (e.getMessage ())));
        addPage ( errorEditor, _input);
        setPageText ( getPageCount ()-1, "Error");
      } 
      catch (PartInitException peie) {
      }
    }
  }
  
  protected  String  getPageText (int pageIndex)
  {
    return "HELLO";
  }
  
  public  void  setFocus ()
  {
    System.out.println ("Editor focused"); 
    super.setFocus ();
  }
  
  void setMappingSourceEditorText (StringBuffer text)
  {
    _mapSourceEditor.setText (text);
  }
  
  void setSaveNeeded ()
  {
    firePropertyChange (PROP_DIRTY);
  }
  
  public void receiveNotification (CATVBTNotification notification)
  {
    // Other notification types from the dispatcher are ignored.
    if (notification instanceof XMLMapModelChangedNotification) {
      setSaveNeeded ();
    }
  }
}
