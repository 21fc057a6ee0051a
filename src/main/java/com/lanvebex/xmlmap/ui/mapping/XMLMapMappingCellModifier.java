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

	public boolean canModify(Object arg0, String arg1) {
		if (arg1.equals("Type") && arg0 instanceof XMLMapNode
				&& !isSimpleType(((XMLMapNode) arg0).getObjectFilteredType())) {
			return true;
		}
		return false;
	}

	public static boolean isSimpleType(String string) {
		String[] simpleTypes = {"String","int","float","double","boolean"}; 
		for (int i=0;i<simpleTypes.length;i++)
		{
			if (string.equals(simpleTypes[i])){
				return true;
			}
		}
		return false;
	}

	public Object getValue(Object arg0, String arg1) {
		if (arg1.equals("Type") && arg0 instanceof XMLMapNode) {
			_cellEditor.setCurrentNode((XMLMapNode) arg0);
			return ((XMLMapNode) arg0).getObjectFilteredType();
		}
		return null;
	}

	public void modify(Object arg0, String arg1, Object arg2) {
		if (arg1.equals("Type")) {
			XMLMapNode element = null;
			if (arg0 instanceof TableTreeItem) {
				element = (XMLMapNode) ((TableTreeItem) arg0).getData();
			}
			if (arg0 instanceof XMLMapNode) {
				element = (XMLMapNode) arg0;
			}
			if (element != null && arg2 instanceof String) {
				Replica replica=element.getReplica();
				element.overloadType(CATVBTBeanReplicaUtilities.buildReplicaFromBean((String)arg2,replica,_project,false));
			}
		}
	}
}
