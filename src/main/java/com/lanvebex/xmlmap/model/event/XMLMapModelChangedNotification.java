/*
 * Base class for all xmlmap model notifications. It records the model object the change concerns.
 */
package com.lanvebex.xmlmap.model.event;

import com.lanvebex.catvbtjbase.CATVBTNotification;
import com.lanvebex.xmlmap.model.mapping.XMLMapObject;

public class XMLMapModelChangedNotification extends CATVBTNotification
{
    private XMLMapObject _object = null;

    public XMLMapModelChangedNotification(XMLMapObject obj)
    {
        // Every subclass passes through this constructor, so all of them carry this one
        // notification name. Only their class and fields tell the kinds apart.
        super("XMLMapModelObjectChanged");
        _object = obj;
    }
    
    public XMLMapObject getObject() { return _object; }
}
