/*
 * Checked exception that carries a message plus the tree function node it reports, kept in a
 * public field.
 */
package com.lanvebex.xmlmap.model.function;

public class XMLMapMalformedExpressionException extends Exception {
	// Indicate the faulty tree function node.
	public XMLMapTreeFunctionNode _faulty = null;

	public XMLMapMalformedExpressionException(
			String message, XMLMapTreeFunctionNode faulty) {
		super(message);
		this._faulty = faulty;
	}
}
