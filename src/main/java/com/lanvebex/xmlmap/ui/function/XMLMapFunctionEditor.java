/*
 * Empty class with no fields or methods, holding no state.
 */
package com.lanvebex.xmlmap.ui.function;

public class XMLMapFunctionEditor {
}
