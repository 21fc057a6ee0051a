/*
 * Links one input node to one output node inside a mapping object, writes itself as a link
 * element, and hands cast images and Java code generation to the default mapping resolver. Paths
 * come from the stored path strings when they are set, otherwise from the nodes. Nodes left null
 * are looked up later from the parent mapping object's definitions by those paths. Two links are
 * equal when both their input and output paths match.
 */
package com.lanvebex.xmlmap.model.mapping;

import com.lanvebex.xmlmap.code_generation.XMLMapMappingResolver;

public class XMLMapLink extends XMLMapObject {

	private String _inputPath;// Do not modify : used for late resolution
	private String _outputPath;// Do not modify : used for late resolution
	private XMLMapNode _input = null;
	private XMLMapNode _output = null;
	private XMLMapMappingResolver _mappingResolver;

	protected XMLMapLink(XMLMapNode input, XMLMapNode output,
			XMLMapMappingObject parent) {
		super(parent);
		_input = input;
		_output = output;
		// The resolver is captured once here, so every generation call on this link uses the same
		// instance.
		_mappingResolver = XMLMapMappingResolver.getDefault();
	}

	public String getInputPath() {
		if (_inputPath != null)
			return _inputPath;// used for late resolution
		return _input.getXPath();
	}

	public String getOutputPath() {
		if (_outputPath != null)
			return _outputPath;// used for late resolution
		return _output.getXPath();
	}

	public XMLMapNode getInputObjectDefinition() {

		if(_input == null)
		{
			// The parent must be an XMLMapMappingObject or the cast throws; a found node is
			// cached, so the lookup runs only while the field is still null.
			_input = ((XMLMapMappingObject)getParentObject()).getInputObjectDefinition().getObjectFromXPath(_inputPath);
		}
		return _input;

	}

	public XMLMapNode getOutputObjectDefinition()
	{
		if(_output == null)
		{
			_output = ((XMLMapMappingObject)getParentObject()).getOutputObjectDefinition().getObjectFromXPath(_outputPath);
		}
		return _output;
	}

	public String writeAsXML() {
		StringBuffer buffer = new StringBuffer();

		buffer.append("<link" + " " + "map-input" + " = \""
				+ this.getInputPath() + "\" " + "map-output" + " = \""
				+ this.getOutputPath() + "\"/>\n");

		return buffer.toString();
	}

	/**
	 * The owning mapping object's duplicate check and its Vector.removeElement both call this, so
	 * a link with the same path pair counts as the same link.
	 */
	public boolean equals(Object o)
	{
		// We define the equality of 2 XMLMapLink objects with a such condition :
		// 		They have the same path for their input object
		//		and 
		//		They have the same path for their output object
		if (o != null && o instanceof XMLMapLink )
			if( ((XMLMapLink) o).getInputPath().equals(getInputPath()))
				if(((XMLMapLink) o).getOutputPath().equals(getOutputPath()))
					return true;
		return false;
	}

	public String getMappingDefaultImage()
	{
		// If either node cannot be resolved, the result is an empty string rather than null.
		if(getInputObjectDefinition() != null && getOutputObjectDefinition() != null)
			return _mappingResolver.getMatchingDefaultCastImage(getInputObjectDefinition(),
					getOutputObjectDefinition());
		else
			return "";
	}

	public String generateTransform(XMLMapNode inputDefinition, String inputVariableName, XMLMapNode outputDefinition)
	{
		return _mappingResolver.generateTransformJavaCode(inputDefinition, inputVariableName, outputDefinition);		
	}
	
	public StringBuffer getMappingGenerateCode(String inputName, String outputName, boolean simpleCode)
	{
		// The flag only chooses which resolver generator runs; both get the lazily resolved nodes
		// and the caller's variable names.
		if(simpleCode)
			return _mappingResolver.generateSimpleJavaCode(getInputObjectDefinition(), inputName,
					                             getOutputObjectDefinition(), outputName);
		else
			return _mappingResolver.generateJavaCode(getInputObjectDefinition(), inputName,
                    getOutputObjectDefinition(), outputName);
	}

	public XMLMapLink getCopy(XMLMapMappingObject mo)
	{
		// The copy shares the same node objects under a new parent, but the stored path strings
		// are not carried over.
		return new XMLMapLink(_input, _output, mo);
	}
}
