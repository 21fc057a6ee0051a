/*
 * Checks the Java source that XMLMapGenerateJavaCode writes for mappings of the sample .xmlmap
 * file, in the two modes chosen by its two boolean constructor arguments. With both false,
 * GenerateCode returns the statements itself. With both true, the method body goes to a
 * JavaMethodHandler and the imports to a JavaRessourceHandler, and GenerateCode returns an empty
 * string. Each call to sampleMapping parses the file again, so a link one test adds never reaches
 * another test.
 */
package com.lanvebex.xmlmap.code_generation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanvebex.catvbteclipse.JavaMethodHandler;
import com.lanvebex.catvbteclipse.JavaRessourceHandler;
import com.lanvebex.xmlmap.model.XMLMapParser;
import com.lanvebex.xmlmap.model.mapping.XMLMapMappingObject;

import java.io.File;

import org.junit.Test;

public class XMLMapGenerateJavaCodeTest
{
    /**
     * Index 0 is the mapping whose input is Person and whose output is Contact.
     */
    static XMLMapMappingObject sampleMapping()
    {
        return sampleMapping(0);
    }

    static XMLMapMappingObject sampleMapping(int index)
    {
        // The relative path is resolved against the working directory, so the tests must run from
        // the project root; the file's own folder is passed as the parser's second argument.
        File sample = new File("examples/XMLMapSample/Sample.xmlmap").getAbsoluteFile();
        return new XMLMapParser(sample.getPath(), sample.getParent()).parse(null).getMappingByIndex(index);
    }

    @Test
    public void beanToBeanInstantiatesOutputParentsAndLoopsOnVariableInstances()
    {
        // Both flags false selects the mode that returns the code; the input and output names set
        // next become the variables the statements read from and write to.
        XMLMapGenerateJavaCode generator = new XMLMapGenerateJavaCode(sampleMapping(), false, false);
        generator.SetVariableInputName("in");
        generator.SetVariableOutputName("out");
        // Each parent object (Contact, Location) is created before its setters run. The [i] link
        // turns into a loop bounded by the input array's length, for example
        // in.getPhones().length. The [1] link gives statements for that single index only.
        assertEquals("out = new Contact();\n"
                     + "out.setFullName(in.getName());\n"
                     + "out.setAgeText(in.getAge());\n"
                     + "out.setLocation(new Location());\n"
                     + "out.getLocation().setCity(in.getAddress().getCity());\n"
                     + "int UpperLimit = in.getPhones().length;\n"
                     + "out.setNumbers(new String[UpperLimit]);\n"
                     + "for (int i = 0; i < UpperLimit; i++)\n"
                     + "    out.getNumbers()[i] = in.getPhones()[i];\n"
                     + "out.setKids(new Kid[1]);\n"
                     + "out.getKids()[1] = new Kid();\n"
                     + "out.getKids()[1].setFirstName(in.getChildren()[1].getName());\n",
                     generator.GenerateCode());
    }

    /** The imports and the statements that the replica to replica code of the mapping hands its handlers. */
    static String[] replicaCode(XMLMapMappingObject mapping)
    {
        XMLMapGenerateJavaCode generator = new XMLMapGenerateJavaCode(mapping, true, true);
        JavaMethodHandler method = new JavaMethodHandler();
        JavaRessourceHandler resources = new JavaRessourceHandler();
        generator.SetJavaMethodHandler(method);
        generator.SetJavaRessourceHandler(resources);
        generator.SetVariableInputName("in");
        generator.SetVariableOutputName("out");
        // The empty result shows that in this mode every statement went to the handlers and none
        // came back from GenerateCode.
        assertEquals("", generator.GenerateCode());
        // Imports come first, then the body, the same order in which the example program prints
        // them.
        return new String[] { resources.getText(), method.getText() };
    }

    @Test
    public void replicaToReplicaWritesTheLoopThroughTheHandlers()
    {
        String[] code = replicaCode(sampleMapping());
        // java.lang.Integer is imported because the age link reads an int value and casts it to
        // Integer.
        assertEquals("import com.lanvebex.pprgenericws.pprreplica.Instance;\n"
                     + "import com.lanvebex.pprgenericws.pprreplica.InstanceSet;\n"
                     + "import com.lanvebex.pprgenericws.pprreplica.Model;\n"
                     + "import java.lang.Integer;\n", code[0]);
        String body = code[1];
        assertTrue(body, body.contains("Model lmapModelInput = in.getModels().getItem(0);\n"));
        // One output instance is created for each input instance. The age link turns its value
        // into text by appending it to "", the same conversion the parser test shows as 24 ->
        // "24".
        assertTrue(body, body.contains("for ( CompteurInstance=0;CompteurInstance<lmapNbInstanceInput;CompteurInstance++)\n{\n"
                                       + "lmapInstanceOutput=lmapModelOutput.createInstance();\n"
                                       + "lmapInstanceinput=lmapInputInstanceSet.getItem(CompteurInstance);\n"
                                       + "lmapInstanceOutput.setValue(\"fullName\",(String) lmapInstanceinput.getValue(\"name\"));\n"
                                       + "lmapInstanceOutput.setValue(\"ageText\",\"\"+(Integer) lmapInstanceinput.getValue(\"age\"));\n"));
        assertTrue(body, body.endsWith("}\n"));
    }

    @Test
    public void replicaToReplicaReadsAFloatFieldAsFloat()
    {
        // Index 1 is the Order to Invoice mapping. The added link joins the price fields of the
        // [2] instances, and the float type is what brings in the Float import and the Float cast.
        XMLMapMappingObject order = sampleMapping(1);
        order.addLink("Order/items[2]/price/", "Invoice/lines[2]/price/");
        String[] code = replicaCode(order);
        assertTrue(code[0], code[0].contains("import java.lang.Float;\n"));
        assertTrue(code[1], code[1].contains("lmapInstanceOutput.setValue(\"price\",(Float) lmapInstanceinput.getValue(\"price\"));\n"));
    }
}
