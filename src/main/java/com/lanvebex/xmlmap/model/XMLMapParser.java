/*
 * Reads an xmlmap file into an XMLMapRootObject graph. The constructor prepares a
 * DocumentBuilderFactory; parse builds a DOM and walks it depth-first in document order, choosing
 * what to build from each element's tag suffix. The walk shares two fields, _root and
 * _currentMappingObject. A mapping element becomes the current mapping, and later
 * input-definition, output-definition and link elements attach to it, so their position after
 * their mapping in the file matters. getContentText parses the same file again on its own and
 * returns it serialized as text. Parse and I/O failures are printed and turned into a null result.
 */
package com.lanvebex.xmlmap.model;

import com.lanvebex.catjsystem.catjsyreplica.Replica;
import com.lanvebex.catvbtjbase.CATVBTMsg;
import com.lanvebex.xmlmap.model.mapping.XMLMapMappingObject;
import com.lanvebex.xmlmap.model.mapping.XMLMapObjectDefinition;
import com.lanvebex.xmlmap.model.mapping.XMLMapRootObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.eclipse.core.runtime.IProgressMonitor;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public class XMLMapParser
{
    public static final String ROOT_TAG_NAME = "xmlmap";

    public static final String MAPPING = "mapping";

    public static final String MAPPING_IDENTIFIER_ATTRIBUTE = "identifier";

    public static final String INPUT_DEFINITION = "input-definition";

    public static final String OUTPUT_DEFINITION = "output-definition";

    public static final String LINK = "link";

    public static final String LINK_MAP_INPUT = "map-input";

    public static final String LINK_MAP_OUTPUT = "map-output";

    public static final String OBJECT_DEFINTION_NAME_ATTRIBUTE = "name";

    public static final String OBJECT_DEFINTION_TYPE_ATTRIBUTE = "type";

    /**
     * Path of the map file, opened anew by each parse or getContentText call.
     */
    private String _filename = null;

    private DocumentBuilderFactory _dbf = null;

    /**
     * Set when an element ending in "xmlmap" is met, and returned by parse. It stays as before,
     * initially null, if no such element appears.
     */
    private XMLMapRootObject _root;

    /**
     * Latest mapping built. Definitions and links found before any mapping have nothing to attach
     * to and are dropped.
     */
    private XMLMapMappingObject _currentMappingObject;

    /**
     * Passed to Replica.setSchemaLocation before every embedded schema is read.
     */
    private String _xsdLocationPath = "";

    /**
     * Stored by parse so buildElementNode can report progress. When it is null, progress reporting
     * is skipped.
     */
    private IProgressMonitor monitor = null;

    public XMLMapParser(String filename, String path)
    {
        _xsdLocationPath = path;
        _filename = filename;

        // The features are set one after another inside one try, so if one throws, the later ones
        // are not set. The error is printed, and the factory is used as far as it got.
        _dbf = DocumentBuilderFactory.newInstance();
        // do not resolve external entities or DTDs while parsing map files
        try
        {
            _dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            _dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            _dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        }
        catch (ParserConfigurationException pce)
        {
            System.err.println(pce);
        }
    }

    /**
     * Reports a task of 100 units, then adds one unit per mapping, definition or link built. A
     * builder or parse failure prints the error and returns null before any graph is built.
     */
    public XMLMapRootObject parse(IProgressMonitor monitor)
    {
        this.monitor = monitor;
        if (monitor != null)
        {
            monitor.beginTask(CATVBTMsg.get("Progress.Parsing.XMLMap") + _filename, 100);
            monitor.subTask(" ");
        }
        DocumentBuilder db = null;
        try
        {
            db = _dbf.newDocumentBuilder();
        }
        catch (ParserConfigurationException pce)
        {
            System.err.println(pce);
            return null;
        }

        Document doc = null;
        try
        {
            // Try-with-resources closes the file stream whether parsing succeeds or throws.
            try (FileInputStream in = new FileInputStream(_filename)) {
                doc = db.parse(in);
            }
        }
        catch (SAXException se)
        {
            System.err.println(se.getMessage());
            return null;
        }
        catch (IOException ie)
        {
            System.err.println(ie);
            return null;
        }

        buildGraph(doc);

        return _root;
    }

    /**
     * Does not use or change the graph built by parse. If serialization fails, the error is
     * printed and whatever the stream received, possibly nothing, is returned.
     */
    public StringBuffer getContentText()
    {
        DocumentBuilder db = null;
        try
        {
            db = _dbf.newDocumentBuilder();
        }
        catch (ParserConfigurationException pce)
        {
            System.err.println(pce);
            return null;
        }

        Document doc = null;
        try
        {
            try (FileInputStream in = new FileInputStream(_filename)) {
                doc = db.parse(in);
            }
        }
        catch (SAXException se)
        {
            System.err.println(se.getMessage());
            return null;
        }
        catch (IOException ie)
        {
            System.err.println(ie);
            return null;
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();

        try
        {
            TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(stream));
        }
        catch (TransformerException e)
        {
            System.out.println(e.toString());
        }
        // The bytes are decoded as UTF-8, the default output encoding of a default Transformer for
        // XML.
        return new StringBuffer(stream.toString(StandardCharsets.UTF_8));
    }

    /**
     * Pre-order recursion: an element is built before its children, which is what lets a mapping
     * become current before its definitions and links are seen. The first call receives the
     * Document node, which is not an element, so it only descends into its children. Recursion
     * depth follows the element nesting depth.
     */
    private void buildGraph(Node node)
    {
        switch (node.getNodeType())
        {
            case Node.ELEMENT_NODE:
            {
                Element elem = (Element) node;
                buildElementNode(elem);
                // Attribute nodes are walked too, but no branch builds anything from a non-element
                // node, so this only descends into them.
                NamedNodeMap attlist = node.getAttributes();
                for (int i = 0; i < attlist.getLength(); i++)
                {
                    buildGraph(attlist.item(i));
                }
                break;
            }
            default:
                break;
        }

        for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling())
        {
            buildGraph(child);
        }
    }

    /**
     * Tags are matched by suffix in a fixed order, so a namespace-prefixed tag such as x:mapping
     * is handled like mapping. Any other tag ending in these words is handled the same way too,
     * including tags inside an embedded schema, since buildGraph walks into it. An unmatched tag
     * builds nothing, but its children are still visited.
     */
    private void buildElementNode(Element elem)
    {
        String tagName = elem.getTagName();

        if (tagName.endsWith(ROOT_TAG_NAME))
        {
            buildRootObject(elem);
        }
        else
        {
            if (tagName.endsWith(MAPPING))
            {
                if (monitor != null)
                {
                    monitor.subTask(CATVBTMsg.get("Progress.Parsing.XMLMap.Creating") + " " + MAPPING);
                    monitor.worked(1);
                }
                buildMappingObject(elem);
            }
            else
            {
                if (tagName.endsWith(INPUT_DEFINITION))
                {
                    if (monitor != null)
                    {
                        monitor.subTask(CATVBTMsg.get("Progress.Parsing.XMLMap.Creating") + " " + INPUT_DEFINITION);
                        monitor.worked(1);
                    }
                    // The definition, including its Replica, is built even when no mapping is
                    // current, and is then discarded.
                    XMLMapObjectDefinition obj = buildObjectDefintion(elem);
                    if (_currentMappingObject != null)
                    {
                        _currentMappingObject.setInputObjectDefinition(obj);
                    }
                }
                else
                {
                    if (tagName.endsWith(OUTPUT_DEFINITION))
                    {
                        if (monitor != null)
                        {
                            monitor.subTask(CATVBTMsg.get("Progress.Parsing.XMLMap.Creating") + " " + OUTPUT_DEFINITION);
                            monitor.worked(1);
                        }
                        XMLMapObjectDefinition obj = buildObjectDefintion(elem);
                        if (_currentMappingObject != null)
                        {
                            _currentMappingObject.setOutputObjectDefinition(obj);
                        }
                    }
                    else
                    {
                        if (tagName.endsWith(LINK))
                        {
                            if (monitor != null)
                            {
                                monitor.subTask(CATVBTMsg.get("Progress.Parsing.XMLMap.Creating") + " " + LINK);
                                monitor.worked(1);
                            }
                            buildLink(elem);
                        }
                    }
                }
            }
        }

    }

    /**
     * Each root tag replaces _root with a fresh object holding an empty Vector. Mappings added to
     * an earlier root are not carried over.
     */
    private void buildRootObject(Element elem)
    {
        System.out.println(ROOT_TAG_NAME);
        _root = new XMLMapRootObject(new Vector<>(), null);
    }

    private void buildMappingObject(Element elem)
    {
        System.out.println(MAPPING);
        String strIdentifier = elem.getAttribute(MAPPING_IDENTIFIER_ATTRIBUTE);
        // A missing or non-numeric identifier attribute makes parseInt throw
        // NumberFormatException. parse does not catch it.
        int identifier = Integer.parseInt(strIdentifier);
        // The mapping becomes current even when _root is null; it is just not added to any root.
        _currentMappingObject = new XMLMapMappingObject(identifier, _root);
        if (_root != null)
        {
            _root.addMappingObject(_currentMappingObject);
        }
    }

    /**
     * getAttribute gives an empty string for a missing name or type attribute. The Replica is
     * built from the serialized schema found by getXSD.
     */
    private XMLMapObjectDefinition buildObjectDefintion(Element elem)
    {
        String strType = elem.getAttribute(OBJECT_DEFINTION_TYPE_ATTRIBUTE);
        String strName = elem.getAttribute(OBJECT_DEFINTION_NAME_ATTRIBUTE);

        String replica_xsd = getXSD(elem);

        //initialise the XSD location path to be able to import other XSD when loading the Replica
        Replica.setSchemaLocation(_xsdLocationPath);
        Replica obj = Replica.readFromXmlString(replica_xsd);

        return new XMLMapObjectDefinition(obj, strType, strName, _currentMappingObject);
    }

    /**
     * Looks only at direct child elements and takes the first whose tag ends with "schema". It
     * serializes that element on its own, so nested schemas are not searched. If there is no such
     * child, it returns "". If the transform fails, it returns whatever was written before the
     * failure.
     */
    private String getXSD(Element elem)
    {
        for (Node child = elem.getFirstChild(); child != null; child = child.getNextSibling())
        {
            if (child instanceof Element)
            {
                Element xmlElement = (Element) child;
                if (xmlElement.getTagName().endsWith("schema"))
                {
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    try
                    {
                        TransformerFactory.newInstance().newTransformer().transform(new DOMSource(xmlElement), new StreamResult(stream));
                    }
                    catch (TransformerException e)
                    {
                        System.out.println(e.toString());
                    }
                    return stream.toString(StandardCharsets.UTF_8);
                }
            }
        }

        return "";
    }

    /**
     * Passes the map-input and map-output attribute strings to the current mapping as they are. A
     * link with no current mapping is ignored.
     */
    private void buildLink(Element elem)
    {
        System.out.println(MAPPING);
        String strInput = elem.getAttribute(LINK_MAP_INPUT);
        String strOutput = elem.getAttribute(LINK_MAP_OUTPUT);

        if (_currentMappingObject != null)
        {
            _currentMappingObject.addLink(strInput, strOutput);
        }
    }
}
