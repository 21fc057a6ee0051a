/*
 * Generates XML Schema text for a class and maps attribute type names to the simple type names
 * that schema uses. generateXSDForCATDialog writes a schema root with fixed namespace declarations
 * and three imports. It then adds one complexType named after the class's short name, with one
 * element per property row that CATDialog.getProperties returns. The remaining static helpers
 * strip an XML declaration, shorten dotted names, and translate AttributeType names. Every value
 * getFilteredType can turn a match into also appears in _supportedSimpleType, so isSimpleAttibute
 * accepts all of them.
 */
package com.lanvebex.xmlmap.code_generation;

import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjsystem.catjsyreplica.AttributeType;

public class XMLMapUtil
{
    /**
     * Type names accepted as simple. Matching uses equals and so is case-sensitive, which is why
     * both "string" and "String" are listed.
     */
    static String[] _supportedSimpleType = { "string", "String", "int", "boolean", "date", "float", "double", "short", "long" };

    /**
     * Builds the schema by plain string appends, so target_namespace and the property names and
     * types go into the attributes unescaped. If getProperties returns null, the complexType still
     * appears with an empty xs:all. Example: a class a.b.Foo whose only row is {"age","int"}
     * yields complexType name="Foo" holding <xs:element name="age" type="int" />.
     */
    public static String generateXSDForCATDialog(Class cl, String target_namespace)
    {
        StringBuffer xsd = new StringBuffer();
        String className = XMLMapUtil.getShortClassName(cl);
        xsd
                .append("<xs:schema attributeFormDefault=\"qualified\" elementFormDefault=\"qualified\" targetNamespace=\"" + target_namespace + "\" xmlns=\"http://www.w3.org/2001/XMLSchema\" xmlns:soapenc=\"http://schemas.xmlsoap.org/soap/encoding/\" xmlns:wsdl=\"http://schemas.xmlsoap.org/wsdl/\" xmlns:soaparray=\"http://vendor.example/soaparray\" xmlns:xsd1=\"http://vendor.example/pprgenericws\" xmlns:xsd2=\"http://vendor.example/PPRKernelCoreFoundation_PPKCF_System_Data\" xmlns:xsd3=\"http://java.net\" xmlns:xs=\"http://www.w3.org/2001/XMLSchema\">\n");

        xsd
                .append("<xs:import schemaLocation=\"PPRKernelCoreFoundation_PPKCF_System_Data.xsd\" namespace=\"http://vendor.example/PPRKernelCoreFoundation_PPKCF_System_Data\" />\n");
        xsd.append("<xs:import schemaLocation=\"java.net.xsd\" namespace=\"http://java.net\" />\n");
        xsd.append("<xs:import schemaLocation=\"soaparray.xsd\" namespace=\"http://vendor.example/soaparray\" />\n");

        xsd.append("<xs:complexType name=\"" + className + "\">\n");
        xsd.append("<xs:all>\n");
        // Each row is read at index 0 as the element name and index 1 as its type, so a row with
        // fewer than two entries throws ArrayIndexOutOfBoundsException.
        String[][] attributes = CATDialog.getProperties(cl.getName());
        if (attributes != null)
        {
            for (int i = 0; i < attributes.length; i++)
            {
                xsd.append("<xs:element name=\"" + attributes[i][0] + "\"" + " type=\"" + attributes[i][1] + "\"" + " />\n");
            }
        }

        xsd.append("</xs:all>\n");
        xsd.append("</xs:complexType>\n");

        xsd.append("</xs:schema>\n");

        return xsd.toString();
    }

    /**
     * Drops everything up to and including the first "?>". For example, "<?xml
     * version=\"1.0\"?><a/>" becomes "<a/>". Text with no "?>" comes back unchanged, and a null
     * argument throws NullPointerException.
     */
    public static String filterXMLHeader(String xsd)
    {
        int i = xsd.indexOf("?>");
        String result = xsd;
        if (i > -1)
        {
            result = xsd.substring(i + 2, xsd.length());
        }

        return result;
    }

    /**
     * When the class is in the default package, lastIndexOf gives -1, so begin+1 is 0 and the
     * whole name is kept. A nested class keeps its "$" form, so a.B$C gives B$C.
     */
    private static String getShortClassName(Class cl)
    {
        String full_name = cl.getName();
        int begin = full_name.lastIndexOf(".");
        String short_name = full_name.substring(begin + 1, full_name.length());
        return short_name;
    }

    /**
     * Linear scan of _supportedSimpleType. A null strType throws NullPointerException at equals.
     */
    public static boolean isSimpleAttibute(String strType)
    {
        for (int i = 0; i < _supportedSimpleType.length; i++)
        {
            if (strType.equals(_supportedSimpleType[i]))
                return true;
        }

        return false;
    }

    /**
     * Because only pos > 0 triggers the cut, a name with no dot or with a dot only at index 0 is
     * returned unchanged. Example: ".Foo" stays ".Foo". A trailing dot, as in "a.", yields an
     * empty string.
     */
    public static String getShortClassName(String strFullClassName)
    {
        String short_name = strFullClassName;
        int pos = strFullClassName.lastIndexOf(".");
        if (pos > 0)
        {
            short_name = strFullClassName.substring(pos + 1, strFullClassName.length());
        }
        return short_name;

    }

    /**
     * The full name is first reduced to its short form and then compared with each AttributeType's
     * getName. The first match is replaced by the lowercase simple type, so a short name equal to
     * AttributeType.Integer.getName() becomes "int". A name matching none of them is returned as
     * its short name.
     */
    public static String getFilteredType(String strReplicaType)
    {
        String strType = getShortClassName(strReplicaType);

        if (strType.equals(AttributeType.String.getName()))
        {
            strType = "string";
        }
        else if (strType.equals(AttributeType.Integer.getName()))
        {
            strType = "int";
        }
        else if (strType.equals(AttributeType.Boolean.getName()))
        {
            strType = "boolean";
        }
        else if (strType.equals(AttributeType.Date.getName()))
        {
            strType = "date";
        }
        else if (strType.equals(AttributeType.Float.getName()))
        {
            strType = "float";
        }
        else if (strType.equals(AttributeType.Double.getName()))
        {
            strType = "double";
        }
        else if (strType.equals(AttributeType.Short.getName()))
        {
            strType = "short";
        }
        else if (strType.equals(AttributeType.Long.getName()))
        {
            strType = "long";
        }

        return strType;
    }
}
