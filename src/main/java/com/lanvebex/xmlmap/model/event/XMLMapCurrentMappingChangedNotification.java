/*
 * Model-change notification for a switch of the current mapping. It carries both the previous and
 * the new mapping.
 */
package com.lanvebex.xmlmap.model.event;

import com.lanvebex.xmlmap.model.mapping.XMLMapMappingObject;

public class XMLMapCurrentMappingChangedNotification extends XMLMapModelChangedNotification
{
    private XMLMapMappingObject _oldMapping;
    
    private XMLMapMappingObject _newMapping;

    public XMLMapCurrentMappingChangedNotification(XMLMapMappingObject oldMapping, XMLMapMappingObject newMapping)
    {
        // The new mapping becomes the base object, so the inherited getObject returns the new
        // mapping, not the old one.
        super(newMapping);
        _oldMapping = oldMapping;
        _newMapping = newMapping;
    }
    
    public XMLMapMappingObject getOldMappingObject()  { return _oldMapping; }
    public XMLMapMappingObject getNewMappingObject()  { return _newMapping; }
}
