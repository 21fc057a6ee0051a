/*
 * Declares an abstract class with no members, so it cannot be instantiated directly.
 */
package com.lanvebex.xmlmap.model.function;

public abstract class XMLMapFunction {

}
