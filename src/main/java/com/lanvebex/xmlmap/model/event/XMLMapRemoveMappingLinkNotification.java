/*
 * Model-change notification for a removed mapping link. It keeps the link and the mapping it
 * belonged to.
 */
package com.lanvebex.xmlmap.model.event;

import com.lanvebex.xmlmap.model.mapping.XMLMapLink;
import com.lanvebex.xmlmap.model.mapping.XMLMapMappingObject;
import com.lanvebex.xmlmap.model.mapping.XMLMapObject;

public class XMLMapRemoveMappingLinkNotification extends XMLMapModelChangedNotification
{
    private XMLMapLink _link = null;
    
    private XMLMapMappingObject _parent = null;


    public XMLMapRemoveMappingLinkNotification(XMLMapMappingObject parent, XMLMapLink link)
    {
        // The link, not the parent mapping, becomes the base object that getObject returns.
        super(link);
        _link = link;
        _parent = parent;
    }
    
    /**
     * Declared to return XMLMapObject, so a caller must cast to use XMLMapLink-specific members.
     */
    public XMLMapObject getLink()  { return _link; }
    public XMLMapMappingObject getParent()  { return _parent; }

}
