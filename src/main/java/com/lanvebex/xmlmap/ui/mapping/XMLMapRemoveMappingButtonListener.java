package com.lanvebex.xmlmap.ui.mapping;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

public class XMLMapRemoveMappingButtonListener implements SelectionListener {

	@Override
	public void widgetDefaultSelected(SelectionEvent event) {
		System.out.println("Default selected");

	}

	@Override
	public void widgetSelected(SelectionEvent event) {
		System.out.println("Selected");
	}

}
