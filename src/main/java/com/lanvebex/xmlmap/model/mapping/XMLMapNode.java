/*
 * Models one node of a mapping tree, built either from a replica schema (class and attribute
 * definitions) or, with no replica, from a plain name and type string. Children are built lazily
 * on the first getChildren call: one child per attribute of the node's class, or of the target
 * class of a relationship. Each node derives its name, XPath and type text from its definitions
 * and instance number. getObjectFromXPath maps a path back to a node and creates array instance
 * nodes as needed. getInputValue, setOutputValue and instanciate build Java-like code text by
 * walking up the parent chain. overloadType writes an "OverloadTargets" property into the
 * attribute definition, clears the children and dispatches a notification through the parent
 * chain.
 */
package com.lanvebex.xmlmap.model.mapping;

import com.lanvebex.catjsystem.catjsyreplica.AttributeDef;
import com.lanvebex.catjsystem.catjsyreplica.AttributeDefList;
import com.lanvebex.catjsystem.catjsyreplica.AttributeType;
import com.lanvebex.catjsystem.catjsyreplica.ClassDef;
import com.lanvebex.catjsystem.catjsyreplica.Property;
import com.lanvebex.catjsystem.catjsyreplica.PropertyField;
import com.lanvebex.catjsystem.catjsyreplica.Replica;
import com.lanvebex.catjsystem.catjsyreplica.ValueType;
import com.lanvebex.xmlmap.model.event.XMLMapOverloadTypeNotification;

import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 *
 * Class that is an XMLMapObject which can be added in the behaviour Tree
 * 
 */

public class XMLMapNode extends XMLMapObject
{

    /**
     * When null, the node was made by the name/type constructor, and the methods below use _name
     * and _type in place of the definitions.
     */
    private Replica            _replica = null;    // Replica from which this node is built
    /**
     * Filled on the first getXPath call and then kept; nothing in this class clears it.
     */
    private String             _XPath = null;       // XPath of node
    private ClassDef           _clDef = null;       // reference on replica class definition if replica ValueType
    private AttributeDef       _attDef = null;      // reference on replica attribute definition if replica ValueType
    /**
     * -1 means no fixed index; addArrayInstance sets 1-based positions here, so the first instance
     * is 1.
     */
    private int                _instanceNumber = -1;// instance number if relationship or ref property
    /**
     * Set only by setVariableInstanceUpperLimit; such a node stands for the loop index "i" in
     * generated code and XPaths.
     */
    private boolean            _variableInstance = false; // info if a catnode instance is variable, index not defined
    /**
     * Upper limit text passed to addVariableArrayInstance.
     */
    private String             _instanceUpperLimit = null; // string describing the instance upper limit Variable of fonction

    /**
     * Set only by the name/type constructor; getObjectName returns it first when present.
     */
    private String _name = null; // for CatNode not defined with replica
    /**
     * For nodes without a replica, a type ending in "[]" marks the node as an array in isArray.
     */
    private String _type = null;

    /**
     * Set by instanciate so each node emits its allocation code once; cleanInstanciation resets it
     * across the whole subtree.
     */
    private boolean _instanciated = false; // node instance has been instantied in code ( tab[5] = wwww)
    /**
     * A linked node emits no allocation in instanciate, and neither it nor its descendants pass
     * canBeLinked.
     */
    private boolean _linked = false; // node instance is linked as reference for other node ( to = from->att5[] )

    /**
     * Guards the lazy build in getChildren; overloadType clears it so the next access rebuilds the
     * children.
     */
    private boolean _childrenBuilt = false;

    /**
     * Schema-backed node: clDef alone gives a class node, clDef plus attDef gives an attribute
     * node, and numInstance other than -1 gives one fixed element of a multi-valued attribute.
     */
    public XMLMapNode(Replica replica, XMLMapObject parentDataMap, ClassDef clDef, AttributeDef attDef, int numInstance)
    {
        super(parentDataMap);

        _clDef = clDef;
        _attDef = attDef;
        _instanceNumber = numInstance;
        _replica = replica;

        // addChild stores the node once, sets its parent and dispatches an add notification unless
        // the parent has notifications turned off. A null parent leaves the node detached.
        if (parentDataMap != null)
            parentDataMap.addChild(this);
    }

    /**
     * Get Children List
     * @return List of children
     */
    public Vector getChildren()
    {
        // The first access builds one level only (depth 0); grandchildren are built when each
        // child's own getChildren is first called.
        if (!_childrenBuilt)
            buildChildren(0);

        return super.getChildren();
    }

    /**
     * Node without a replica: its name and type come from the arguments, so only the string
     * branches of the getters apply to it.
     */
    public XMLMapNode(XMLMapObject parentDataMap, String name, String shortType, int numInstance)
    {
        super(parentDataMap);
        _instanceNumber = numInstance;
        _name = name;
        _type = shortType;

        if (parentDataMap != null)
            parentDataMap.addChild(this);
    }

    /**
     * Compare two nodes
     * @param  node 
     * @return  true if nodes are equal
     */
    public boolean equals(XMLMapNode node)
    {
        // This overloads rather than overrides Object.equals, so Vector lookups such as contains
        // in addChild still compare by identity.
        return getXPath().equals(node.getXPath());
    }

    /**
     * Build children of this node
     * @param depth : depth of children generation, 0 means only one level of
     * children
     */
    public void buildChildren(int depth)
    {
        // Set before any early return, so nodes with no replica or no children are not rebuilt on
        // every getChildren call.
        _childrenBuilt = true;
        if (_replica == null) // call for a cat program node
            return;

        // Class node: one child per attribute of the class definition.
        if (_attDef == null) // no attribute if classdef
        {
            AttributeDefList attDefList = _clDef.getAttributes();

            for (int i = 0; i < attDefList.getCount(); ++i)
            {
                AttributeDef subAttDef = attDefList.getItem(i);
                // Notifications are switched off on this node because the child's constructor
                // calls this.addChild; building the whole level dispatches no add notifications.
                deactivateNotification(true);
                XMLMapNode childNode = new  XMLMapNode(_replica, this, _clDef, subAttDef, -1);
                deactivateNotification(false);

                // Example: buildChildren(1) builds the children and then each child's children;
                // buildChildren(0) stops at the children.
                if (depth > 0) 
                    childNode.buildChildren(depth-1);
            }
        }
        else if (_attDef != null && (!_attDef.isMultiValuated() || isArrayInstance()))
        {
            // Reached for a single-valued attribute or for one instance of a multi-valued one;
            // only relationships have sub-attributes, so other types end here.
            if (_attDef.getAttributeType() != AttributeType.Relationship)// not a relationship: no children
            {
                return;
            }
            else //  relationship, depth peut être +1
            {
                // The target class is read from the first field of a property, whose value is cast
                // to String[]; only element 0 is used.
                String[] targetClassNames = null;
                Property[] properties = _attDef.getProperties();

                boolean found = false;
                // "OverloadTargets", written by overloadType, is searched first so an overload
                // wins over the schema's "Targets".
                for (int i = 0; i < properties.length; ++i)
                {
                    String propertyName = properties[i].getPropertyName();
                    if (propertyName.equals("OverloadTargets"))
                    { /*This cnext relation was previosly overloaded by an other class */
                        targetClassNames = (String[])(properties[i].getPropertyFields()[0].getValue());
                        found = true;
                        break;
                    }
                }

                // No overload recorded, so the declared relationship targets are used.
                if (!found)
                {
                    for (int i = 0; i < properties.length; ++i)
                    {
                        String propertyName = properties[i].getPropertyName();
                        if (propertyName.equals("Targets"))
                        {
                            targetClassNames = (String[])(properties[i].getPropertyFields()[0].getValue());
                            found = true;
                            break;
                        }
                    }
                }

                // When found is true, the targetClassNames is not null
                // targetClassNames can be null if xsd is not well defined Relationship
                ClassDef classDef = _replica.getClasses().getItem(targetClassNames[0]);
                // The children come from the target class's attributes, but each child is passed
                // this node's _clDef; each child's name and type then come from its subAttDef.
                AttributeDefList attDefList = classDef.getAttributes();
                for (int i = 0; i < attDefList.getCount(); ++i)
                {
                    AttributeDef subAttDef = attDefList.getItem(i);
                    deactivateNotification(true);
                    XMLMapNode childNode = new  XMLMapNode(_replica, this, _clDef, subAttDef, -1);
                    deactivateNotification(false);

                    if (depth > 0)
                        childNode.buildChildren(depth-1);
                }
            }
            // A relationship node always returns here after building its children.
            return;
        }
        else if ((_attDef != null) && _attDef.isMultiValuated() && !isArrayInstance())
        {
            // An array node (multi-valued, not an instance) gets no generated children; its
            // children are the instances added by addArrayInstance or addVariableArrayInstance.
            return;
        }
    }

    /**
     * -1 for nodes without a fixed index, including variable instances.
     */
    public int getInstanceNumber()
    {
        return _instanceNumber;
    }

    /**
     * Overload type of the current node. The node will have all children
     * attributes a sit should
     * @param overloadingClassDef Class definition to be used for overloading
     */
    public void overloadType(ClassDef overloadingClassDef)
    {
        // Only relationship attributes record the overload; for other nodes the call still clears
        // the children and dispatches the notification.
        if (_attDef != null &&
            _attDef.getAttributeType() == AttributeType.Relationship)
        {
            boolean found = false;

            Property[] properties = _attDef.getProperties();

            // An existing override is changed in place. Array instances made by addArrayInstance
            // get this same _attDef, so they see the change too.
            for (int i = 0; i < properties.length; ++i)
            {
                String propertyName = properties[i].getPropertyName();
                if (propertyName.equals("OverloadTargets"))
                { /* This node was previously overloaded by an other class */
                    Property correctproperty = properties[i];
                    correctproperty.getPropertyFields()[0].
                                      setValue(new String[] { overloadingClassDef.getName() }); 
                    found = true;
                    break;
                }
            }

            if (!found)
            {
                // First overload: adds a property with one String field holding the single
                // overriding class name, in the shape buildChildren and getObjectLongType read
                // back.
                Property overloadTargetsProperty = new Property("OverloadTargets");
                PropertyField overloadTargetsPropertyField = 
                    new PropertyField("Tgts", ValueType.String, true);

                overloadTargetsPropertyField.setValue(new String[] { overloadingClassDef.getName() });
                overloadTargetsProperty.addField(overloadTargetsPropertyField);
                _attDef.addProperty(overloadTargetsProperty);
            }
        }

        // Notify the change to the Data Model
        super.removeAllChildren();
        // The children were built from the old target class; clearing the flag makes the next
        // getChildren rebuild them from the overriding class.
        _childrenBuilt = false;

        XMLMapOverloadTypeNotification xmlMapOverloadNotification = 
            new XMLMapOverloadTypeNotification(this);
        // dispatch passes the notification to each ancestor before this node's own dispatcher, if
        // it has one.
        dispatch(xmlMapOverloadNotification);
    }

    /**
     * True if the property exists at all; its value is not checked.
     */
    public boolean isOverloaded()
    {
        if (_attDef != null)
        {
            Property[] properties = _attDef.getProperties();
            for (int i = 0; i < properties.length; ++i)
            {
                String propertyName = properties[i].getPropertyName();
                if (propertyName.equals("OverloadTargets"))
                {
                    return true;
                }
            }
        }
        return false;
    }

    public Replica getReplica()
    {
        return _replica;
    }

    /**
     * Builds an assignment statement. statement is the left-hand root name, and the access path to
     * the parent comes from the parent's getInputValue. Example: plain node "_b" under a root node
     * "a" that is not an array gives "to.setB(x);\n" for statement "to" and value "x".
     */
    public String setOutputValue(String statement, String instanciationStatement)
    {
        boolean isInLoop = isVariableArrayInstance();
        XMLMapObject object = this;

        // Walks XMLMapNode ancestors; if this node or any ancestor is a variable instance, the
        // statement is wrapped in a for loop bounded by the literal UpperLimit.
        while (!isInLoop && (object = object.getParentObject()) != null &&
            object instanceof XMLMapNode)
            if (((XMLMapNode)object).isVariableArrayInstance())
                isInLoop = true;

        String res = statement;
        if (isInLoop)
            res = new StringBuffer().append("for (int i = 0; i < UpperLimit; i++)\n    ")
                                    .append(statement).toString();

        XMLMapObject parentObject = this.getParentObject();

        // A node whose parent is not an XMLMapNode is a root, so the result is a direct assignment
        // "statement = value;".
        if (parentObject == null || !(parentObject instanceof XMLMapNode))
            return res.concat(new StringBuffer().append(" = ").append(instanciationStatement)
                                                .append(";\n").toString());

        String ret = res.concat(((XMLMapNode)parentObject).getInputValue());
        XMLMapNode n = (XMLMapNode)parentObject;

        String name = getObjectName();

        // A leading underscore is dropped before accessor names are built, so "_price" becomes
        // "setPrice". The name must be at least one character long for substring(0, 1).
        if (name.startsWith("_"))
            name = name.substring(1);

        String initial = name.substring(0, 1);
        String suffixCode = null;

        // Array elements are assigned by index: "[i] = value;" for the variable instance, "[3] =
        // value;" for instance 3.
        if (isVariableArrayInstance())
            suffixCode = new StringBuffer().append("[i] = ").append(instanciationStatement).append(";\n")
                                           .toString();
        else if (isArrayInstance())
            suffixCode = new StringBuffer().append("[")
                                           .append(Integer.toString(getInstanceNumber())).append("] = ")
                                           .append(instanciationStatement).append(";\n").toString();
        else
        {
            Replica replica = getReplica();

            if (replica != null)
            {
                // The parent's type name is looked up as a class in the replica to find this
                // attribute's "accessor" setting.
                ClassDef classDef = replica.getClasses().getItem(n.getObjectFilteredType());
                if (classDef != null)
                {
                    AttributeDefList attributes = classDef.getAttributes();

                    int numAttribute = attributes.getCount();
                    boolean found = true; 
                    int i = 0;

                    // Here found means keep searching; the loop stops at the first matching
                    // attribute.
                    while (found && i < numAttribute)
                    {
                        AttributeDef attribute = attributes.getItem(i);

                        if (attribute.getName() == name)
                        {
                            found = false;

                            // An "accessor" field of true gives a setter call ".setName(value)";
                            // false gives direct field access ".name = value".
                            PropertyField fieldInit = getField(attribute, "accessor");
                            if (fieldInit != null)
                            {
                                Boolean accessor = (Boolean)fieldInit.getValue();

                                if (accessor.booleanValue())
                                    suffixCode = new StringBuffer().append(".set").append(initial.toUpperCase())
                                                                   .append(name.substring(1)).append("(")
                                                                   .append(instanciationStatement).append(");\n")
                                                                   .toString();
                                else
                                    suffixCode = new StringBuffer().append(".").append(name).append(" = ")
                                                                   .append(instanciationStatement).append(";\n")
                                                                   .toString();
                            }
                        }

                        i++;
                    }
                }
            }
        }

        // Default when there is no replica, class, matching attribute or accessor field: setter
        // form.
        if ( suffixCode == null)
            suffixCode = new StringBuffer().append(".set").append(initial.toUpperCase())
                                           .append(name.substring(1)).append("(").append(instanciationStatement)
                                           .append(");\n").toString();

        return ret.concat(suffixCode);
    }

    /**
     * Builds the read expression from the root to this node by appending each node's suffix to its
     * parent's expression. A root contributes "", "[i]" or "[n]". Example: root instance 2
     * followed by plain child "b" gives "[2].getB()".
     */
    public String getInputValue()
    {
        XMLMapObject parentObject = this.getParentObject();

        if (parentObject == null || !(parentObject instanceof XMLMapNode))
            return (isVariableArrayInstance()
                    ? "[i]" : (isArrayInstance() ? new StringBuffer().append("[")
                                                                     .append(Integer.toString(getInstanceNumber())).append("]")
                                                                     .toString() : ""));


        String ret = ((XMLMapNode)parentObject).getInputValue();
        XMLMapNode n = (XMLMapNode)parentObject;

        String name = getObjectName();
        String suffixCode = null;

        if (name.startsWith("_"))
            name = name.substring(1);

        String initial = name.substring(0, 1);
        // The same suffix rules as setOutputValue, with getter forms ".getName()" or ".name" in
        // place of assignments.
        if (isVariableArrayInstance())
            suffixCode = "[i]";
        else if (isArrayInstance())
            suffixCode = new StringBuffer().append("[").append(Integer.toString(getInstanceNumber()))
                                           .append("]").toString();
        else
        {
            Replica replica = getReplica();
            if (replica != null)
            {
                ClassDef classDef = replica.getClasses().getItem(n.getObjectFilteredType());

                if (classDef != null)
                {
                    AttributeDefList attributes = classDef.getAttributes();

                    int numAttribute = attributes.getCount();
                    boolean found = true; 
                    int i = 0;

                    while (found && i < numAttribute)
                    {
                        AttributeDef attribute = attributes.getItem(i);

                        if (attribute.getName() == name)
                        {
                            found = false;
                            PropertyField fieldInit = getField(attribute, "accessor");

                            if (fieldInit != null)
                            {
                                Boolean accessor = (Boolean)fieldInit.getValue();

                                if (accessor.booleanValue()) 
                                    suffixCode = new StringBuffer().append(".get").append(initial.toUpperCase())
                                                                   .append(name.substring(1)).append("()")
                                                                   .toString(); 
                                else
                                    suffixCode = new StringBuffer().append(".").append(name)
                                                                   .toString();
                            }

                        }

                        i++;
                    }
                }
            }
        }

        // Default getter form when no accessor setting was found.
        if ( suffixCode == null)
            suffixCode = new StringBuffer().append(".get").append(initial.toUpperCase())
                                           .append(name.substring(1)).append("()").toString();


        return ret.concat(suffixCode);
    }

    /**
     * Returns the first field with this name found in any property of the attribute, or null if
     * none matches.
     */
    private PropertyField getField(AttributeDef attribute, String name)
    {
        Property[] properties = attribute.getProperties();

        for (int i = 0; i < properties.length; ++i)
        {
            PropertyField[] fields = properties[i].getPropertyFields();

            for (int j = 0; j < fields.length; ++j)
            {
                String fieldName = fields[j].getName();

                if (fieldName.equals(name))
                    return fields[j];
            }
        }
        return null;
    }

    /**
     * Determine if this node represents an Array
     * @return true if node is an array
     */
    public boolean isArray()
    {
        // A plain node is an array if its type ends in "[]". A schema node is an array if it is a
        // multi-valued attribute node that is not itself one of the instances.
        if (_replica == null)
            return _type.endsWith("[]");
        else
            return (_clDef != null && _attDef != null && 
            !isArrayInstance() && _attDef.isMultiValuated());
    }

    /**
     * True for a fixed instance (number set) or for the variable instance.
     */
    public boolean isArrayInstance()
    {
        return (_instanceNumber != -1 || _variableInstance);
    }


    public boolean isVariableArrayInstance()
    {
        return _variableInstance; 
    }

    /**
     * Name order: explicit _name, then class name for a class node, then attribute name. Instances
     * add their index, e.g. "items[3]" or "items[i]". A schema node without _clDef gets "".
     */
    public String getObjectName()
    {
        if (_name != null)
            return _name;
        else if ((_replica != null))
        {
            if (_clDef == null)
                return "";
            else if (_attDef == null)
                return _clDef.getName();
            else if (!isArrayInstance())
                return _attDef.getName();
            else if (_instanceNumber != -1)
                return new StringBuffer().append(_attDef.getName()).append("[")
                                         .append(Integer.toString(_instanceNumber)).append("]").toString();
            else 
                return new StringBuffer().append(_attDef.getName()).append("[i]").toString();
        }
        else
            return "";
    }

    public String getXPath()
    {
        if (_XPath == null)
            _XPath = generateXPath();

        return _XPath;
    }

    /**
     * Joins each node's name plus "/" with its ancestors' paths. An instance skips its array
     * parent so its indexed name replaces it. Example: root "Order" gives "Order/", its child
     * gives "Order/items/", and instance 2 gives "Order/items[2]/".
     */
    private String generateXPath()
    {
        String res = getObjectName();

        if (res.length() != 0)
            res = new StringBuffer().append(res).append("/").toString();

        XMLMapObject parentObject = this.getParentObject();

        if (parentObject == null || !(parentObject instanceof XMLMapNode))
            return res;

        if (isArrayInstance())
        {
            if ( parentObject.getParentObject() != null &&
                 parentObject.getParentObject() instanceof XMLMapNode)
                res = new StringBuffer().append(((XMLMapNode)parentObject
                                                                  .getParentObject()).generateXPath())
                                                                                         .append(res)
                                                                                         .toString();
        }
        else
            res = new StringBuffer().append(((XMLMapNode)parentObject).generateXPath()).append(res).toString();

        return res;
    }

    /**
     * Appends instances numbered size+1 up to number, or exactly one when number is -1, and
     * returns the last one. Example: 2 existing instances and number 5 create 3, 4 and 5 and
     * return 5. Returns null if this is not an array, if it holds the variable instance, or if
     * number is not above size.
     */
    public XMLMapNode addArrayInstance(int number)
    {
        XMLMapNode res = null;

        if (isArray()) 
        {
            int size = getChildren().size();

            if ( size != 1 || !((XMLMapNode)(getChildren().get(0))).isVariableArrayInstance())
            {
                int end = number;
                if (end == -1) 
                    end = size + 1;

                int start = size + 1;

                if (_replica == null)
                {
                    String longType = getObjectLongType();
                    // For a plain node the long type is _type; cutting two characters removes
                    // "[]", e.g. "Item[]" gives "Item".
                    longType = longType.substring(0, _type.length() - 2);

                    for (int i = start; i <= end; i++)
                    {
                        String name = new StringBuffer().append(getObjectName()).append("[")
                                                        .append(Integer.toString(i)).append("]").toString();  
                        // Each plain instance gets its index in its name and in numInstance; its
                        // type has no "[]", so it is not an array.
                        res = new XMLMapNode(this, name , longType, i); 
                    }
                }
                else
                    for (int i = start; i <= end; i++)
                        res = new XMLMapNode(_replica, this, _clDef, _attDef, i);
            }
        }
        return res; 
    }


    /**
     * Creates the single variable instance, only while the array has no children; otherwise
     * returns null.
     */
    public XMLMapNode addVariableArrayInstance(String instanceUpperLimit)
    {
        XMLMapNode res = null;

        if (isArray()) 
        {
            if (getChildren().size() > 0)
                return res;

            if (_replica == null)
            {
                String longType = getObjectLongType();
                longType = longType.substring(0, _type.length() - 2);

                String name = new StringBuffer().append(getObjectName()).append("[i]").toString();  
                // Made with a null parent so it is attached only after the variable flag is set.
                res = new XMLMapNode(null, name , longType, -1); 
            }
            else
                res = new XMLMapNode(_replica, null, _clDef, _attDef, -1);

            res.setVariableInstanceUpperLimit(instanceUpperLimit);
            addChild(res); // added once it is a variable instance, so that the tree shows it as one
        }
        return res; 
    }

    /**
     * Turns a new node into the variable instance: clears any fixed number and stores the limit
     * text.
     */
    private void setVariableInstanceUpperLimit(String instanceUpperLimit)
    {
        _instanceNumber = -1;
        _variableInstance = true;
        _instanceUpperLimit = instanceUpperLimit;
    }


    /**
     * Type text for code generation. A relationship uses its target class, and an
     * "OverloadTargets" override wins over "Targets"; other attributes use the attribute type's
     * name. An array node adds "[]": a multi-valued relationship to "Item" gives "Item[]" on the
     * array node and "Item" on each instance.
     */
    public String getObjectLongType()
    {
        if (_type != null)
            return _type;
        else if (_replica != null)
        {
            if (_clDef == null)
                return "";
            else if (_attDef == null)
                return _clDef.getName();
            else
            {
                AttributeType valueType = _attDef.getAttributeType();
                String attValueTypeName = null;
                if (valueType == AttributeType.Relationship)
                {
                    String[] targetClassNames = null;
                    Property[] properties = _attDef.getProperties();
                    boolean found = false;
                    for (int i = 0; i < properties.length; ++i)
                    {
                        String propertyName = properties[i].getPropertyName();
                        if (propertyName.equals("OverloadTargets"))
                        {
                            targetClassNames =
                                (String[])(properties[i].getPropertyFields()[0].getValue());
                            found = true;
                            break;

                        }
                    }
                    if (!found)
                    {
                        for (int i = 0; i < properties.length; ++i)
                        {
                            String propertyName = properties[i].getPropertyName();
                            if (propertyName.equals("Targets"))
                            {
                                targetClassNames =
                                    (String[])(properties[i].getPropertyFields()[0].getValue());
                                break;
                            }
                        }
                    }
                    attValueTypeName = targetClassNames[0];
                }
                else
                    attValueTypeName = _attDef.getAttributeType().getName();

                return _attDef.isMultiValuated() && !isArrayInstance() 
                ? new StringBuffer().append(attValueTypeName).append("[]").toString()
                : attValueTypeName;
            }
        }
        else
            return "";
    }

    /**
     * Returns the same text as getObjectLongType.
     */
    public String getObjectFilteredType()
    {
        return getObjectLongType();
    }

    /**
     * Resolves a path relative to this node one segment at a time, recursing on the rest. An empty
     * path or "/" gives this node, and a segment with no matching child gives null.
     */
    public XMLMapNode getObjectFromXPath(String XPath)
    {
        if (XPath.length() == 0 || XPath.equals("/"))
            return this;

        boolean arrayToResolve = false;
        int position = 0;

        StringTokenizer pathTokenizer = new StringTokenizer(XPath, "/");

        // the first token could be empty for long XPath
        String firstName = pathTokenizer.nextToken();
        if (firstName.length() == 0)
            firstName = pathTokenizer.nextToken();
        String nameToFind = firstName;
        String arrayName = null;
        int index = 0;

        // A segment ending in "]" names an array element: the text in brackets is the 1-based
        // position, and a non-numeric index leaves 0.
        if (nameToFind.endsWith("]"))
        {
            arrayToResolve = true;
            index = nameToFind.lastIndexOf("[");

            if (index != -1)
            {
                try {
                position = Integer.decode(nameToFind.substring(index + 1,
                                                               nameToFind.length() - 1)).intValue();
                } catch (NumberFormatException e) {} // [i]: the variable instance, position 0

                arrayName = nameToFind.substring(0, index);
            }
        }

        Enumeration expChildren = getChildren().elements();
        while (expChildren.hasMoreElements())
        {
            XMLMapNode child = (XMLMapNode)expChildren.nextElement();
            if (arrayToResolve && child.getObjectName().equals(arrayName) && 
                                  child.isArray())
            {
                // The rest of the path after the first segment and its slash; Math.min keeps the
                // index in range when the segment is the last one.
                String pathToNode = XPath.substring(Math.min(firstName.length() + 1, XPath.length()));
                Vector vector = child.getChildren();

                XMLMapNode instanceNode = null;
                // Position 0 reuses the first child or creates the variable instance with limit
                // "j". A position within the current count picks element position-1. A larger
                // position grows the array up to it.
                if (position == 0)
                    instanceNode = vector.size() > 0 ? (XMLMapNode)vector.elementAt(0) : child.addVariableArrayInstance("j");
                else if (vector.size() >= position) 
                    instanceNode = (XMLMapNode)vector.elementAt(position - 1);
                else
                    instanceNode = child.addArrayInstance(position);

                return instanceNode.getObjectFromXPath(pathToNode);
            }
            else if (child.getObjectName().equals(nameToFind))
                return child.getObjectFromXPath(XPath.substring(Math.min(firstName.length() + 1, XPath.length())));
        }
        return null;
    }

    /**
     * Recursive reset; getChildren may build children while it walks them.
     */
    public void cleanInstanciation()
    {
        Enumeration expChildren = getChildren().elements();
        while (expChildren.hasMoreElements())
        {
            XMLMapNode child = (XMLMapNode)expChildren.nextElement();
            child.cleanInstanciation();
        }
        _instanciated = false;
    }

    public void link(boolean link)
    {
        _linked = link;
    }

    public boolean isLinked()
    {
        return _linked;
    }

    /**
     * Linking is refused if this node or any XMLMapNode ancestor is already linked.
     */
    public boolean canBeLinked()
    {
        if (isLinked())
            return false;

        XMLMapObject parentObject = this.getParentObject();
        while (parentObject != null && parentObject instanceof XMLMapNode)
        {
            XMLMapNode n = (XMLMapNode)parentObject;

            if (n.isLinked())
                return false;

            parentObject = n.getParentObject();
        }
        return true;
    }

    /**
     * Emits allocation code for this node after its ancestors' code, so each parent exists before
     * a child is assigned into it. Nodes already instanciated or linked add nothing, and the walk
     * up stops there.
     */
    public String instanciate(String linkNodeName)
    {
        String code = "";

        if (!_instanciated && !_linked)
        {
            XMLMapObject parentObject = this.getParentObject();

            if (parentObject != null && parentObject instanceof XMLMapNode)
                code = code.concat(((XMLMapNode)parentObject).instanciate(linkNodeName));

            String instanceCode = null;
            if (isArray())
            {
                String longType = getObjectLongType();
                String shortLongType = longType.substring(0, longType.length() - 2);
                // The array size is the literal UpperLimit when the only child is the variable
                // instance, otherwise the child count; e.g. 3 instances of "Item[]" give "new
                // Item[3]".
                if ( getChildren().size() == 1 && ((XMLMapNode)(getChildren().elementAt(0))).isVariableArrayInstance())
                    instanceCode = new StringBuffer().append("new ").append(shortLongType).append("[UpperLimit]")
                                                     .toString();
                else
                    instanceCode = new StringBuffer().append("new ").append(shortLongType).append("[")
                                                     .append(Integer.toString(getChildren().size()))
                                                     .append("]").toString();
            }
            else
                instanceCode = new StringBuffer().append("new ").append(getObjectLongType()).append("()")
                                                 .toString();

            // linkNodeName becomes the left-hand root of the assignment built by setOutputValue.
            code = code.concat(setOutputValue(linkNodeName, instanceCode));
            _instanciated = true;
        }
        return code;
    }
}
