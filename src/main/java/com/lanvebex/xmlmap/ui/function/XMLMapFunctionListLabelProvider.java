/*
 * Label provider for function list entries that ignores the element it is given: each entry gets
 * the same image and an empty label. The image fields start as null and nothing here assigns them,
 * so no image appears.
 */
package com.lanvebex.xmlmap.ui.function;

import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.swt.graphics.Image;

public class XMLMapFunctionListLabelProvider implements ILabelProvider
{
  private Image _functionImage = null;
  private Image _functionGroupImage = null;
  private Image _hardCodedImage = null;

  public Image getImage(Object element)
  {
    return _functionImage;
  }


  public String getText(Object element)
  {
    return "";
  }


  public void addListener(ILabelProviderListener listener)
  {
  }


  public void dispose()
  {
  }


  public boolean isLabelProperty(Object element, String property)
  {
    return false;
  }


  public void removeListener(ILabelProviderListener listener)
  {
  }
}
