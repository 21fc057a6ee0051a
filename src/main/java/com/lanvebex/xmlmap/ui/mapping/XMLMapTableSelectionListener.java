package com.lanvebex.xmlmap.ui.mapping;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

public class XMLMapTableSelectionListener implements SelectionListener {

	private XMLMapTreeViewer		_inputTree		= null;
	private XMLMapTreeViewer		_outputTree		= null;
	private TableViewer				_tableViewer	= null;
	private XMLMapMappingEditor		_mappingEditor	= null;

	public XMLMapTableSelectionListener(XMLMapTreeViewer inputTree, XMLMapTreeViewer outputTree,
			TableViewer tableViewer, XMLMapMappingEditor mappingEditor) {
		_inputTree = inputTree;
		_outputTree = outputTree;
		_tableViewer = tableViewer;
		_mappingEditor = mappingEditor;
	}

	@Override
	public void widgetDefaultSelected(SelectionEvent event) {

	}

	@Override
	public void widgetSelected(SelectionEvent event) {
		IStructuredSelection currentSel = (IStructuredSelection) _tableViewer.getSelection();
		Object objectListSelected = currentSel.getFirstElement();
		System.out.println(objectListSelected);

	}

}
