/*
 * Declares a concrete class with no fields, constructors or methods of its own.
 */
package com.lanvebex.xmlmap.model.function;

public class XMLMapTreeFunctionNode {

}
