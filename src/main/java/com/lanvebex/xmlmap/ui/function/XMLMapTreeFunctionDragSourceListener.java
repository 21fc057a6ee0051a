/*
 * Drag-source callbacks for function tree items; start, data transfer and finish all do nothing,
 * so no data is supplied.
 */
package com.lanvebex.xmlmap.ui.function;

import org.eclipse.swt.dnd.DragSourceEvent;
import org.eclipse.swt.dnd.DragSourceListener;

public class XMLMapTreeFunctionDragSourceListener implements DragSourceListener
{

  public void dragFinished(DragSourceEvent event)
  {
  }

  public void dragSetData(DragSourceEvent event)
  {
  }

  public void dragStart(DragSourceEvent event)
  {
  }
}
