package com.lanvebex.xmlmap.model.mapping;

import com.lanvebex.catjsystem.catjsyreplica.AttributeDef;
import com.lanvebex.catjsystem.catjsyreplica.AttributeDefList;
import com.lanvebex.catjsystem.catjsyreplica.ClassDef;
import com.lanvebex.catjsystem.catjsyreplica.Replica;
import com.lanvebex.xmlmap.code_generation.XMLMapUtil;

import java.util.Vector;

/**
 * Class representing the structure of either the input or output schema.
 * This class also acts as an object factory for nodes at the view level.
 */

public class XMLMapObjectDefinition
{
  private String _objectName     = null;
  private String _filteredObjectType = null;
  private String _objectLongType = null;
  private Replica _replica = null;
  private XMLMapNode _TopNode = null;
  private XMLMapMappingObject _Parent = null;
  
  /**
   * Constructor
   * @param replica   : a replica containing the XSD.
   * @param type      : the type of the node (simple type, object type, ...
   * @param name      : the name of the node
   * @param parent    : the parent of this object
   */

  public XMLMapObjectDefinition (Replica replica, String type, String name, XMLMapMappingObject parent) 
  {
    // Store long type
    _objectLongType = type;
    _filteredObjectType   = XMLMapUtil.getFilteredType(type);
    _objectName = name;
    _replica = replica;
    _Parent = parent;
    // buildNodes reads the name, the long type and the parent, so it must run after they are
    // assigned.
    buildNodes(replica);
  }
  
  /**
   * This method is called to set this object Parent.
   */

  public void setParent(XMLMapMappingObject parent)
  {
    // The top node is not rebuilt, so it keeps the parent given at construction.
    _Parent = parent;
  }
  
  /**
   * This method returns the name of the node which name is contained by this object.
   */

  public String getObjectName ()
  {
    return _objectName;
  }
  
  /**
   * This method returns the filtered type of the node which name is contained by this object.
   */

  public String getObjectFilteredType ()
  {
    return _filteredObjectType;
  }
  
  /**
   * This method returns the type of the node which name is contained by this object.
   */
  
  public String getObjectLongType ()
  {
    return _objectLongType;
  }
  
  /**
   * This method sets the replica for this object definition.
   */

  private void setReplica (Replica replica)
  {
    _replica = replica;
  }
  
  /**
   * This method gets the current xsd from the replica.
   */

  public String getXSD ()
  {
	// Every call renames the replica before reading its XSD.
	_replica.setName("XMLMapObjectDefinitionReplica");
    return _replica.getXsd ();
  }
  
  /**
   * This method returns the top node stored in this object.
   */

  public XMLMapNode getTopNode ()
  {
    return _TopNode;
  }
  
  /**
   * This methods returns the Java Bean node embedded within the structure according 
   * to the XPath passed as parameter. 
   * If the Java Bean object can not be retreived, null is returned.
   */

  public XMLMapNode getObjectFromXPath (String XPath)
  {
    // The first segment runs up to the first "/", or is the whole path when there is none;
    // "orders[2]/item" gives "orders[2]".
    int p = XPath.indexOf ("/") == -1 ? XPath.length () : XPath.indexOf ("/");
    String name = XPath.substring (0, p);
    String newName = name;
    boolean foundIndiceIndication = false;
    int indice = 0;
    // Case... root is an array	
    if (name.endsWith ("]")) {
      // extract the indice
      p = name.lastIndexOf ("[");
      if (p != -1) {
        String indiceString = name.substring (p + 1, name.length () - 1);
        try {
          // Integer.decode also accepts hex and octal forms such as "0x2". A non-numeric index
          // leaves indice at 0, which leads to the variable-index branch below.
          indice = Integer.decode (indiceString).intValue ();
        } catch (NumberFormatException e) {}
        name = name.substring (0, p);
        foundIndiceIndication = true;
      }
    }
    // A bracketed segment matches only an array top node whose name equals the part before "[".
    // Otherwise the full segment, brackets included, is compared by name below.
    if (foundIndiceIndication && _TopNode.getObjectName ().equals (name) && _TopNode.isArray ()) {
      // Cut the searching node from the path.
      XPath = XPath.substring (Math.min (newName.length () + 1, XPath.length ()));
      //get the nodes contained by the top node.
      Vector allChildren = _TopNode.getChildren ();
      XMLMapNode newNode = null;
      // Indices are 1-based: "items[1]" reuses child 0. A larger index than there are children
      // adds a new instance.
      if (indice > 0) {
        // if the indice in the vector is sufficient, reuse this object otherwise instantiate one
        if (allChildren.size () >= indice) {
          newNode = (XMLMapNode) allChildren.elementAt (indice - 1);
        } else {
          // the indice is not instantiated yet, so add a new array instance.
          newNode = _TopNode.addArrayInstance (indice);
        }
      } else {
        // set up a variable indice
        newNode = _TopNode.addVariableArrayInstance ("j");
      }
      return newNode.getObjectFromXPath (XPath);
    } else if (_TopNode.getObjectName ().equals (newName)) {
      // Cut the searching node from the path.
      XPath = XPath.substring (Math.min (newName.length () + 1, XPath.length ()));
      return _TopNode.getObjectFromXPath (XPath);
    }
    return null;
  }
  
  /**
   * Intern method, do the job of instanciating a new node depending on its type. 
   */

  private void buildNodes (Replica replica)
  {
    int arrayIndice = 0;
    // Retreive long type
    String longType = _objectLongType;
    // The "[]" suffix is stripped only to test the element type. A simple array node still gets
    // the full long type.
    if (_objectLongType.endsWith ("[]")) {
      longType = _objectLongType.substring (0, _objectLongType.length () - 2);
      arrayIndice = 1;
    }
    // Build simple type
    if (XMLMapUtil.isSimpleAttibute (longType)) {
      _TopNode = new XMLMapNode (null, _objectName, _objectLongType, -1);
    }
    // Build object type
    else if (replica != null) {
      AttributeDef simpleTypeAttr = null;
      // The class is looked up by object name, not by type. With no such class, or no replica, the
      // top node stays null.
      ClassDef cls = replica.getClasses ().getItem (_objectName);
      if (cls != null) {
        AttributeDefList attrList = cls.getAttributes ();
        // Only a class with exactly one attribute passes that attribute on as its simple-type
        // attribute.
        if (attrList.getCount () == 1) {
          simpleTypeAttr = attrList.getItem (0);
        }
        // under the mapping, so that the changes of its nodes reach the mapping and the root
        _TopNode = new XMLMapNode (_replica, _Parent, cls, simpleTypeAttr, -1);
      }
    }
  }
}
