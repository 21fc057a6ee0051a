package com.lanvebex.xmlmap.ui.function;

import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.swt.graphics.Image;

/**
 * Gives every element the same image and the fixed text "no definition", whatever the element is.
 */
public class XMLMapTreeFunctionLabelProvider implements ILabelProvider
{
  private Image _hardArgumentImage = null;
  private Image _instanceImage = null;

  private Image _functionImage = null;
  private Image _nothingDefinedImage = null;


  public Image getImage(Object element)
  {
    return _instanceImage;
  }


  /**
   * Method getText
   *
   * @return le label a associer au noeud instance
   *
   * @see org.eclipse.jface.viewers.ILabelProvider#getText(Object)
   */
  public String getText(Object element)
  {
    return "no definition";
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


  /**
   * Method _getText
   *
   * @return the tree label for the function; currently always null.
   */
  public String _getText(Object element)
  {
    return null;
  }

}
