/*
 * Holds a pair of type names and checks whether a mapping's input and output nodes carry those
 * long types, then builds Java source text for the value conversion. Matching compares each node's
 * long type with one stored argument, ignoring case, so "String" matches "string".
 * generateJavaCode completes a call whose opening is already in the prefix, while
 * generateSimpleJavaCode builds a plain assignment. Subclasses supply getDefaultMappingImage, and
 * the default transform returns the value unchanged.
 */
package com.lanvebex.xmlmap.code_generation;

import com.lanvebex.xmlmap.model.mapping.XMLMapNode;

public abstract class XMLMapDefaultCast {
	private String _firstArgument = null;
	private String _secondArgument = null;

	public XMLMapDefaultCast(String firstArgument, String secondArgument) {
		_firstArgument = firstArgument;
		_secondArgument = secondArgument;
	}

	public void setFirstArgument(String firstArgument) {
		_firstArgument = firstArgument;
	}

	public void setSecondArgument(String secondArgument) {
		_secondArgument = secondArgument;
	}

	public void setArguments(String firstArgument, String secondArgument) {
		_firstArgument = firstArgument;
		_secondArgument = secondArgument;
	}

	/**
	 * Both stored arguments must be set before this is called, since compareToIgnoreCase with a
	 * null argument throws NullPointerException; the result is true only when the input type
	 * equals the first argument and the output type equals the second.
	 */
	public boolean matchArguments(XMLMapNode inputNode, XMLMapNode outputNode) {
		String inputFilteredType = inputNode.getObjectLongType();
		String outputFilteredType = outputNode.getObjectLongType();
		boolean matchFirstArgument = false;
		boolean matchSecondArgument = false;
		if (inputFilteredType.compareToIgnoreCase(_firstArgument) == 0)
			matchFirstArgument = true;
		if (outputFilteredType.compareToIgnoreCase(_secondArgument) == 0)
			matchSecondArgument = true;
		return matchFirstArgument & matchSecondArgument;
	}

	public abstract String getDefaultMappingImage();

	/**
	 * For example, prefix "out.setName(" with arguments "in" yields "out.setName(in);\n".
	 */
	public StringBuffer generateJavaCode(String arguments, String prefixGenerated) {
		StringBuffer strBufJavaCode = new StringBuffer("");
		/*
		 * The prefix already holds the opening parenthesis:
		 * the arguments are appended, then the call is closed.
		 */
		strBufJavaCode.append(prefixGenerated);
		strBufJavaCode.append(arguments);
		strBufJavaCode.append(")");
		strBufJavaCode.append(";\n");
		return strBufJavaCode;
	}
	
	/**
	 * The right operand becomes the assignment target, so ("a", "b") yields "b=a;\n".
	 */
	public StringBuffer generateSimpleJavaCode(String argumentsLeft, 
											   String argumentsRight) {
		StringBuffer strBufJavaCode = new StringBuffer("");
		/*
		 * Builds an assignment statement: argumentsRight=argumentsLeft;
		 */
		strBufJavaCode.append(argumentsRight);
		strBufJavaCode.append(new StringBuffer()
					.append("=")
					.append(argumentsLeft)
					.append(";\n")
					.toString());
		return strBufJavaCode;
	}
	
	public String generateTransform(String objectValue){
		return objectValue;
	}
}
