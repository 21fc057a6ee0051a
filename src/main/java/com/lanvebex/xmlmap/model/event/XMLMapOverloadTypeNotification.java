/*
 * Model-change notification for a type overload on an object. It carries no data beyond the base
 * object, so only its class marks the kind.
 */
package com.lanvebex.xmlmap.model.event;

import com.lanvebex.xmlmap.model.mapping.XMLMapObject;

public class XMLMapOverloadTypeNotification extends XMLMapModelChangedNotification
{


    public XMLMapOverloadTypeNotification(XMLMapObject obj)
    {
        super(obj);
    }
}
