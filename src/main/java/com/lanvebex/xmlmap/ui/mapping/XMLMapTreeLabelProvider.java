package com.lanvebex.xmlmap.ui.mapping;

import com.lanvebex.xmlmap.model.mapping.XMLMapNode;
import com.lanvebex.xmlmap.ui.XMLMapPlugin;

import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.swt.graphics.Image;

public class XMLMapTreeLabelProvider implements ITableLabelProvider {

	private Image	elementImage		= null;
	private Image	XMLImage			= null;
	private Image	complexTypeImage	= null;
	private Image	simpleTypeImage		= null;
	private Image	attributeImage		= null;
	public static final int	INPUT						= 0;
	public static final int	OUTPUT						= 1;
	private Image	XSDTypeImage		= null;
	private Image	XSDTypeInputImage	= null;
	private Image	XSDTypeOutputImage	= null;
	private Image	elementInputImage	= null;
	private Image	elementOutputImage	= null;
	private Image	attributeInputImage	= null;
	private Image	attributeOutputImage	= null;
	private Image	simpleTypeInputImage	= null;
	private Image	simpleTypeOutputImage	= null;
	private Image	complexTypeInputImage	= null;
	private Image	complexTypeOutputImage	= null;
	private int		_function			= 0;
	private Image	arrayType			= null;
	private Image	arrayTypeInput		= null;
	private Image	arrayTypeOutput		= null;

	public XMLMapTreeLabelProvider(int function) {
		_function = function;
		XSDTypeInputImage = XMLMapPlugin.getDefault().getImage(14);
		XSDTypeOutputImage = XMLMapPlugin.getDefault().getImage(15);
		elementInputImage = XMLMapPlugin.getDefault().getImage(20);
		elementOutputImage = XMLMapPlugin.getDefault().getImage(21);
		attributeInputImage = XMLMapPlugin.getDefault().getImage(22);
		attributeOutputImage = XMLMapPlugin.getDefault().getImage(23);
		simpleTypeInputImage = XMLMapPlugin.getDefault().getImage(16);
		simpleTypeOutputImage = XMLMapPlugin.getDefault().getImage(17);
		complexTypeInputImage = XMLMapPlugin.getDefault().getImage(18);
		complexTypeOutputImage = XMLMapPlugin.getDefault().getImage(19);

		elementImage = XMLMapPlugin.getDefault().getImage(3);
		complexTypeImage = XMLMapPlugin.getDefault().getImage(9);
		simpleTypeImage = XMLMapPlugin.getDefault().getImage(10);
		attributeImage = XMLMapPlugin.getDefault().getImage(4);
		XSDTypeImage = XMLMapPlugin.getDefault().getImage(13);

		arrayType = XMLMapPlugin.getDefault().getImage(29);
		arrayTypeInput = XMLMapPlugin.getDefault().getImage(30);
		arrayTypeOutput = XMLMapPlugin.getDefault().getImage(31);

	}

	public XMLMapTreeLabelProvider() {
	}

	public Image getColumnImage(Object element, int columnIndex) {
		if (columnIndex == 0) {
			return elementImage;
		}
		return null;
	}

	public String getColumnText(Object element, int columnIndex) {
		if (element instanceof XMLMapNode) {
			XMLMapNode elemNode = (XMLMapNode) element;
			if (columnIndex == 0) {
				return elemNode.getObjectName();
			}
			else if (columnIndex == 1)
				return elemNode.getObjectFilteredType();
		}

		return "";
	}

	public void addListener(ILabelProviderListener arg0) {

	}

	public void dispose() {

	}

	public boolean isLabelProperty(Object arg0, String arg1) {
		return true;
	}

	public void removeListener(ILabelProviderListener arg0) {

	}

}
