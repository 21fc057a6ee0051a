package com.lanvebex.xmlmap.ui.mapping;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

public class XMLMapRemoveMappingButtonListener implements SelectionListener {

	@Override
	public void widgetDefaultSelected(SelectionEvent arg0) {
		System.out.println("Default selected");

	}

	@Override
	public void widgetSelected(SelectionEvent arg0) {
		System.out.println("Selected");
	}

}
