/*
 * Drives the mapping editor's SWT widgets on a real Display against the sample file. It covers
 * adding links by path, the error and array-choice dialogs the editor opens, the tree and table
 * viewers, the array node menu, the type cell modifier, and saving. The workbench site, the
 * project and the file are java.lang.reflect.Proxy objects that answer only the calls these tests
 * need and return null for everything else. A modal dialog runs its own event loop until it
 * closes, so answer must be called before the call that opens the dialog: its timer then records
 * the dialog's text and presses a button.
 */
package com.lanvebex.xmlmap.ui.mapping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanvebex.xmlmap.model.XMLMapParser;
import com.lanvebex.xmlmap.model.mapping.XMLMapLink;
import com.lanvebex.xmlmap.model.mapping.XMLMapMappingObject;
import com.lanvebex.xmlmap.model.mapping.XMLMapNode;
import com.lanvebex.xmlmap.model.mapping.XMLMapRootObject;
import com.lanvebex.xmlmap.ui.XMLMapMultiPageEditor;
import com.lanvebex.xmlmap.ui.XMLMapPlugin;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.lang.reflect.Proxy;
import java.util.function.Consumer;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.TableTree;
import org.eclipse.swt.custom.TableTreeItem;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.ui.IWorkbenchPartSite;
import org.eclipse.ui.part.FileEditorInput;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class XMLMapMappingEditorTest
{
    static final String SAMPLE_DIR = "examples/XMLMapSample";

    Display display;
    Shell shell;
    XMLMapRootObject root;
    XMLMapMappingObject mapping;
    XMLMapMappingEditor editor;
    String dialogText;
    IWorkbenchPartSite site;

    @Before
    public void openSample()
    {
        display = Display.getDefault();
        // The plugin is created only when getDefault returns null, so all the tests share one
        // instance.
        if (XMLMapPlugin.getDefault() == null)
            new XMLMapPlugin();
        shell = new Shell(display);
        root = new XMLMapParser(new File(SAMPLE_DIR, "Sample.xmlmap").getAbsolutePath(), new File(SAMPLE_DIR).getAbsolutePath()).parse(null);
        mapping = root.getCurrentMapping();
        // The proxy returns the test shell for getShell, so dialogs open as its children, where
        // answer looks for them.
        site = (IWorkbenchPartSite) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class[] { IWorkbenchPartSite.class }, (proxy, method, args) -> method.getName().equals("getShell") ? shell : null);
        editor = editorOf(root);
    }

    XMLMapMappingEditor editorOf(XMLMapRootObject document)
    {
        // The anonymous subclass overrides getSite so that the editor reaches the proxy site.
        return new XMLMapMappingEditor(document, new XMLMapMultiPageEditor() {
            public IWorkbenchPartSite getSite() { return site; }
        }, XMLMapMappingEditor.OPEN_STANDALONE);
    }

    @After
    public void close()
    {
        // Disposing the shell also disposes its child widgets and any dialog shells.
        shell.dispose();
    }

    /** Once a dialog opens over the shell: keeps the text of its labels and buttons, then does the answer. */
    void answer(Consumer<Shell> answer)
    {
        // The timer checks every 100 ms and stops rescheduling itself once it has handled a
        // visible child shell.
        display.timerExec(100, new Runnable() {
            public void run()
            {
                for (Shell dialog : shell.getShells())
                    if (dialog.isVisible())
                    {
                        // The title comes first, followed by the control texts in depth-first
                        // order; this is why assertions look for "XML Map error\n" at the start.
                        dialogText = dialog.getText() + "\n" + texts(dialog);
                        answer.accept(dialog);
                        return;
                    }
                display.timerExec(100, this);
            }
        });
    }

    static String texts(Composite composite)
    {
        StringBuilder text = new StringBuilder();
        // Each label and button adds one line; nested composites are searched recursively, and any
        // other control adds nothing.
        for (Control control : composite.getChildren())
            text.append(control instanceof Label ? ((Label) control).getText() + "\n"
                        : control instanceof Button ? ((Button) control).getText() + "\n"
                        : control instanceof Composite ? texts((Composite) control) : "");
        return text.toString();
    }

    static Button button(Composite composite, String text)
    {
        for (Control control : composite.getChildren())
        {
            if (control instanceof Button && ((Button) control).getText().equals(text))
                return (Button) control;
            // The first match in depth-first order wins; when a composite holds the button, the
            // recursive search runs a second time to return it.
            if (control instanceof Composite && button((Composite) control, text) != null)
                return button((Composite) control, text);
        }
        return null;
    }

    static void press(Button button)
    {
        // Sending Selection directly runs the button's listeners just as a click would.
        button.notifyListeners(SWT.Selection, new Event());
    }

    XMLMapLink lastLink()
    {
        // New links are appended to the list, so the last element is the link just added.
        return (XMLMapLink) mapping.getListOfLink().lastElement();
    }

    String row(Object element)
    {
        XMLMapTableLabelProvider labels = new XMLMapTableLabelProvider();
        // Columns 0, 1 and 2 hold the input path, the output path and the default cast image.
        return labels.getColumnText(element, 0) + " | " + labels.getColumnText(element, 1) + " | " + labels.getColumnText(element, 2);
    }

    XMLMapTreeViewer treeViewer(Object input)
    {
        // The two columns hold the name and the type, which rows reads back with getText(0) and
        // getText(1).
        TableTree tree = new TableTree(shell, SWT.FULL_SELECTION);
        new TableColumn(tree.getTable(), 0);
        new TableColumn(tree.getTable(), 1);
        XMLMapTreeViewer viewer = new XMLMapTreeViewer(tree);
        viewer.setContentProvider(new XMLMapTreeContentProvider(viewer));
        viewer.setLabelProvider(new XMLMapTreeLabelProvider(XMLMapTreeLabelProvider.INPUT));
        viewer.setInput(input);
        // Expanding everything makes rows list every level of the tree.
        viewer.expandAll();
        return viewer;
    }

    /** The rows of a tree viewer: indented "name : type". */
    static String rows(TableTreeItem[] items, String indent)
    {
        StringBuilder text = new StringBuilder();
        for (TableTreeItem item : items)
            text.append(indent).append(item.getText(0)).append(" : ").append(item.getText(1)).append("\n")
                .append(rows(item.getItems(), indent + "  "));
        return text.toString();
    }

    @Test
    public void droppedNodesAreLinkedWithTheirDefaultCast()
    {
        // active to enabled breaks no rule, so the link is added with no dialog and the editor
        // becomes dirty.
        editor.addMapping("Person/active/", "Contact/enabled/");
        assertEquals("Person/active/ | Contact/enabled/ | (Simple affectation)", row(lastLink()));
        assertTrue(editor.isDirty());
    }

    @Test
    public void refusedLinkShowsItsReason()
    {
        // birthDate to fullName is refused because fullName is already linked, so the link count
        // stays at 5.
        answer(dialog -> press(dialog.getDefaultButton()));
        editor.addMapping("Person/birthDate/", "Contact/fullName/");
        assertTrue(dialogText, dialogText.startsWith("XML Map error\n"));
        assertTrue(dialogText, dialogText.contains("The output node, or one of its parents, is already linked."));
        assertEquals(5, mapping.getNumberOfLink());
    }

    @Test
    public void arrayOntoArrayAsksForInstancesOrLists()
    {
        // Cancel on the array-choice dialog adds no link.
        answer(dialog -> press(button(dialog, "Cancel")));
        editor.addMapping("Person/children/", "Contact/kids/");
        assertEquals(5, mapping.getNumberOfLink());

        // Choosing individual instances creates an instance [2] after the existing [1] on each
        // side and links the two. Child to Kid has no default cast, so the image is unresolved.
        answer(dialog -> {
            button(dialog, "individual instances?").setSelection(true);
            button(dialog, "whole lists?").setSelection(false);
            press(dialog.getDefaultButton());
        });
        editor.addMapping("Person/children/", "Contact/kids/");
        assertEquals("Person/children[2]/ | Contact/kids[2]/ | <unresolved cast>", row(lastLink()));

        // With the [i] link gone, the default answer links the two arrays through new [i]
        // instances.
        mapping.removeLink((XMLMapLink) mapping.getListOfLink().get(3)); // phones[i] -> numbers[i]
        answer(dialog -> press(dialog.getDefaultButton()));
        editor.addMapping("Person/phones/", "Contact/numbers/");
        assertEquals("Person/phones[i]/ | Contact/numbers[i]/ | (Simple affectation)", row(lastLink()));

        // whole lists again, while both arrays hold their [i] instance: refused with a reason
        answer(dialog -> {
            answer(refusal -> press(refusal.getDefaultButton()));
            press(dialog.getDefaultButton());
        });
        editor.addMapping("Person/phones/", "Contact/numbers/");
        assertTrue(dialogText, dialogText.contains("it cannot be linked as a whole list."));
        assertEquals(6, mapping.getNumberOfLink());
    }

    @Test
    public void otherMappingShowsItsTreesAndLinks()
    {
        XMLMapMappingObject other = root.getMappingByIndex(1);
        // The Invoice tree shows billTo with the PostalAddress type that the output schema
        // includes.
        XMLMapTreeViewer tree = treeViewer(other.getOutputObjectDefinition());
        assertTrue(rows(tree.getTableTree().getItems(), "").startsWith("Invoice : Invoice\n  number : String\n  billTo : PostalAddress\n"));

        TableViewer table = new TableViewer(shell);
        // The table label provider fills three columns.
        for (int i = 0; i < 3; i++)
            new TableColumn(table.getTable(), 0);
        table.setContentProvider(new XMLMapTableContentProvider(table));
        table.setLabelProvider(new XMLMapTableLabelProvider());
        table.setInput(other);
        // The Order to Invoice mapping has four links; column 2 of row 1 shows the cast example
        // for the total.
        assertEquals(4, table.getTable().getItemCount());
        assertEquals("Order/total/", table.getTable().getItem(1).getText(0));
        assertEquals("27,08 -> \"27,08\"", table.getTable().getItem(1).getText(2));
    }

    @Test
    public void arrayNodeMenuCreatesInstances()
    {
        XMLMapTreeViewer tree = treeViewer(mapping.getInputObjectDefinition());
        // After this removal, phones has no instance, so its menu offers to create the variable
        // one.
        mapping.removeLink((XMLMapLink) mapping.getListOfLink().get(3)); // phones[i] -> numbers[i], phones stays expanded
        // Calling widgetSelected directly, with no event, builds the menu for the node currently
        // selected in the tree.
        XMLMapTreeSelectionListener menus = new XMLMapTreeSelectionListener(editor, 0, tree);
        menus.setGroup(new Group(shell, SWT.NONE));

        tree.setSelection(new StructuredSelection(mapping.getInputObjectDefinition().getObjectFromXPath("Person/children/")));
        menus.widgetSelected(null);
        // Menu item 0 on children adds the fixed instance children[2] after children[1].
        tree.getTableTree().getMenu().getItem(0).notifyListeners(SWT.Selection, new Event());
        tree.expandAll();

        tree.setSelection(new StructuredSelection(mapping.getInputObjectDefinition().getObjectFromXPath("Person/phones/")));
        menus.widgetSelected(null);
        Menu menu = tree.getTableTree().getMenu();
        assertEquals("Create Variable Array Instance", menu.getItem(1).getText());
        menu.getItem(1).notifyListeners(SWT.Selection, new Event());

        String rows = rows(tree.getTableTree().getItems(), "");
        assertTrue(rows, rows.contains("  phones : String[]\n    phones[i] : String\n"));
        // A null selection leaves the viewer with an empty selection.
        tree._setSelection(null);
        assertTrue(tree.getSelection().isEmpty());
        assertTrue(rows, rows.contains("  children : Child[]\n    children[1] : Child\n      name : String\n      age : int\n    children[2] : Child\n"));
    }

    @Test
    public void typeCellOverloadsANodeWithAProjectType()
    {
        // getLocation returns the sample folder; every other call returns null.
        IProject project = (IProject) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { IProject.class },
            (proxy, method, args) -> method.getName().equals("getLocation") ? new Path(new File(SAMPLE_DIR).getAbsolutePath()) : null);
        XMLMapTreeViewer tree = treeViewer(mapping.getOutputObjectDefinition());
        XMLMapMappingCellModifier cells = new XMLMapMappingCellModifier(tree, project, new XMLMapMappingDialogCellEditor(shell, project));
        XMLMapNode postal = mapping.getOutputObjectDefinition().getObjectFromXPath("Contact/postal/");
        // Only some nodes accept a Type change: postal does, while the String field fullName does
        // not.
        assertTrue(cells.canModify(postal, "Type"));
        assertFalse(cells.canModify(mapping.getOutputObjectDefinition().getObjectFromXPath("Contact/fullName/"), "Type"));

        // The new type's fields replace postal's children in the tree.
        cells.modify(postal, "Type", "GeoLocation");

        tree.expandAll();
        assertTrue(rows(tree.getTableTree().getItems(), "").contains(
            "  postal : GeoLocation\n    city : String\n    latitude : double\n    longitude : double\n"));
        // the change reaches the editor, which can then be saved
        assertTrue(editor.isDirty());
    }

    @Test
    public void saveWritesUtf8AndStaysDirtyWhenTheWriteFails() throws Exception
    {
        // The copy renames fullName to an accented name, so the text must survive a UTF-8 read and
        // a UTF-8 save.
        File file = File.createTempFile("accents", ".xmlmap");
        file.deleteOnExit();
        String sample = new String(Files.readAllBytes(new File(SAMPLE_DIR, "Sample.xmlmap").toPath()), StandardCharsets.UTF_8);
        Files.write(file.toPath(), sample.replace("fullName", "prénom").getBytes(StandardCharsets.UTF_8));
        XMLMapParser parser = new XMLMapParser(file.getAbsolutePath(), new File(SAMPLE_DIR).getAbsolutePath());
        // The content text decodes the accented path intact.
        assertTrue(parser.getContentText().toString().contains("\"Contact/prénom/\""));
        XMLMapRootObject document = parser.parse(null);
        XMLMapMappingEditor saving = editorOf(document);

        ByteArrayOutputStream written = new ByteArrayOutputStream();
        boolean[] refuse = { true };
        // Only setContents does anything. While refuse[0] is true it throws a CoreException;
        // otherwise it copies the stream into written. The one-element array lets the lambda see
        // the change made later.
        IFile target = (IFile) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { IFile.class }, (proxy, method, args) -> {
            if (!method.getName().equals("setContents"))
                return null;
            if (refuse[0])
                throw new CoreException(new Status(Status.ERROR, "test", "read-only"));
            ((InputStream) args[0]).transferTo(written);
            return null;
        });
        // Binding the editor to the proxy file comes before the new link, which makes the editor
        // dirty.
        saving.init(null, new FileEditorInput(target));
        saving.addMapping("Person/active/", "Contact/enabled/");

        NullProgressMonitor monitor = new NullProgressMonitor();
        answer(dialog -> press(dialog.getDefaultButton()));
        // The failed write shows an error dialog carrying the status message, leaves the editor
        // dirty and cancels the monitor.
        saving.doSave(monitor);
        assertTrue(dialogText, dialogText.contains("read-only"));
        assertTrue(saving.isDirty());
        assertTrue(monitor.isCanceled());

        refuse[0] = false;
        saving.doSave(new NullProgressMonitor());
        assertFalse(saving.isDirty());
        // The successful write stores exactly the bytes of writeAsXML in UTF-8 and clears the
        // dirty flag.
        assertEquals(document.writeAsXML(), new String(written.toByteArray(), StandardCharsets.UTF_8));
        assertTrue(document.writeAsXML(), document.writeAsXML().contains("Contact/prénom/"));
    }
}
