package com.lanvebex.xmlmap.ui.mapping;

import com.lanvebex.catvbtjbase.CATVBTINotificationSubscriber;
import com.lanvebex.catvbtjbase.CATVBTNotification;
import com.lanvebex.xmlmap.model.mapping.XMLMapMappingObject;
import com.lanvebex.xmlmap.model.mapping.XMLMapRootObject;

import java.util.ArrayList;
import java.util.Vector;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;

public class XMLMapTableContentProvider implements IStructuredContentProvider, CATVBTINotificationSubscriber {
	
	public XMLMapTableContentProvider(TableViewer table) {
		super();
		this._table=table;
	}

	private TableViewer	_table	= null;

	public Object[] getElements(Object inputElement) {
		try {
		if (inputElement instanceof XMLMapRootObject) {
			XMLMapRootObject root = (XMLMapRootObject) inputElement;
			ArrayList al = new ArrayList();
			XMLMapMappingObject currentMapping = root.getCurrentMapping();
			if (currentMapping==null){
				return al.toArray();
			}
			Vector v = currentMapping.getListOfLink();
			for (int i = 0; i < currentMapping.getNumberOfLink(); i++) {
				al.add(v.get(i));
			}
			return al.toArray();
		}
		if  (inputElement instanceof XMLMapMappingObject) {
			ArrayList al = new ArrayList();
			XMLMapMappingObject mapping = (XMLMapMappingObject) inputElement;
			if (mapping==null){
				return al.toArray();
			}
			Vector v = mapping.getListOfLink();
			for (int i = 0; i < mapping.getNumberOfLink(); i++) {
				al.add(v.get(i));
			}
			return al.toArray();
		}
		}
		catch (Exception e){
			e.printStackTrace();
		}
		return null;
	}

	public void dispose() {
	}

	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		System.out.println("Input changed");
		if (oldInput != null) {
			if (oldInput instanceof XMLMapRootObject) {
				XMLMapMappingObject currentMapping = ((XMLMapRootObject) oldInput).getCurrentMapping();
				if (currentMapping!=null){
					currentMapping.getDispatcher().removeSubscriber(this);
				}
			}
			else if (oldInput instanceof XMLMapMappingObject) {
				XMLMapMappingObject currentMapping = (XMLMapMappingObject) oldInput;
				if (currentMapping!=null){
					currentMapping.getDispatcher().removeSubscriber(this);
				}
			}
		}
		if (newInput!= null){
			if (newInput instanceof XMLMapRootObject) {
				XMLMapMappingObject currentMapping = ((XMLMapRootObject) newInput).getCurrentMapping();
				if (currentMapping!=null){
					currentMapping.getDispatcher().addSubscriber(this);
				}
			}
			else if (newInput instanceof XMLMapMappingObject) {
				XMLMapMappingObject currentMapping = (XMLMapMappingObject) newInput;
				if (currentMapping!=null){
					currentMapping.getDispatcher().addSubscriber(this);
				}
			}
		}
	}

	public void receiveNotification(CATVBTNotification obj) {
		_table.refresh();
	}

}
