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

	public XMLMapMappingDialogCellEditor(Composite parent, IProject project) {
		super(parent);
		_project = project;
	}

	public void setCurrentNode(XMLMapNode currentNode) {
		_currentNode = currentNode;

	}

	@Override
	protected Object openDialogBox(Control cellEditorWindow) {
		XMLMapSelectDataTypeDialog dialog = new XMLMapSelectDataTypeDialog(cellEditorWindow.getShell(), _currentNode,
				_project);

		dialog.setCurrentFwModule(null, null);

		int result = dialog.open();
		if (result == Dialog.OK) {
			String selectedType = dialog.getSelectedSubType();
			if (selectedType != null) {
				return selectedType;
			}
		}

		return null;
	}
}
