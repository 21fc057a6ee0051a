package com.lanvebex.xmlmap.ui.mapping;

import com.lanvebex.xmlmap.model.mapping.XMLMapNode;

import org.eclipse.swt.dnd.DragSourceEvent;
import org.eclipse.swt.dnd.DragSourceListener;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.widgets.Item;

public class XMLMapDragSourceListener implements DragSourceListener {
	private XMLMapTreeViewer	_treeViewer	= null;

	public XMLMapDragSourceListener(XMLMapTreeViewer treeviewer) {
		_treeViewer = treeviewer;
	}

	@Override
	public void dragFinished(DragSourceEvent event) {
	}

	@Override
	public void dragSetData(DragSourceEvent event) {
		if (TextTransfer.getInstance().isSupportedType(event.dataType)) {
			Item[] items = _treeViewer._getSelection();
			for (int i = 0; i < items.length; i++) {
				event.data = ((XMLMapNode) items[i].getData()).getXPath();
			}
		}

	}

	@Override
	public void dragStart(DragSourceEvent event) {
		if (_treeViewer._getSelection().length != 1) {
			event.doit = false;
		} else {
			event.doit = true;
		}

	}

}
