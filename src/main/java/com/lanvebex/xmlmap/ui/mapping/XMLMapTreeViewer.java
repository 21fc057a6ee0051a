/*
 * Tree viewer whose widget-level selection, the SWT Items rather than model elements, can be read
 * and written from outside through two public methods built on the viewer's protected
 * getSelection(Control) and setSelection(List).
 */
package com.lanvebex.xmlmap.ui.mapping;

import java.util.ArrayList;

import org.eclipse.jface.viewers.TableTreeViewer;
import org.eclipse.swt.custom.TableTree;
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.Tree;

public class XMLMapTreeViewer extends TableTreeViewer
{
    /**
     * @param tree
     */
    public XMLMapTreeViewer(TableTree tree)
    {
        super(tree);
    }

    /**
     * @param tree
     */
    public XMLMapTreeViewer(Tree tree)
    {
        super(tree);
    }

    public Item[] _getSelection()
    {
        return getSelection(getControl());
    }
    
    /**
     * @param newSelection
     */
    public void _setSelection(Item[] newSelection)
    {
        // A null array clears the selection by passing an empty list; otherwise the items are
        // copied in order into a new list.
        if (newSelection == null)
        {
            setSelection(new ArrayList<Item>());
        }
        else
        {
            ArrayList<Item> result = new ArrayList<Item>();
            
            for (int i = 0; i < newSelection.length; i++)
            {
                result.add(newSelection[i]);
            }
            
            setSelection(result);
        }
    }
}
