/*
 * Model-change notification for a child object being added under a parent. It keeps the parent and
 * the child.
 */
package com.lanvebex.xmlmap.model.event;

import com.lanvebex.xmlmap.model.mapping.XMLMapObject;

public class XMLMapAddChildNotification extends XMLMapModelChangedNotification
{
    private XMLMapObject _parent = null;
    
    private XMLMapObject _Child = null;

    public XMLMapAddChildNotification(XMLMapObject obj, XMLMapObject child)
    {
        super(obj);
        _parent = obj;
        _Child = child;
    }
    
    /**
     * Returns the same object that was given to the base constructor.
     */
    public XMLMapObject getObject() { return _parent; }
    
    public XMLMapObject getChild() { return _Child; }
}
