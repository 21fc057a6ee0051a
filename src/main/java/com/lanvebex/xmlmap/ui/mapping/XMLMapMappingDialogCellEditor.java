package com.lanvebex.xmlmap.ui.mapping;

import com.lanvebex.xmlmap.model.mapping.XMLMapNode;
import com.lanvebex.xmlmap.ui.XMLMapSelectDataTypeDialog;

import org.eclipse.core.resources.IProject;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.DialogCellEditor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class XMLMapMappingDialogCellEditor extends DialogCellEditor {
	private IProject	_project		= null;
	private XMLMapNode	_currentNode	= null;

	public XMLMapMappingDialogCellEditor(Composite parent, IProject p) {
		super(parent);
		_project = p;
	}

	public void setCurrentNode(XMLMapNode currentNode) {
		_currentNode = currentNode;

	}

	@Override
	protected Object openDialogBox(Control cellEditorWindow) {
		XMLMapSelectDataTypeDialog d = new XMLMapSelectDataTypeDialog(cellEditorWindow.getShell(), _currentNode,
				_project);

		d.setCurrentFwModule(null, null);

		int retval = d.open();
		if (retval == Dialog.OK) {
			String SelectedObjectName = d.getSelectedSubType();
			if (SelectedObjectName != null) {
				return SelectedObjectName;
			}
		}

		return null;
	}
};
