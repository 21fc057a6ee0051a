package com.lanvebex.xmlmap.ui.mapping;

import com.lanvebex.catvbtjbase.CATVBTINotificationSubscriber;
import com.lanvebex.catvbtjbase.CATVBTNotification;
import com.lanvebex.xmlmap.model.mapping.XMLMapNode;
import com.lanvebex.xmlmap.model.mapping.XMLMapObjectDefinition;

import java.util.ArrayList;
import java.util.Vector;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.TableTreeViewer;
import org.eclipse.jface.viewers.Viewer;

public class XMLMapTreeContentProvider implements ITreeContentProvider, CATVBTINotificationSubscriber {

	private XMLMapNode			_root	= null;
	private TableTreeViewer	_viewer	= null;

	public XMLMapTreeContentProvider(TableTreeViewer viewer) {
		_viewer = viewer;
	}

	public Object[] getElements(Object inputElement) {
		Object[] workArray = new Object[1];
		workArray[0] = _root;
		return workArray;
	}

	public Object[] getChildren(Object parentElement) {
		ArrayList workArray = new ArrayList();
		if (parentElement instanceof XMLMapNode) {
			Vector currentNodeChildren = ((XMLMapNode) parentElement).getChildren();
			for (int i = 0; i < currentNodeChildren.size(); i++) {
				workArray.add(currentNodeChildren.get(i));
			}
		}
		return workArray.toArray();
	}

	public Object getParent(Object element) {
		if (element instanceof XMLMapNode) {
			return ((XMLMapNode) element).getParentObject();
		}
		return null;
	}

	public boolean hasChildren(Object element) {
		if (element == null)
			return false;
		Vector currentNodeChildren = ((XMLMapNode) element).getChildren();
		if (currentNodeChildren.size() == 0)
			return false;
		else
			return true;
	}

	public void dispose() {

	}

	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		if (_root != null)
			_root.getDispatcher().removeSubscriber(this);
		if (newInput == null) {
			_root = new XMLMapNode(null, null, null, null, -1);
		}
		else if (newInput instanceof XMLMapObjectDefinition) {
			_root = ((XMLMapObjectDefinition) newInput).getTopNode();
			_root.getDispatcher().addSubscriber(this);
		}
	}

	public void receiveNotification(CATVBTNotification obj) {
		_viewer.refresh();

	}

}
