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
		XSDTypeInputImage = XMLMapPlugin.getDefault().getImage(XMLMapPlugin.XMLMAP_XSDTYPEINPUT);
		XSDTypeOutputImage = XMLMapPlugin.getDefault().getImage(XMLMapPlugin.XMLMAP_XSDTYPEOUTPUT);
		elementInputImage = XMLMapPlugin.getDefault().getImage(XMLMapPlugin.XMLMAP_ELEMENTINPUT);
		elementOutputImage = XMLMapPlugin.getDefault().getImage(XMLMapPlugin.XMLMAP_ELEMENTOUTPUT);
		attributeInputImage = XMLMapPlugin.getDefault().getImage(XMLMapPlugin.XMLMAP_ATTRIBUTEINPUT);
		attributeOutputImage = XMLMapPlugin.getDefault().getImage(XMLMapPlugin.XMLMAP_ATTRIBUTEOUTPUT);
		simpleTypeInputImage = XMLMapPlugin.getDefault().getImage(XMLMapPlugin.XMLMAP_SIMPLETYPEINPUT);
		simpleTypeOutputImage = XMLMapPlugin.getDefault().getImage(XMLMapPlugin.XMLMAP_SIMPLETYPEOUTPUT);
		complexTypeInputImage = XMLMapPlugin.getDefault().getImage(XMLMapPlugin.XMLMAP_COMPLEXTYPEINPUT);
		complexTypeOutputImage = XMLMapPlugin.getDefault().getImage(XMLMapPlugin.XMLMAP_COMPLEXTYPEOUTPUT);

		elementImage = XMLMapPlugin.getDefault().getImage(XMLMapPlugin.XMLMAP_ELEMENT);
		complexTypeImage = XMLMapPlugin.getDefault().getImage(XMLMapPlugin.XMLMAP_COMPLEXTYPE);
		simpleTypeImage = XMLMapPlugin.getDefault().getImage(XMLMapPlugin.XMLMAP_SIMPLETYPE);
		attributeImage = XMLMapPlugin.getDefault().getImage(XMLMapPlugin.XMLMAP_ATTRIBUTE);
		XSDTypeImage = XMLMapPlugin.getDefault().getImage(XMLMapPlugin.XMLMAP_XSDTYPE);

		arrayType = XMLMapPlugin.getDefault().getImage(XMLMapPlugin.XMLMAP_ARRAYTYPE);
		arrayTypeInput = XMLMapPlugin.getDefault().getImage(XMLMapPlugin.XMLMAP_ARRAYTYPEINPUT);
		arrayTypeOutput = XMLMapPlugin.getDefault().getImage(XMLMapPlugin.XMLMAP_ARRAYTYPEOUTPUT);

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
