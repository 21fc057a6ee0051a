package com.lanvebex.xmlmap.model.event;

import com.lanvebex.xmlmap.model.mapping.XMLMapObject;

public class XMLMapAddChildNotification extends XMLMapModelChangedNotification
{
    private XMLMapObject Object = null;
    
    private XMLMapObject _Child = null;

    public XMLMapAddChildNotification(XMLMapObject obj, XMLMapObject child)
    {
        super(obj);
        Object = obj;
        _Child = child;
    }
    
    public XMLMapObject getObject() { return Object; }
    
    public XMLMapObject getChild() { return _Child; }
}
