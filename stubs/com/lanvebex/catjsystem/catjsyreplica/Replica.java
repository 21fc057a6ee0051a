/*
 * Stand-in for the maker's library com.lanvebex.catjsystem.catjsyreplica, which can't be had:
 * the classes and attributes of an XML Schema. Each named complex type is a class, each of its
 * elements and attributes an attribute; a type naming a complex type makes a relationship to it.
 */
package com.lanvebex.catjsystem.catjsyreplica;

import java.io.File;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public class Replica
{
    private static String _schemaLocation = "";

    private String _name;
    private ClassDefList _classes = new ClassDefList();

    /** The folder where the schemas named by xs:import and xs:include are looked for. */
    public static void setSchemaLocation(String path)
    {
        _schemaLocation = path;
    }

    public static Replica readFromXmlString(String xsd)
    {
        Replica replica = new Replica();
        if (xsd.trim().length() > 0)
            replica.readSchema(parse(new InputSource(new StringReader(xsd))));
        return replica;
    }

    public ClassDefList getClasses()
    {
        return _classes;
    }

    public void setName(String name)
    {
        _name = name;
    }

    /** The classes written back as a schema that readFromXmlString reads to the same classes. */
    public String getXsd()
    {
        StringBuilder xsd = new StringBuilder("<xs:schema xmlns:xs=\"http://www.w3.org/2001/XMLSchema\">\n");
        for (int i = 0; i < _classes.getCount(); i++)
        {
            ClassDef cls = _classes.getItem(i);
            xsd.append("<xs:complexType name=\"").append(cls.getName()).append("\">\n<xs:sequence>\n");
            AttributeDefList attributes = cls.getAttributes();
            for (int j = 0; j < attributes.getCount(); j++)
            {
                AttributeDef attribute = attributes.getItem(j);
                AttributeType type = attribute.getAttributeType();
                xsd.append("<xs:element name=\"").append(attribute.getName()).append("\" type=\"")
                   .append(type == AttributeType.Relationship ? target(attribute, "Targets") : "xs:" + type._xsd).append("\"");
                if (attribute.isMultiValuated())
                    xsd.append(" maxOccurs=\"unbounded\"");
                String overload = target(attribute, "OverloadTargets");
                if (overload != null)
                    xsd.append(" OverloadTargets=\"").append(overload).append("\"");
                xsd.append("/>\n");
            }
            xsd.append("</xs:sequence>\n</xs:complexType>\n");
        }
        return xsd.append("</xs:schema>\n").toString();
    }

    private static Element parse(InputSource source)
    {
        try
        {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(source).getDocumentElement();
        }
        catch (Exception e)
        {
            throw new IllegalArgumentException("Cannot read the schema: " + e.getMessage(), e);
        }
    }

    private static String localName(Node node)
    {
        String name = node.getNodeName();
        return name.substring(name.indexOf(':') + 1);
    }

    private void readSchema(Element schema)
    {
        for (Node child = schema.getFirstChild(); child != null; child = child.getNextSibling())
        {
            if (!(child instanceof Element))
                continue;
            Element element = (Element) child;
            String tag = localName(element);
            if (tag.equals("import") || tag.equals("include"))
            {
                File file = new File(_schemaLocation, element.getAttribute("schemaLocation"));
                if (file.isFile())
                    readSchema(parse(new InputSource(file.toURI().toString())));
            }
            else if (tag.equals("complexType"))
            {
                ClassDef cls = new ClassDef(element.getAttribute("name"));
                readAttributes(element, cls.getAttributes());
                _classes.add(cls);
            }
        }
    }

    /** The elements and attributes under a complex type, through its sequences, choices and groups. */
    private static void readAttributes(Element parent, AttributeDefList attributes)
    {
        for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling())
        {
            if (!(child instanceof Element))
                continue;
            Element element = (Element) child;
            String tag = localName(element);
            if (!tag.equals("element") && !tag.equals("attribute"))
            {
                readAttributes(element, attributes);
                continue;
            }
            String typeName = element.getAttribute("type");
            typeName = typeName.substring(typeName.indexOf(':') + 1);
            String maxOccurs = element.getAttribute("maxOccurs");
            boolean multiValuated = maxOccurs.equals("unbounded") || (maxOccurs.length() > 0 && Integer.parseInt(maxOccurs) > 1);
            AttributeType type = simpleType(typeName);
            AttributeDef attribute = new AttributeDef(element.getAttribute("name"), type, multiValuated);
            if (type == AttributeType.Relationship)
                attribute.addProperty(targets("Targets", typeName));
            if (element.hasAttribute("OverloadTargets"))
                attribute.addProperty(targets("OverloadTargets", element.getAttribute("OverloadTargets")));
            attributes.add(attribute);
        }
    }

    /** The simple type of that XSD or Java name, or Relationship for a class name. */
    private static AttributeType simpleType(String name)
    {
        if (name.equalsIgnoreCase("integer"))
            return AttributeType.Integer;
        for (AttributeType type : AttributeType.values())
            if (type != AttributeType.Relationship && (name.equalsIgnoreCase(type.getName()) || name.equalsIgnoreCase(type._xsd)))
                return type;
        return AttributeType.Relationship;
    }

    private static Property targets(String propertyName, String className)
    {
        Property property = new Property(propertyName);
        PropertyField field = new PropertyField("Tgts", ValueType.String, true);
        field.setValue(new String[] { className });
        property.addField(field);
        return property;
    }

    /** The first class named by that property of the attribute, or null. */
    private static String target(AttributeDef attribute, String propertyName)
    {
        for (Property property : attribute.getProperties())
            if (property.getPropertyName().equals(propertyName))
                return ((String[]) property.getPropertyFields()[0].getValue())[0];
        return null;
    }
}
