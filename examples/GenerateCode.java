/*
 * Example: the Java code of a mapping of an .xmlmap file, from XMLMapGenerateJavaCode as its callers
 * use it: bean to bean, then replica to replica through the code generator's handlers.
 * Arguments: the .xmlmap file (the sample by default) and the mapping's index (0 by default).
 * Run it with the README's command.
 */
import com.lanvebex.catvbteclipse.JavaMethodHandler;
import com.lanvebex.catvbteclipse.JavaRessourceHandler;
import com.lanvebex.xmlmap.code_generation.XMLMapGenerateJavaCode;
import com.lanvebex.xmlmap.model.XMLMapParser;
import com.lanvebex.xmlmap.model.mapping.XMLMapMappingObject;

import java.io.File;

public class GenerateCode
{
    public static void main(String[] args)
    {
        File file = new File(args.length > 0 ? args[0] : "examples/XMLMapSample/Sample.xmlmap").getAbsoluteFile();
        XMLMapMappingObject mapping = new XMLMapParser(file.getPath(), file.getParent()).parse(null)
            .getMappingByIndex(args.length > 1 ? Integer.parseInt(args[1]) : 0);

        XMLMapGenerateJavaCode beans = new XMLMapGenerateJavaCode(mapping, false, false);
        beans.SetVariableInputName("input");
        beans.SetVariableOutputName("output");
        System.out.println("// bean to bean\n" + beans.GenerateCode());

        XMLMapGenerateJavaCode replicas = new XMLMapGenerateJavaCode(mapping, true, true);
        JavaMethodHandler method = new JavaMethodHandler();
        JavaRessourceHandler resources = new JavaRessourceHandler();
        replicas.SetJavaMethodHandler(method);
        replicas.SetJavaRessourceHandler(resources);
        replicas.SetVariableInputName("input");
        replicas.SetVariableOutputName("output");
        replicas.GenerateCode();
        System.out.println("// replica to replica\n" + resources.getText() + method.getText());
    }
}
