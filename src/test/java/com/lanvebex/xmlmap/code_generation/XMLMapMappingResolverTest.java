/*
 * Checks the default XMLMapMappingResolver on nodes built outside any tree: the example text it
 * gives for the cast between two node types, and the Java it writes to turn a string into a float,
 * both as the tail of an open setter call and as a plain assignment.
 */
package com.lanvebex.xmlmap.code_generation;

import static org.junit.Assert.assertEquals;

import com.lanvebex.xmlmap.model.mapping.XMLMapNode;

import org.junit.Test;

public class XMLMapMappingResolverTest
{
    private static XMLMapNode node(String name, String type)
    {
        // Only the name and type are used by these tests; the node has no parent.
        return new XMLMapNode(null, name, type, -1);
    }

    @Test
    public void defaultCastTextOfAPairAndUnresolvedOtherwise()
    {
        XMLMapMappingResolver resolver = XMLMapMappingResolver.getDefault();
        assertEquals("24 -> \"24\"", resolver.getMatchingDefaultCastImage(node("age", "int"), node("text", "string")));
        // the types are compared ignoring case
        assertEquals("24 -> \"24\"", resolver.getMatchingDefaultCastImage(node("age", "INT"), node("text", "String")));
        // The resolver has no default cast from boolean to date, so the image falls back to the
        // unresolved text.
        assertEquals("<unresolved cast>", resolver.getMatchingDefaultCastImage(node("flag", "boolean"), node("when", "date")));
    }

    @Test
    public void stringToFloatCodeParsesADecimalAndClosesTheSetter()
    {
        XMLMapMappingResolver resolver = XMLMapMappingResolver.getDefault();
        // generateJavaCode receives the setter call still open and closes it after the conversion;
        // generateSimpleJavaCode instead assigns the converted value to the variable name it is
        // given.
        assertEquals("out.setPrice(new Float(in).floatValue() );\n",
                     resolver.generateJavaCode(node("text", "string"), "in", node("price", "float"), "out.setPrice(").toString());
        assertEquals("price = ( new Float(text)).floatValue();\n",
                     resolver.generateSimpleJavaCode(node("text", "string"), "text", node("price", "float"), "price").toString());
    }
}
