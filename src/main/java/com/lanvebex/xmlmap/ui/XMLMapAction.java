package com.lanvebex.xmlmap.ui;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;

public class XMLMapAction extends Action
{
  public static final int __REMOVE_MAPPING__ = 0;
  public static final int __GENERATE_CODE__  = 1;
  public static final int __SELECT_MAPPING__ = 2;
	
  private int function = 0;
	
  protected XMLMapAction (int function, String label) 
  {
    super (label);
  }
	
  protected XMLMapAction (int function, String label,  ImageDescriptor icon) 
  {
    super (label, icon);
  }

  protected XMLMapAction (int function) 
  {
	  
  }
	
  public void run ()
  {
	
  }

}
