/*
 * Model-change notification for a new mapping link. The link is also the notification's base
 * object.
 */
package com.lanvebex.xmlmap.model.event;

import com.lanvebex.xmlmap.model.mapping.XMLMapLink;

public class XMLMapAddMappingLinkNotification extends XMLMapModelChangedNotification
{
    private XMLMapLink _link = null;

    /**
     * Passing link to super requires XMLMapLink to be an XMLMapObject.
     */
    public XMLMapAddMappingLinkNotification(XMLMapLink link)
    {
        super(link);
        _link = link;
    }
    
    public XMLMapLink getLink()  { return _link; }
}
