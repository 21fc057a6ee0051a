/*
 * Model-change notification for a deleted mapping. It carries the mapping and the index given by
 * the caller.
 */
package com.lanvebex.xmlmap.model.event;

import com.lanvebex.xmlmap.model.mapping.XMLMapMappingObject;

public class XMLMapDeleteMappingNotification extends XMLMapModelChangedNotification
{
    private XMLMapMappingObject _mappingObject;
    private int _mappingIndex;

    public XMLMapDeleteMappingNotification(XMLMapMappingObject mapping, int index)
    {
        super(mapping);
        _mappingObject = mapping;
        // Stored as given, with no range check.
        _mappingIndex = index;
    }
    
    public XMLMapMappingObject getMappingObject()  { return _mappingObject; }
    public int getMappingIndex()  { return _mappingIndex; }
}
