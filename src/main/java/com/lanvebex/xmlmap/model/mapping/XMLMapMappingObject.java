/*
 * Holds one mapping between an input and an output object definition: an integer identifier, the
 * two definitions (each given this object as parent), and the links between their nodes. Links
 * added by node or by path go through checks that return status codes (0 added or already present,
 * 1 array mismatch or unresolved path, 2 same node on both sides of one definition, 3 output not
 * linkable). Each accepted link is stored both in the link list and as a child, then announced;
 * removal undoes this and sends a remove notification. writeAsXML emits the identifier, both
 * definitions with their XSD, then each link.
 */
package com.lanvebex.xmlmap.model.mapping;

import com.lanvebex.catjsystem.catjsyreplica.Replica;
import com.lanvebex.xmlmap.code_generation.XMLMapUtil;
import com.lanvebex.xmlmap.model.event.XMLMapAddMappingLinkNotification;
import com.lanvebex.xmlmap.model.event.XMLMapRemoveMappingLinkNotification;

import java.util.Enumeration;
import java.util.Vector;

public class XMLMapMappingObject extends XMLMapObject {

	private int _identifier;
	private Vector _listOfLink = new Vector();

	private XMLMapObjectDefinition _inputDefinition;
	private XMLMapObjectDefinition _outputDefinition;

	/**
	 * This constructor leaves both definitions null, so they must be set before addLink,
	 * removeLink or writeAsXML.
	 */
	public XMLMapMappingObject(int identifier, XMLMapObject parentObject) {
		super(parentObject);
		this._identifier = identifier;
	}

	public XMLMapMappingObject(String xsdLocationPath,
			XMLMapObjectDefinition inputObjectDefinition,
			XMLMapObjectDefinition outputObjectDefinition,
			XMLMapRootObject rootObject) {
		super(rootObject);
		// The identifier is taken from the root, and the schema location is passed to Replica
		// before the definitions are attached.
		this._identifier = rootObject.getNextIDAvailable();

		Replica.setSchemaLocation(xsdLocationPath);

		setInputObjectDefinition(inputObjectDefinition);
		setOutputObjectDefinition(outputObjectDefinition);
	}


	public int getIdentifier() {
		return _identifier;
	}

	public void setIdentifier(int identifier) {
		this._identifier = identifier;
	}

	public XMLMapObjectDefinition getInputObjectDefinition() {
		return _inputDefinition;
	}

	public void setInputObjectDefinition(
			XMLMapObjectDefinition inputObjectDefinition) {
		this._inputDefinition = inputObjectDefinition;
		// A null argument throws NullPointerException here, after the field has already been
		// assigned.
		_inputDefinition.setParent(this);
	}

	public XMLMapObjectDefinition getOutputObjectDefinition() {
		return _outputDefinition;
	}

	public void setOutputObjectDefinition(
			XMLMapObjectDefinition outputObjectDefinition) {
		this._outputDefinition = outputObjectDefinition;
		_outputDefinition.setParent(this);
	}

	/**
	 * Returns the live vector, so callers that change it directly skip child registration and
	 * notifications.
	 */
	public Vector getListOfLink() {
		return this._listOfLink;
	}

	public int addLink(XMLMapNode inputNode, XMLMapNode outputNode) {
		// 1 : array and non-array nodes cannot be linked together
		if(inputNode.isArray() && !outputNode.isArray() ||
				!inputNode.isArray() && outputNode.isArray() )
			return 1;

		return internalAddLink(inputNode, outputNode);
	}

	public int addLink(String inputPath, String outputPath)
	{
		XMLMapNode inputNode = getInputObjectDefinition().getObjectFromXPath(inputPath);
		XMLMapNode outputNode = getOutputObjectDefinition().getObjectFromXPath(outputPath);

		// The path overload skips the array check and only rejects paths that resolve to no node.
		if (inputNode == null || outputNode == null)
		{
			// 1 : one of the paths does not resolve to a node
			return 1;
		}
		else
		{
			return internalAddLink(inputNode, outputNode);
		}
	
	}

	private int internalAddLink(XMLMapNode inputNode, XMLMapNode outputNode)
	{
		// 2 : same node used as input and output
		if( (getInputObjectDefinition() == getOutputObjectDefinition())
				&& inputNode.equals(outputNode))
			return 2;

		// 3 : output node cannot be linked
		if( !outputNode.canBeLinked() )
			return 3;
		
		XMLMapLink link = new XMLMapLink(inputNode, outputNode, this);
		
		// The output is flagged as linked before the duplicate check, so a duplicate still sets
		// the flag and returns 0.
		outputNode.link(true);

		if( (link != null) && !linkAlreadyExist(link))
		{
			this._listOfLink.addElement(link);
			// The base addChild is used because the overridden addChild here would append the link
			// to the list a second time.
			super.addChild(link);

			this.dispatch(new XMLMapAddMappingLinkNotification(link));

		}

		// 0 : no error
		return 0;
	}

	private boolean linkAlreadyExist(XMLMapLink link)
	{
		// Linear scan using XMLMapLink.equals, meaning same input and same output path.
		Enumeration e = _listOfLink.elements();
		while(e.hasMoreElements())
		{
			XMLMapLink linkBrowsed = (XMLMapLink)e.nextElement();
			if(linkBrowsed.equals(link))
			{
				return true;
			}
		}
		return false;
	}

	public void removeLink(XMLMapLink linkToRemove)
	{
		XMLMapNode input = linkToRemove.getInputObjectDefinition();
		// Array instance nodes are detached from their parent together with the link.
		if (input.isArrayInstance()) {
			XMLMapObject parent = input.getParentObject();
			parent.removeChild(input);
		}

		XMLMapNode output = linkToRemove.getOutputObjectDefinition();
		output.link(false);

		if (output.isArrayInstance()) {
			XMLMapObject parent = output.getParentObject();
			parent.removeChild(output);
		}

		this._listOfLink.removeElement(linkToRemove);
		// The list was already updated on the line above, so the base removal is called directly.
		super.removeChild(linkToRemove);

		this.dispatch(new XMLMapRemoveMappingLinkNotification(this,
				linkToRemove));
	}

	public int getNumberOfLink() {
		return _listOfLink.size();
	}

	public boolean isMappingDefined() {
		return ((_listOfLink.size()) > 0);
	}

	//  methods to override in order to populate or clear the _listOfLink
	// vector.

	public void addChild(XMLMapObject child)
	{
		// Keeps the list in step when links arrive through the generic child API; no notification
		// is sent on this path.
		super.addChild(child);
		if (child instanceof XMLMapLink)
			_listOfLink.addElement(child);
	}

	public void removeChild(XMLMapObject child)
	{
		// Removing from the list first keeps it consistent even if the base removal fails.
		if (child instanceof XMLMapLink)
			_listOfLink.removeElement(child);
		super.removeChild(child);
	}


	 public String writeAsXML() {
	 StringBuffer buffer = new StringBuffer();

	 buffer.append("<mapping"
	                   + " " + "identifier" + " = \"" + this.getIdentifier() + "\""
	                   + ">\n" );

	 XMLMapObjectDefinition input = getInputObjectDefinition();
	 buffer.append("<input-definition name= \"" + input.getObjectName() + "\" "
					 + "type" + "= \"" + input.getObjectLongType() + "\" >\n");

	 // The XSD text goes through XMLMapUtil.filterXMLHeader before it is nested inside the
	 // definition element.
	 buffer.append(XMLMapUtil.filterXMLHeader(input.getXSD()));
	 buffer.append("</input-definition>\n");

	 XMLMapObjectDefinition output = getOutputObjectDefinition();
	 buffer.append("<output-definition name= \"" + output.getObjectName() +"\" "
			 		+ "type" + "= \"" + output.getObjectLongType() + "\" >\n" );

	 buffer.append(XMLMapUtil.filterXMLHeader(output.getXSD()));
	 buffer.append("</output-definition>\n");

	 // Links are written in list order, which is insertion order.
	 Enumeration enumer = this.getListOfLink().elements();
	 while(enumer.hasMoreElements())
		 buffer.append(((XMLMapLink)enumer.nextElement()).writeAsXML());

	 buffer.append("</mapping>\n");
	 return buffer.toString();
	 }
}
