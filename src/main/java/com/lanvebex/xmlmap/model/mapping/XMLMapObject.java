package com.lanvebex.xmlmap.model.mapping;

import com.lanvebex.catvbtjbase.CATVBTNotification;
import com.lanvebex.catvbtjbase.CATVBTNotificationDispatcher;
import com.lanvebex.xmlmap.model.event.XMLMapAddChildNotification;
import com.lanvebex.xmlmap.model.event.XMLMapRemoveChildNotification;

import java.util.Enumeration;
import java.util.Vector;

public class XMLMapObject
{

	private CATVBTNotificationDispatcher 	_Dispatcher = null;
	private XMLMapObject                 	_parent = null;
	private Vector 							_listOfChild = new Vector();


	private boolean _notificationDeactivated;
	
	// constructor
	public XMLMapObject(XMLMapObject parent)
	{
		super();
		_parent = parent;
		
	}

	public CATVBTNotificationDispatcher getDispatcher()
	{
		if (_Dispatcher == null)
		    _Dispatcher = new CATVBTNotificationDispatcher();

		return _Dispatcher;
	}

	/**
	 * Events go up to the parent first, so the root sees every event in the tree before the
	 * object's own dispatcher does. An object with no dispatcher yet only forwards.
	 */
	public void dispatch(CATVBTNotification notification)
	{
	    if (getParentObject() != null)
	        getParentObject().dispatch(notification);

	    if (_Dispatcher != null)
		_Dispatcher.dispatchNotification(notification);
	}


	public XMLMapObject getParentObject()
	{
		return _parent;
	}
	
	public XMLMapObject getRootObject()
	{
	    if (_parent != null)
	        return _parent.getRootObject();
        else
	    return this;
	}


	/**
	 * Method to add an object as a child to an other object (like in the behaviour tree model)
	 * 
	 * @param child
	 *            XMLMapObject to add to the child list
	 */
	public void addChild(XMLMapObject child)
	{
		if (child != null) {
			// Vector.contains uses equals(Object). XMLMapNode only declares equals(XMLMapNode), so
			// duplicates are detected by identity.
			if (!_listOfChild.contains(child)) {
				_listOfChild.addElement(child);

				// Listeners run before the parent link below is set. A child created with a null
				// parent still reports no parent during this event.
				if (!_notificationDeactivated)
			    		dispatch(new XMLMapAddChildNotification(this, child));
				
				child.setParentObject(this);
			}
		}
	}

	public void deactivateNotification(boolean deactivate)
	{
		_notificationDeactivated = deactivate;
	}

	/**
	 * Method to Remove an object as a child of another XMLMapObject (like in the behaviour tree model)
	 * 
	 * @param child
	 *            XMLMapObject to remove from the child list
	 */
	public void removeChild(XMLMapObject child)
	{
		if (child != null) {
			// The event is sent and the parent link cleared even if the child was not in the list.
			_listOfChild.removeElement(child);

			if (!_notificationDeactivated)
			    dispatch(new XMLMapRemoveChildNotification(this, child));

			child.setParentObject(null);
		}
	}

	/**
	 * Method to remove all children of the XMLMapObject
	 */
	public void removeAllChildren()
	{
		if (_listOfChild != null) {
			// This iterates a copy because removeChild shrinks the live list.
			Vector copy = new Vector(_listOfChild);
			Enumeration expChildren = copy.elements();
			while (expChildren.hasMoreElements())
				removeChild((XMLMapObject) expChildren.nextElement());
		}
	}


	/**
	 * Protected method for set the parent of an XMLMapObject bottom to up. Call
	 * by the addChild method
	 */
	protected void setParentObject(XMLMapObject parent)
	{
		_parent = parent;
	}

	/**
	 * Method to get the list of children of an XMLMapObject
	 * 
	 * @return a vector of XMLMapObject
	 */ 
	public Vector getChildren()
	{
		// This returns the live list; changing it directly bypasses notifications and parent
		// links.
		return _listOfChild;
	}
}
