package com.lanvebex.xmlmap.ui.mapping;

import com.lanvebex.catjsystem.catjsyreplica.Replica;
import com.lanvebex.catvbtjbase.CATVBTBeanReplicaUtilities;
import com.lanvebex.xmlmap.model.mapping.XMLMapNode;

import org.eclipse.core.resources.IProject;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.TableTreeViewer;
import org.eclipse.swt.custom.TableTreeItem;

public class XMLMapMappingCellModifier implements ICellModifier {

	private TableTreeViewer						_viewer				= null;
	private IProject							_project			= null;
	private XMLMapMappingDialogCellEditor		_cellEditor			= null;

	public XMLMapMappingCellModifier(TableTreeViewer viewer, IProject project,
			XMLMapMappingDialogCellEditor dialogCellEditor) {
		this._viewer = viewer;
		this._project = project;
		this._cellEditor = dialogCellEditor;
	}

	public boolean canModify(Object element, String property) {
		if (property.equals("Type") && element instanceof XMLMapNode
				&& !isSimpleType(((XMLMapNode) element).getObjectFilteredType())) {
			return true;
		}
		return false;
	}

	public static boolean isSimpleType(String type) {
		String[] simpleTypes = {"String","int","float","double","boolean"}; 
		for (int i=0;i<simpleTypes.length;i++)
		{
			if (type.equals(simpleTypes[i])){
				return true;
			}
		}
		return false;
	}

	public Object getValue(Object element, String property) {
		if (property.equals("Type") && element instanceof XMLMapNode) {
			_cellEditor.setCurrentNode((XMLMapNode) element);
			return ((XMLMapNode) element).getObjectFilteredType();
		}
		return null;
	}

	public void modify(Object item, String property, Object value) {
		if (property.equals("Type")) {
			XMLMapNode element = null;
			if (item instanceof TableTreeItem) {
				element = (XMLMapNode) ((TableTreeItem) item).getData();
			}
			if (item instanceof XMLMapNode) {
				element = (XMLMapNode) item;
			}
			if (element != null && value instanceof String) {
				Replica replica=element.getReplica();
				element.overloadType(CATVBTBeanReplicaUtilities.buildReplicaFromBean((String)value,replica,_project,false));
			}
		}
	}
}
