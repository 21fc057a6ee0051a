/*
 * Model-change notification for a mapping object that was added. The mapping is also the
 * notification's base object.
 */
package com.lanvebex.xmlmap.model.event;

import com.lanvebex.xmlmap.model.mapping.XMLMapMappingObject;

public class XMLMapAddMappingNotification extends XMLMapModelChangedNotification
{
    private XMLMapMappingObject _mappingObject;

    public XMLMapAddMappingNotification(XMLMapMappingObject mapping)
    {
        super(mapping);
        _mappingObject = mapping;
    }
    
    /**
     * Same reference as the inherited getObject, with the narrower mapping type.
     */
    public XMLMapMappingObject getMappingObject()  { return _mappingObject; }
}
