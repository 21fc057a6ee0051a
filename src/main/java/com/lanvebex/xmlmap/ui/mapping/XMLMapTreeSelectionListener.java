/*
 * Switches the context menus of a mapping tree and its surrounding SWT Group to match what is
 * selected in the tree viewer, and lets the user add array instances to a selected array node.
 * setGroup must be called before selections arrive: it stores the group and builds every menu,
 * which widgetSelected then only swaps in. widgetSelected records the single selected node in
 * _selectedNode, and the two menu item listeners built in createAllMenus act on that shared field
 * when clicked.
 */
package com.lanvebex.xmlmap.ui.mapping;

import com.lanvebex.xmlmap.model.mapping.XMLMapNode;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TableTreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Tree;

public class XMLMapTreeSelectionListener implements SelectionListener 
{

    private Tree _tree = null;
    
    private XMLMapMappingEditor _mappingEditor = null;
        
    /**
     * Set only when exactly one node is selected and reset to null at the start of each selection
     * change, so the array instance menu items do nothing after an empty or multiple selection.
     */
    XMLMapNode _selectedNode = null;
    
    private int _id;
    
    /**
     * Held as a TableTreeViewer although the constructor takes an XMLMapTreeViewer; only its
     * selection and its control are used here.
     */
    private TableTreeViewer _treeViewer = null;
    
    private Menu _noDetailMenu = null;
    
    private Menu _applyFunctionMenu = null;
    
    private Menu _nElementsMenu = null;
    
    private Menu _functionMenu = null;
    
    private Menu _createInstanceMenu = null;
    
    private MenuItem _noDetailMenuItem = null;
    
    private MenuItem _applyFunctionMenuItem = null;
    
    private MenuItem _nElementsMenuItem = null;
    
    private MenuItem _fixedInstanceMenuItem = null;
    
    private MenuItem _variableInstanceMenuItem = null;
    
    private Group _group = null;
    
    /**
     * @param mappingEditor
     * @param id
     * @param treeViewer
     */
    public XMLMapTreeSelectionListener(XMLMapMappingEditor mappingEditor,
                                       int id,
                                       XMLMapTreeViewer treeViewer)
    {
        super();
        
        _id = id;
        _mappingEditor = mappingEditor;
        _treeViewer = treeViewer;
    }
    
    /*
     * (non-Javadoc)
     * @see org.eclipse.swt.events.SelectionListener#widgetDefaultSelected(org.eclipse.swt.events.SelectionEvent)
     */
    public void widgetDefaultSelected(SelectionEvent selectionEvent)
    {
    }
    
    /*
     * (non-Javadoc)
     * @see org.eclipse.swt.events.SelectionListener#widgetSelected(org.eclipse.swt.events.SelectionEvent)
     */
    public void widgetSelected(SelectionEvent selectionEvent)
    {
        // The selection is read from the viewer rather than from the event, so the event argument
        // is not used; each element must be an XMLMapNode for the cast below to succeed.
        Object[] result = ((IStructuredSelection) _treeViewer.getSelection()).toArray();
        XMLMapNode node = null;
        
        _selectedNode = null;
        
        if (result.length == 0)
        {
            _group.setMenu(_noDetailMenu);
            _treeViewer.getTableTree().setMenu(null);
        }
        else if (result.length == 1)
        {
            node = (XMLMapNode) result[0];
            _selectedNode = node;
            _group.setMenu(_applyFunctionMenu);
            
            // Only array nodes get the tree menu offering instance creation; any other single node
            // clears the tree menu.
            if (_selectedNode.isArray())
            {
                _treeViewer.getTableTree().setMenu(_createInstanceMenu);
            }
            else
            {
                _treeViewer.getTableTree().setMenu(null);
            }

        }
        else
        {
            _group.setMenu(_nElementsMenu);
            // The disabled item serves as a label, so selecting three rows shows "3 objects".
            _nElementsMenuItem.setText("" +  result.length +" objects");
        }
    }

    /**
     * @param group
     */
    protected void setGroup(Group group)
    {
        // Only the first group is kept and the menus are built once; later calls are ignored, so
        // every menu stays parented on that first group.
        if (_group == null)
        {
            _group = group;
            
            createAllMenus();
            
        }
    }
    
    /**
     * Builds four menus on the group. The no detail, n elements and apply function menus each hold
     * one disabled item that only shows text, with "<>" as placeholder text until widgetSelected
     * fills in the count. The no detail menu is installed at once, matching the state before any
     * selection.
     */
    private void createAllMenus()
    {
        _noDetailMenu = new Menu(_group);
        _noDetailMenuItem = new MenuItem(_noDetailMenu, SWT.PUSH);
    
        _noDetailMenuItem.setEnabled(false);
        _noDetailMenuItem.setSelection(false);
        _noDetailMenuItem.setText("No details");
        _group.setMenu(_noDetailMenu);
        
        _nElementsMenu = new Menu(_group);
        _nElementsMenuItem = new MenuItem(_nElementsMenu, SWT.PUSH);
    
        _nElementsMenuItem.setEnabled(false);
        _nElementsMenuItem.setSelection(false);
        _nElementsMenuItem.setText("<>");
        
        _applyFunctionMenu = new Menu(_group);
        _applyFunctionMenuItem = new MenuItem(_applyFunctionMenu, SWT.PUSH);
    
        _applyFunctionMenuItem.setEnabled(false);
        _applyFunctionMenuItem.setSelection(false);
        _applyFunctionMenuItem.setText("<>");
        
        _createInstanceMenu = new Menu(_group);
        _fixedInstanceMenuItem = new MenuItem(_createInstanceMenu, SWT.PUSH);
    
        _fixedInstanceMenuItem.setEnabled(true);
        _fixedInstanceMenuItem.setSelection(false);
        _fixedInstanceMenuItem.setText("Create Array Instance");
        
        _fixedInstanceMenuItem.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent event)
            {
                // The check covers a click arriving after the selection changed to none or several
                // nodes, when _selectedNode has been reset to null.
                if (_selectedNode != null)
                {                       
                    _selectedNode.addArrayInstance(-1);
                }
            }
        });
        
        _variableInstanceMenuItem = new MenuItem(_createInstanceMenu, SWT.PUSH);
        
        _variableInstanceMenuItem.setEnabled(true);
        _variableInstanceMenuItem.setSelection(false);
        _variableInstanceMenuItem.setText("Create Variable Array Instance");
        
        _variableInstanceMenuItem.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent event)
            {
                if (_selectedNode != null)
                {                       
                    _selectedNode.addVariableArrayInstance("j");
                }
            }
        });
    }
}
