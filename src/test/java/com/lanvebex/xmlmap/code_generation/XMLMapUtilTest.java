/*
 * Checks that the XSD which XMLMapUtil builds from a bean class, once read back as a replica,
 * holds one attribute for each property of the class, each with its type name.
 */
package com.lanvebex.xmlmap.code_generation;

import static org.junit.Assert.assertEquals;

import com.lanvebex.catjsystem.catjsyreplica.AttributeDefList;
import com.lanvebex.catjsystem.catjsyreplica.ClassDef;
import com.lanvebex.catjsystem.catjsyreplica.Replica;

import org.junit.Test;

public class XMLMapUtilTest
{
    /**
     * The accessor pairs define three bean properties: name, age and active. isActive counts as
     * the getter of a boolean property under the bean naming rules.
     */
    public static class Customer
    {
        public String getName() { return null; }
        public void setName(String name) {}
        public int getAge() { return 0; }
        public void setAge(int age) {}
        public boolean isActive() { return false; }
        public void setActive(boolean active) {}
    }

    @Test
    public void schemaOfADialogClassReadsBackToItsProperties()
    {
        String xsd = XMLMapUtil.generateXSDForCATDialog(Customer.class, "http://vendor.example/pprgenericws");
        // The class is found under its simple binary name, with the $ that separates a nested
        // class from its outer class.
        ClassDef customer = Replica.readFromXmlString(xsd).getClasses().getItem("XMLMapUtilTest$Customer");
        AttributeDefList attributes = customer.getAttributes();
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < attributes.getCount(); i++)
            text.append(attributes.getItem(i).getName()).append(" : ").append(attributes.getItem(i).getAttributeType().getName()).append("\n");
        // The attributes come out sorted by name. The primitives keep their primitive names, and
        // String keeps its simple class name.
        assertEquals("active : boolean\nage : int\nname : String\n", text.toString());
    }
}
