/*
 * Shows a mapping's source text read-only inside a workbench editor part. The text buffer comes in
 * through the constructor, init records the site and input, and createPartControl builds a
 * scrolling, read-only Text control that shows the buffer in a fixed-width font on a white
 * background. setText swaps in a new buffer by disposing the current control and building a new
 * one in the same parent, so createPartControl must run first. Saving, markers and adapters do
 * nothing, and the part never reports itself dirty or needing save.
 */
package com.lanvebex.xmlmap.ui;

import java.util.ArrayList;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IPropertyListener;
import org.eclipse.ui.IWorkbenchPartSite;
import org.eclipse.ui.PartInitException;

/**
 * This prints out the source content of an opened mapping.
 */

public class XMLMapSourceEditor implements IEditorPart
{
  private Composite  _parent               = null;

  private IEditorInput  _input               = null;

  private IEditorSite   _site                = null;

  /**
   * Listeners added through addPropertyListener are only stored and removed here; nothing in this
   * class notifies them.
   */
  private ArrayList     _propertyListenerList= null;

  /**
   * Read only when the text control is built, so later changes to the buffer do not show until
   * setText rebuilds the control.
   */
  private StringBuffer  _text                          = null;
  private Text _textControl =  null;

  /**
   * Constructor.
   */
  public XMLMapSourceEditor(StringBuffer text)
  {
    _propertyListenerList = new ArrayList();
    _text= text;
  }

  public void addPropertyListener(IPropertyListener pPropertyListener)
  {
    _propertyListenerList.add( pPropertyListener );
  }

  public void createPartControl(Composite parent)
  {
    _parent= parent;
    Display display= _parent.getDisplay();
    // Multi-line with both scroll bars; the user can select and scroll the text but not edit it.
    _textControl= new Text(_parent,SWT.H_SCROLL | SWT.V_SCROLL |SWT.MULTI | SWT.READ_ONLY);
    FontData fontData= new FontData("Courier new",10,SWT.NONE);
    // The font and color created here must be released; the dispose listener below frees both when
    // this control goes away, including when setText replaces it.
    Font font= new Font( display,fontData);
    Color color= new Color(display,new RGB(255,255,255));
    _textControl.setFont(font);
    _textControl.addDisposeListener(e -> { font.dispose(); color.dispose(); });

    _textControl.setBackground(color);
    _textControl.setText(_text.toString());
  
    
    // The parent is laid out again so a freshly added control gets its size, which matters when
    // setText rebuilds it after the part is already showing.
    parent.layout();
  }

  public void dispose()
  {
  }

  public void doSave(IProgressMonitor monitor)
  {
  }
  
  public void doSaveAs()
  {
  }
  
  public IEditorInput getEditorInput()
  {
    return _input;
  }
  
  public IEditorSite getEditorSite()
  {
    return _site;
  }
  

  public IWorkbenchPartSite getSite()
  {
    return _site;
  }
  
  public String getTitle()
  {
    // Before init has run there is no input, so a placeholder title is returned.
    if( _input == null ) {
      return "<untitled>";
    } // EO if( the input is not set )

    return _input.getName();
  }
  
  public Image getTitleImage()
  {
    return XMLMapPlugin.getDefault().getImage(XMLMapPlugin.XMLMAP_EDITOR_ICON);
  }
  
  public String getTitleToolTip()
  {
    return "Dassault Systemes XML Map editor";
  }
  
  public void gotoMarker(IMarker marker)
  {
  }
  
  public void init(IEditorSite site, IEditorInput input) throws PartInitException
  {
    _input = input;
    _site = site;
    // The input is expected to be a workspace file with a location.
    ((IFileEditorInput) input).getFile().getLocation().toString();
    // The input's name is resolved as a path under the workspace root; when nothing matches, null
    // comes back and nothing is printed.
    IResource resource=  ResourcesPlugin.getWorkspace().getRoot().findMember( _input.getName());
    if( resource != null ){
      System.out.println("File opened is : [" + ResourcesPlugin.getWorkspace().getRoot().findMember( _input.getName()).toString() + "]" );
    } // EO if( the resource was found properly )
  }
  
  public boolean isDirty()
  {
    return false;
  }
  
  public boolean isSaveAsAllowed()
  {
    return false;
  }
  
  public boolean isSaveOnCloseNeeded()
  {
    return false;
  }
  
  public void removePropertyListener(IPropertyListener propertyListener)
  {
    _propertyListenerList.remove( propertyListener );
    System.out.println("Just removed a listener; now got " + _propertyListenerList.size());
  }
  
  public void setFocus()
  {
    // Focus goes to the parent composite, so this needs createPartControl to have run; otherwise
    // _parent is still null.
    _parent.setFocus();
  }

  public Object getAdapter(Class adapter)
  {
    return null;
  }

  /**
   * Replace the displayed content and rebuild the text control.
   * @param buffer the new content
   */
  void setText(StringBuffer buffer)
  {
    _text= buffer;
    // Disposing the old control first also frees its font and color through its dispose listener,
    // before createPartControl adds a fresh one.
    _textControl.dispose();
    createPartControl(_parent);
  }
}
