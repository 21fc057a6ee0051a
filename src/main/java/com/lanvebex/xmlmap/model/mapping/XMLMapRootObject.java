package com.lanvebex.xmlmap.model.mapping;

import com.lanvebex.xmlmap.code_generation.XMLMapMappingResolver;
import com.lanvebex.xmlmap.model.event.XMLMapAddMappingNotification;
import com.lanvebex.xmlmap.model.event.XMLMapCurrentMappingChangedNotification;
import com.lanvebex.xmlmap.model.event.XMLMapDeleteMappingNotification;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Root class of the mapping, tracing all the mappings defined within the editor.
 */

public class XMLMapRootObject extends XMLMapObject
{
  /**
   * The caller's vector is used directly, so it must not be null and changes show on both sides.
   */
  private Vector _listOfMapping = null;
  private XMLMapMappingObject _currentMappingObject = null;
  private XMLMapMappingResolver _mappingResolver = null;
  
  /**
   * Constructor, just call the superclass constructor.
   */

  public XMLMapRootObject (Vector listOfMapping ,XMLMapObject parent) 
  {
    super(parent);
    _listOfMapping = listOfMapping;
  }
  
  /**
   * Add a mapping at this level.
   */

  public void addMappingObject (XMLMapMappingObject mapping)
  {
    // Calls the base addChild rather than this one, which would add the mapping to the list a
    // second time.
    _listOfMapping.addElement (mapping);
    // the first mapping becomes the current one
    if (_listOfMapping.size() == 1) {
      // True only when the list was empty before this add.
      _currentMappingObject = (XMLMapMappingObject) _listOfMapping.get(0);
    }
    // Add to structure
    super.addChild (mapping);
    // Fire the event
    dispatch (new XMLMapAddMappingNotification (mapping));
  }
  
  /**
   * Remove a mapping at this level.
   */

  public void removeMappingObject (XMLMapMappingObject mapping)
  {
	// get the position of the mapping to delete.
	int index = getMappingIndex (mapping);
    // The index is taken before removal. Afterwards the mapping is no longer found, and
    // getMappingIndex would return the list size.
    _listOfMapping.removeElement (mapping);
    // Fire the event
    dispatch (new XMLMapDeleteMappingNotification (mapping, index));
    // The list entry is already gone, so the base removal is called directly.
    super.removeChild (mapping);
    // Reset a new current mapping value
    if (_listOfMapping.size ()!=0) {
      // The first remaining mapping always becomes current, even when the removed one was not
      // current.
      setCurrentMapping ((XMLMapMappingObject) _listOfMapping.get(0));
    }
    else {
      setCurrentMapping (null);
    }
  }
  
  /**
   * Remove a mapping at this level passing the identifier of this mapping.
   */

  public void removeMappingObjectById (int id)
  {
    // Ids should be unique. After a removal, the element that shifts into the removed slot is
    // passed over.
    for (Enumeration elements = _listOfMapping.elements (); elements.hasMoreElements();) {
      XMLMapMappingObject mapping = (XMLMapMappingObject)elements.nextElement();
      if  (mapping.getIdentifier () == id) {
        removeMappingObject (mapping);
      }
    }
  }
  
  /**
   * Add a child that could be either a mapping node or object. The child is always added
   * using the parent's addChild () method; if it is a mapping, it is also added to the
   * list of mappings. 
   */

  public void addChild (XMLMapObject child)
  {
    super.addChild (child);
    // check if the child is actually a mapping node.
    if (child instanceof XMLMapMappingObject) {
      _listOfMapping.addElement (child);
      // Set the mapping as being the current first mapping
      if (getCurrentMapping () == null) _currentMappingObject = (XMLMapMappingObject)child;
    }
  }
  
  /**
   * Remove a mapping child from the list of mappings, then remove it using
   * the parent's removeChild () method. 
   */

  public void removeChild (XMLMapObject child)
  {
    if (child instanceof XMLMapMappingObject) {
      _listOfMapping.removeElement (child);
    }
    super.removeChild (child);
  }
  
  /**
   * Return a mapping depending on its index in the syructure.
   */

  public XMLMapMappingObject getMappingByIndex (int index)
  {
    // Past the end gives null; a negative index reaches Vector.get and throws.
    if (_listOfMapping.size ()>index) return (XMLMapMappingObject)_listOfMapping.get (index);
    return null;
  }
  
  /**
   * Give the number of mappings.
   */

  public int getMappingsNumber ()
  {
    return _listOfMapping.size ();
  }
  
  /**
   * Set a new current mapping. A notification is sent up in order to warn interested
   * parties.
   */

  public void setCurrentMapping (XMLMapMappingObject mapping)
  {
    _currentMappingObject = mapping;
    // fire the event
    dispatch (new XMLMapCurrentMappingChangedNotification (null, _currentMappingObject));
  }
  
  /**
   * return the current mapping.
   */

  public XMLMapMappingObject getCurrentMapping ()
  {
    return _currentMappingObject;
  }
  
  /**
   * Write this object as an XML Stream
   */

  public String writeAsXML ()
  {
    StringBuffer scratch = new StringBuffer ();
    scratch.append ("<xmlmap>\n");
    for (Enumeration elements = _listOfMapping.elements (); elements.hasMoreElements();) {
      scratch.append (((XMLMapMappingObject)elements.nextElement()).writeAsXML ());
    }
    scratch.append ("</xmlmap>\n");
    return scratch.toString ();
  }
  
  /**
   * Get the next available Id for a mapping.
   */

  public int getNextIDAvailable ()
  {
    // Returns one above the highest id without reusing gaps: ids 1 and 4 give 5, and an empty list
    // gives 1.
    int position = 0;
    for (Enumeration elements = _listOfMapping.elements (); elements.hasMoreElements();) {
      XMLMapMappingObject mapping = (XMLMapMappingObject)elements.nextElement();
      if (mapping.getIdentifier () > position)
    	  position = mapping.getIdentifier ();
    }
    return position + 1;
  }
  
  /**
   * Compares by identity. A mapping not in the list gives the list size.
   */
  public int getMappingIndex (XMLMapMappingObject mapping)
  {
	  int position = 0;
	  for (Enumeration elements = _listOfMapping.elements ();elements.hasMoreElements();) {
	      XMLMapMappingObject currentMapping = (XMLMapMappingObject)elements.nextElement();
		  if (mapping == currentMapping) {
	    	  return position;
	      }
	      position ++;
	  }
	  return position;
  }
}
