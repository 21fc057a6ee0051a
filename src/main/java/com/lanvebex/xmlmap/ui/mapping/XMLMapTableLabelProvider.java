package com.lanvebex.xmlmap.ui.mapping;

import com.lanvebex.xmlmap.model.mapping.XMLMapLink;
import com.lanvebex.xmlmap.ui.XMLMapPlugin;

import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.swt.graphics.Image;

public class XMLMapTableLabelProvider implements ITableLabelProvider {

	private Image	_mappingImage	= null;

	public XMLMapTableLabelProvider() {
		_mappingImage = XMLMapPlugin.getDefault().getImage(XMLMapPlugin.XMLMAP_MAPPING);
	}

	public Image getColumnImage(Object element, int columnIndex) {

		if (columnIndex == 0 && element instanceof XMLMapLink) {
			return null;
		}
		else {
			return null;
		}
	}

	public String getColumnText(Object element, int columnIndex) {
		if (element instanceof XMLMapLink) {
			XMLMapLink elemLink = ((XMLMapLink) element);
			switch (columnIndex) {
			case 0: // as path for input object
				return elemLink.getInputPath();

			case 1:// as path for output object
				return elemLink.getOutputPath();

			case 2:
				return elemLink.getMappingDefaultImage();

			default:
				return null;

			}
		}
		else {
			return null;
		}
	}

	public void addListener(ILabelProviderListener listener) {

	}

	public void dispose() {

	}

	public boolean isLabelProperty(Object element, String property) {
		return true;
	}

	public void removeListener(ILabelProviderListener listener) {

	}

}
