/*
 * Parses the sample .xmlmap files and checks the model that XMLMapParser builds: the two mappings,
 * their input and output node trees, the links with their default cast text, the rules for adding
 * and removing links, writing back to XML, and the notifications sent by the root's dispatcher.
 * The helpers tree, links and all turn the model into text, so a single assertEquals can compare a
 * whole structure. Every test parses again, because the tests change the model they receive.
 */
package com.lanvebex.xmlmap.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.lanvebex.catvbtjbase.CATVBTNotification;
import com.lanvebex.xmlmap.model.event.XMLMapAddChildNotification;
import com.lanvebex.xmlmap.model.event.XMLMapRemoveChildNotification;
import com.lanvebex.xmlmap.model.mapping.XMLMapLink;
import com.lanvebex.xmlmap.model.mapping.XMLMapMappingObject;
import com.lanvebex.xmlmap.model.mapping.XMLMapNode;
import com.lanvebex.xmlmap.model.mapping.XMLMapRootObject;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class XMLMapParserTest
{
    /**
     * This folder is passed as the parser's second argument, next to the file path.
     */
    static final String SAMPLE_DIR = "examples/XMLMapSample";

    static XMLMapRootObject parse(String file)
    {
        return new XMLMapParser(new File(file).getAbsolutePath(), new File(SAMPLE_DIR).getAbsolutePath()).parse(null);
    }

    static XMLMapRootObject parseSample()
    {
        return parse(SAMPLE_DIR + "/Sample.xmlmap");
    }

    /** The tree under a node, a line per node: indented "name : type". */
    static String tree(XMLMapNode node, String indent)
    {
        // Depth first, with each parent's line before its children and two more spaces for each
        // level; the cast assumes every child is an XMLMapNode.
        StringBuilder text = new StringBuilder(indent + node.getObjectName() + " : " + node.getObjectLongType() + "\n");
        for (Object child : node.getChildren())
            text.append(tree((XMLMapNode) child, indent + "  "));
        return text.toString();
    }

    static String links(XMLMapMappingObject mapping)
    {
        StringBuilder text = new StringBuilder();
        // One line per link, in list order, ending with its default image: either the example of
        // the cast or "(Simple affectation)".
        for (Object link : mapping.getListOfLink())
            text.append(((XMLMapLink) link).getInputPath()).append(" -> ").append(((XMLMapLink) link).getOutputPath())
                .append(" ").append(((XMLMapLink) link).getMappingDefaultImage()).append("\n");
        return text.toString();
    }

    static String all(XMLMapRootObject root)
    {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < root.getMappingsNumber(); i++)
        {
            XMLMapMappingObject mapping = root.getMappingByIndex(i);
            // Each mapping gives a block of its identifier, input tree, output tree and links; the
            // save test compares this text before and after a round trip.
            text.append("mapping ").append(mapping.getIdentifier()).append("\n")
                .append(tree(mapping.getInputObjectDefinition().getTopNode(), ""))
                .append(tree(mapping.getOutputObjectDefinition().getTopNode(), ""))
                .append(links(mapping));
        }
        return text.toString();
    }

    @Test
    public void sampleGivesItsTreesAndLinks()
    {
        XMLMapRootObject root = parseSample();
        // Right after parsing, the current mapping is the Person to Contact one.
        assertEquals(2, root.getMappingsNumber());
        XMLMapMappingObject mapping = root.getCurrentMapping();
        assertEquals("Person", mapping.getInputObjectDefinition().getObjectName());
        // An array node lists its instances as children: phones[i] is the variable instance, and
        // children[1] is a fixed index that carries the element's own fields.
        assertEquals("Person : Person\n"
                     + "  name : String\n"
                     + "  age : int\n"
                     + "  birthDate : date\n"
                     + "  address : Address\n"
                     + "    street : String\n"
                     + "    city : String\n"
                     + "  phones : String[]\n"
                     + "    phones[i] : String\n"
                     + "  children : Child[]\n"
                     + "    children[1] : Child\n"
                     + "      name : String\n"
                     + "      age : int\n"
                     + "  active : boolean\n",
                     tree(mapping.getInputObjectDefinition().getTopNode(), ""));
        // Only the age link crosses types (int to string), so it is the only link that shows a
        // cast example instead of a simple affectation.
        assertEquals("Person/name/ -> Contact/fullName/ (Simple affectation)\n"
                     + "Person/age/ -> Contact/ageText/ 24 -> \"24\"\n"
                     + "Person/address/city/ -> Contact/location/city/ (Simple affectation)\n"
                     + "Person/phones[i]/ -> Contact/numbers[i]/ (Simple affectation)\n"
                     + "Person/children[1]/name/ -> Contact/kids[1]/firstName/ (Simple affectation)\n",
                     links(mapping));
        // a type of the schema that the output schema includes from the XSD location
        assertTrue(tree(root.getMappingByIndex(1).getOutputObjectDefinition().getTopNode(), "")
                   .contains("  billTo : PostalAddress\n    street : String\n"));
        assertTrue(links(root.getMappingByIndex(1)).endsWith("Order/items[2]/sku/ -> Invoice/lines[2]/code/ (Simple affectation)\n"));
    }

    @Test
    public void malformedFileGivesNoRoot()
    {
        // A file that cannot be parsed gives a null root rather than an exception.
        assertNull(parse(SAMPLE_DIR + "/Malformed.xmlmap"));
    }

    @Test
    public void addLinkRefusesArrayWithNonArrayAndLinkedOutput()
    {
        XMLMapMappingObject mapping = parseSample().getCurrentMapping();
        // XPaths end with "/", in the same form as the link paths.
        XMLMapNode phones = mapping.getInputObjectDefinition().getObjectFromXPath("Person/phones/");
        XMLMapNode name = mapping.getInputObjectDefinition().getObjectFromXPath("Person/name/");
        XMLMapNode zip = mapping.getOutputObjectDefinition().getObjectFromXPath("Contact/location/zip/");
        // The return code carries the outcome: 1 refuses an array linked to a plain field, 3
        // refuses an output that is already linked, and 0 adds the link. Only the accepted call
        // raises the count, from 5 to 6.
        assertEquals(1, mapping.addLink(phones, zip));
        // fullName is linked already, and so is every node under a linked node
        assertEquals(3, mapping.addLink(name, mapping.getOutputObjectDefinition().getObjectFromXPath("Contact/fullName/")));
        assertEquals(5, mapping.getNumberOfLink());
        assertEquals(0, mapping.addLink(name, zip));
        assertEquals(6, mapping.getNumberOfLink());
    }

    @Test
    public void removeLinkFreesTheOutputAndRemovesArrayInstances()
    {
        XMLMapMappingObject mapping = parseSample().getCurrentMapping();
        // In the sample's link order, index 0 is name to fullName and index 3 is phones[i] to
        // numbers[i].
        XMLMapLink fullName = (XMLMapLink) mapping.getListOfLink().get(0);
        XMLMapLink phones = (XMLMapLink) mapping.getListOfLink().get(3);
        XMLMapNode phonesArray = mapping.getInputObjectDefinition().getObjectFromXPath("Person/phones/");
        XMLMapNode numbersArray = mapping.getOutputObjectDefinition().getObjectFromXPath("Contact/numbers/");
        assertEquals(1, phonesArray.getChildren().size());

        // Removing the [i] link also removes its instance nodes on both sides, so each array drops
        // from one child to none. Removing the fullName link makes that output linkable again.
        mapping.removeLink(fullName);
        mapping.removeLink(phones);

        assertTrue(fullName.getOutputObjectDefinition().canBeLinked());
        assertEquals(0, phonesArray.getChildren().size());
        assertEquals(0, numbersArray.getChildren().size());
        assertEquals(3, mapping.getNumberOfLink());
        assertFalse(links(mapping).contains("fullName"));
    }

    @Test
    public void writtenFileReadsBackToTheSameMappings() throws Exception
    {
        XMLMapRootObject root = parseSample();
        XMLMapMappingObject mapping = root.getCurrentMapping();
        XMLMapNode postal = mapping.getOutputObjectDefinition().getObjectFromXPath("Contact/postal/");
        // Overloading the type replaces the node's children with the fields of the replica class
        // Kid, which the tree then shows as postal : Kid with firstName under it.
        postal.overloadType(postal.getReplica().getClasses().getItem("Kid"));
        String before = all(root);
        assertTrue(before.contains("  postal : Kid\n    firstName : String\n"));

        // Round trip: writeAsXML goes to a temporary file, the file is parsed again, and the two
        // texts from all must match.
        File saved = File.createTempFile("saved", ".xmlmap");
        saved.deleteOnExit();
        Files.write(saved.toPath(), root.writeAsXML().getBytes());
        assertEquals(before, all(parse(saved.getPath())));
    }

    @Test
    public void childNotificationsNameTheParentAndRemovedMappingsLeaveTheList()
    {
        XMLMapRootObject root = parseSample();
        XMLMapMappingObject mapping = root.getCurrentMapping();
        List<CATVBTNotification> received = new ArrayList<>();
        // The subscriber keeps every notification in the order it was sent.
        root.getDispatcher().addSubscriber(received::add);

        mapping.addLink(mapping.getInputObjectDefinition().getObjectFromXPath("Person/name/"),
                        mapping.getOutputObjectDefinition().getObjectFromXPath("Contact/location/zip/"));
        // Adding a link sends an add notification whose object is the mapping that gained the
        // link.
        assertSame(mapping, ((XMLMapAddChildNotification) received.get(0)).getObject());

        received.clear();
        // The removal may send other notifications as well, so only the remove notifications are
        // counted; exactly one is expected, and its object is the root.
        root.removeMappingObjectById(2);
        List<XMLMapRemoveChildNotification> removed = new ArrayList<>();
        for (CATVBTNotification notification : received)
            if (notification instanceof XMLMapRemoveChildNotification)
                removed.add((XMLMapRemoveChildNotification) notification);
        assertEquals(1, removed.size());
        assertSame(root, removed.get(0).getObject());
        assertEquals(1, root.getMappingsNumber());

        // removeAllChildren empties the list of mappings, bringing the count to 0.
        root.removeAllChildren();
        assertEquals(0, root.getMappingsNumber());
    }
}
