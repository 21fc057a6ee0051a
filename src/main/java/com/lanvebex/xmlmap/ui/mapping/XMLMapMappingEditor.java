/*
 * Embeds an editing page for one mapping document, either inside a multi-page editor or as a
 * standalone part. The page shows the current mapping's input and output structures as two trees
 * above a table of that mapping's links. The constructor subscribes the editor to the document's
 * notification dispatcher: the combo and tool items change the document, and receiveNotification
 * then refreshes the widgets, marks the editor dirty, or forwards link events to an optional
 * external dispatcher. Widgets are built lazily by createMappingPage, reached from
 * createPartControl or setActiveMap, which ends by activating the first mapping through
 * internalSetActiveMap. Saving serializes the document to XML and writes it as UTF-8 into the file
 * behind the editor input.
 */
package com.lanvebex.xmlmap.ui.mapping;

import com.lanvebex.catvbtjbase.CATVBTINotificationSubscriber;
import com.lanvebex.catvbtjbase.CATVBTMsg;
import com.lanvebex.catvbtjbase.CATVBTNotification;
import com.lanvebex.catvbtjbase.CATVBTNotificationDispatcher;
import com.lanvebex.xmlmap.model.event.XMLMapAddMappingLinkNotification;
import com.lanvebex.xmlmap.model.event.XMLMapAddMappingNotification;
import com.lanvebex.xmlmap.model.event.XMLMapCurrentMappingChangedNotification;
import com.lanvebex.xmlmap.model.event.XMLMapDeleteMappingNotification;
import com.lanvebex.xmlmap.model.event.XMLMapModelChangedNotification;
import com.lanvebex.xmlmap.model.event.XMLMapRemoveMappingLinkNotification;
import com.lanvebex.xmlmap.model.function.XMLMapFunction;
import com.lanvebex.xmlmap.model.mapping.XMLMapLink;
import com.lanvebex.xmlmap.model.mapping.XMLMapMappingObject;
import com.lanvebex.xmlmap.model.mapping.XMLMapNode;
import com.lanvebex.xmlmap.model.mapping.XMLMapObjectDefinition;
import com.lanvebex.xmlmap.model.mapping.XMLMapRootObject;
import com.lanvebex.xmlmap.ui.XMLMapEditorException;
import com.lanvebex.xmlmap.ui.XMLMapLinkInstance;
import com.lanvebex.xmlmap.ui.XMLMapPlugin;
import com.lanvebex.xmlmap.ui.function.XMLMapFunctionEditor;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.custom.TableTree;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DragSource;
import org.eclipse.swt.dnd.DropTarget;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.events.HelpEvent;
import org.eclipse.swt.events.HelpListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IPropertyListener;
import org.eclipse.ui.IWorkbenchPartSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.part.FileEditorInput;
import org.eclipse.ui.part.MultiPageEditorPart;

public class XMLMapMappingEditor implements IEditorPart, CATVBTINotificationSubscriber {

    /**
     * Mode for a part embedded in another editor: init ignores its input, so the file has to be
     * given through setXMLMapFile, and a successful save leaves the dirty flag as it was.
     */
    public static final int OPEN_INTEGRATED = 0;

    /**
     * Mode for a standalone part: init stores the editor input, and a successful save clears the
     * dirty flag.
     */
    public static final int OPEN_STANDALONE = 1;

    /**
     * Parent composite remembered by createPartControl; createMappingPage builds into it, so it
     * must be set before the page is built.
     */
    private Composite _parent = null;

    private IEditorInput _input = null;

    private IEditorSite _site = null;

    private ArrayList _propertyListenerList = null;

    /**
     * Owning multi-page editor; its shell parents every dialog and its file input supplies the
     * project, so it must be set before the page is built or any dialog opens.
     */
    private MultiPageEditorPart _multiPageEditor = null;

    private XMLMapTreeViewer _inputTreeViewer = null;

    private XMLMapTreeViewer _outputTreeViewer = null;

    private Label _voidEditingLabel = null;

    private Table _mappingTable = null;

    private TableViewer _mappingTableViewer = null;

    /**
     * Outer sash holding the trees above the link table; null means the page has not been built or
     * was torn down, which setActiveMap uses to decide whether to build widgets.
     */
    private SashForm _horizontalSashForm = null;

    private SashForm _verticalSashForm = null;

    /**
     * Mapping document being edited; its dispatcher delivers the notifications this editor reacts
     * to.
     */
    private XMLMapRootObject _document = null;

    private Image _mappingImage = null;

    private Image _mappingErrorImage = null;

    private Image _generateJavaCodeImage = null;

    private Composite _downTableComposite = null;

    private ToolBar _toolBar = null;

    private ToolItem _removeMappingToolItem = null;

    private ToolItem _generateJavaCodeToolItem = null;

    /**
     * Either OPEN_INTEGRATED or OPEN_STANDALONE, set once by the constructor.
     */
    private int _mappingMode = 0;

    private ToolItem _essaiItem = null;

    /**
     * SHOW or NO_SHOW; createPartControl decides from this value whether to build the page or tear
     * it down.
     */
    private int _mappingShowMode = 0;

    /**
     * Raised by any model-changed notification and by a failed save, and cleared only by a
     * standalone save.
     */
    private boolean _dirty = false;

    private static final int SHOW = 0;

    private static final int NO_SHOW = 1;

    private Combo _mappingChooseCombo = null;

    private Combo _mappingNamespaceAliases = null;

    private Image _NamespaceMapping = null;

    private Image _TargetNamespaceMapping = null;

    private Image _schemaMapping = null;

    private Image _inputMapping = null;

    private Image _outputMapping = null;

    private Image _mergeInput = null;

    private Image _mergeOutput = null;

    private Tree _NSTree = null;

    private Menu _inputTreeMenuToolTip = null;

    private Menu _outputTreeMenuToolTip = null;

    private Group _inputGroup = null;

    private Group _outputGroup = null;

    private Group _mappingTableGroup = null;

    private MenuItem _inputTreeMenuItem = null;

    private MenuItem _outputTreeMenuItem = null;

    private Menu _mappingTableMergeMenu = null;

    private Menu _mappingTableApplyFunction = null;

    private XMLMapFunctionEditor _functionEditor = null;

    private XMLMapFunction _currentDraggedFunction = null;

    /**
     * Dispatcher of the document, captured at construction and returned by getDispatcher.
     */
    private CATVBTNotificationDispatcher _XMLMapModeldispatcher = null;

    /**
     * Optional dispatcher that receives forwarded link-added and link-removed notifications; null
     * turns forwarding off.
     */
    private CATVBTNotificationDispatcher _externalDispatcher = null;

    /**
     * Marks that the mapping widgets exist, so internalSetActiveMap builds them only on first use.
     */
    private boolean _mappingPageCreated = false;


    /**
     * Delegates to the private constructor, then keeps the multi-page editor whose shell and input
     * the page needs later.
     */
    public XMLMapMappingEditor(XMLMapRootObject doc, MultiPageEditorPart multiPage, int mappingMode) {
        this(doc, mappingMode);
        _multiPageEditor = multiPage;
    }


    /**
     * Registers this editor with the document's dispatcher, so doc must not be null; the images
     * are looked up once from the plugin and reused by the widgets.
     */
    private XMLMapMappingEditor(XMLMapRootObject doc, int md) {
        _propertyListenerList = new ArrayList();
        _mappingMode = md;
        _document = doc;
        _XMLMapModeldispatcher = doc.getDispatcher();

        doc.getDispatcher().addSubscriber(this);

        _mappingImage = XMLMapPlugin.getDefault().getImage(XMLMapPlugin.XMLMAP_MAPPING);
        _mappingErrorImage = XMLMapPlugin.getDefault().getImage(XMLMapPlugin.XMLMAP_MAPPINGERROR);
        _generateJavaCodeImage = XMLMapPlugin.getDefault().getImage(XMLMapPlugin.XMLMAP_GENERATEJAVACODE);
        _NamespaceMapping = XMLMapPlugin.getDefault().getImage(XMLMapPlugin.XMLMAP_NAMESPACEMAPPING);
        _TargetNamespaceMapping = XMLMapPlugin.getDefault().getImage(XMLMapPlugin.XMLMAP_TARGETNAMESPACE);
        _schemaMapping = XMLMapPlugin.getDefault().getImage(XMLMapPlugin.XMLMAP_XMLFILE);
        _inputMapping = XMLMapPlugin.getDefault().getImage(XMLMapPlugin.XMLMAP_INPUT);
        _outputMapping = XMLMapPlugin.getDefault().getImage(XMLMapPlugin.XMLMAP_OUTPUT);
        _mergeInput = XMLMapPlugin.getDefault().getImage(XMLMapPlugin.XMLMAP_MERGEINPUT);
        _mergeOutput = XMLMapPlugin.getDefault().getImage(XMLMapPlugin.XMLMAP_MERGEOUTPUT);
    }

    /**
     * Serializes the whole document with writeAsXML and replaces the input file's contents with
     * its UTF-8 bytes. With no document nothing happens; with an input that is not a
     * FileEditorInput the XML is built but not written.
     */
    public void doSave(IProgressMonitor monitor) {
        if (_document != null) {
            // Only standalone mode clears the flag before writing; in integrated mode it keeps its
            // current value.
            if (_mappingMode == OPEN_STANDALONE) {
                this._dirty = false;
            }
            String xml = _document.writeAsXML();

            ByteArrayInputStream buf = new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8));
            if (_input != null && _input instanceof FileEditorInput) {
                // The two true flags force the write even when the file is out of sync with the
                // file system, and keep a local history entry.
                try {
                    ((FileEditorInput) _input).getFile().setContents(buf, true, true, monitor);
                }
                catch (Exception e) {
                    e.printStackTrace();
                    // A failed write leaves the document unsaved: the flag is raised again, the
                    // monitor is cancelled so the caller can tell the save did not complete, and
                    // the message is shown in an error dialog.
                    this._dirty = true;
                    monitor.setCanceled(true);
                    MessageDialog.openError(_multiPageEditor.getSite().getShell(), CATVBTMsg.get("XMLMapperError.Title"), e.getMessage());
                }
            }
        }

    }

    public void doSaveAs() {
    }

    public IEditorInput getEditorInput() {
        return _input;
    }

    public IEditorSite getEditorSite() {
        return _site;
    }

    public void gotoMarker(IMarker marker) {
    }

    /**
     * Keeps the site in every mode but takes the input only when standalone; an integrated editor
     * receives its file through setXMLMapFile instead.
     */
    public void init(IEditorSite site, IEditorInput input) throws PartInitException {
        _site = site;
        if (_mappingMode == OPEN_STANDALONE) {
            _input = input;
        }
    }

    /**
     * Sets the file used by doSave and getTitle; in integrated mode this is the only shown way to
     * set it.
     */
    public void setXMLMapFile(IEditorInput input) {
        this._input = input;
    }

    public boolean isDirty() {
        return _dirty;
    }

    public boolean isSaveAsAllowed() {
        return false;
    }

    public boolean isSaveOnCloseNeeded() {
        return false;
    }

    public void addPropertyListener(IPropertyListener listener) {
        _propertyListenerList.add(listener);
    }

    public void showStandardDisplay() {
        this._mappingShowMode = SHOW;
    }

    /**
     * Switches to the normal display and shows the given mapping. Before the widgets exist, the
     * mapping is first made current in the document and the whole page is built. createMappingPage
     * then calls this method again with the first mapping, and that call takes the
     * internalSetActiveMap path because the sash now exists.
     */
    public void setActiveMap(XMLMapMappingObject mapping) {

        _mappingShowMode = SHOW;

        if (_horizontalSashForm == null) {

            _document.setCurrentMapping(mapping);
            createPartControl(_parent);
        }

        else {
            internalSetActiveMap(mapping);
        }
    }

    /**
     * Loads both trees and the link table from the mapping and selects its combo entry; a null
     * mapping empties all three viewers. The page is built first if needed, as when a notification
     * arrives before createPartControl has run.
     */
    private void internalSetActiveMap(XMLMapMappingObject mapping) {

        if (!_mappingPageCreated)
            createMappingPage();

        if (mapping != null) {
            int i = _document.getMappingIndex(mapping);
            // Combo entries are added in document order, so the mapping's document index is also
            // its combo index.
            _mappingChooseCombo.select(i);

            _inputTreeViewer.setInput(mapping.getInputObjectDefinition());
            _outputTreeViewer.setInput(mapping.getOutputObjectDefinition());

            _mappingTableViewer.setInput(mapping);
        }
        else {

            _inputTreeViewer.setInput(null);
            _outputTreeViewer.setInput(null);

            _mappingTableViewer.setInput(null);

        }

    }

    public void showNothing() {

    }

    /**
     * Rebuilds the contents of the given parent according to the show mode, then lays the parent
     * out again so that disposed and newly created widgets are reflected.
     */
    public void createPartControl(Composite parent) {
        this._parent = parent;

        if (_mappingShowMode == NO_SHOW) {

            // Page widgets are torn down only when a sash exists and no placeholder label is
            // present.
            if (_voidEditingLabel == null && _horizontalSashForm != null) {

                _horizontalSashForm.dispose();
                _horizontalSashForm = null;
                _toolBar.dispose();
                _toolBar = null;

            }
        }

        else if (_mappingShowMode == SHOW) {

            int mappingNumber = 0;

            if (_document != null) {
                mappingNumber = _document.getMappingsNumber();
            }

            // With no mappings, an existing page is disposed when no label is present;
            // createMappingPage still runs afterwards.
            if (mappingNumber == 0) {
                if (_voidEditingLabel == null && _horizontalSashForm != null) {

                    _horizontalSashForm.dispose();
                    _horizontalSashForm = null;
                }

            } else {
                // With mappings, a placeholder label is removed when no page exists, or the
                // existing sash is disposed so that createMappingPage can rebuild it.
                if (_horizontalSashForm == null) {

                    if (_voidEditingLabel != null) {
                        _voidEditingLabel.dispose();
                        _voidEditingLabel = null;
                    }

                } else {
                    _horizontalSashForm.dispose();
                }
            }
            // Set before building so the setActiveMap call at the end of createMappingPage does
            // not start a second build through internalSetActiveMap.
            _mappingPageCreated = true;

            createMappingPage();

        }
        _parent.layout();
    }

    public void dispose() {
    }

    public IWorkbenchPartSite getSite() {
        return _site;
    }

    /**
     * Uses the input's name, or a placeholder when no input has been set yet.
     */
    public String getTitle() {
        if (_input == null) {
            return "<untitled>";
        }

        return _input.getName();
    }

    public Image getTitleImage() {
        return XMLMapPlugin.getDefault().getImage(XMLMapPlugin.XMLMAP_EDITOR_ICON);
    }

    public String getTitleToolTip() {
        return "Acme Corp XMLMap editor";
    }

    public void removePropertyListener(IPropertyListener listener) {
        _propertyListenerList.remove(listener);
    }

    public void setFocus() {
    }


    public Object getAdapter(Class adapter) {
        return null;
    }

    public void setDocument(XMLMapRootObject doc) {
        _document = doc;
    }

    /**
     * Links the nodes found at the two XPaths in the current mapping, first turning array nodes
     * into array instances so that both ends match. Null, empty or identical paths are ignored.
     * Failures are reported in a localized error dialog instead of being thrown.
     */
    public void addMapping(String inputXPath, String outputXPath) {
        if (inputXPath == null || outputXPath == null)
            return;
        if (inputXPath.length() == 0 || outputXPath.length() == 0 || inputXPath.equals(outputXPath))
            return;

        boolean exitAddLink = false;

        int errorCodeAddLinkOperation = 0;

        XMLMapMappingObject currentMapping = _document.getCurrentMapping();
        XMLMapNode inputNode = currentMapping.getInputObjectDefinition().getObjectFromXPath(inputXPath);
        XMLMapNode outputNode = currentMapping.getOutputObjectDefinition().getObjectFromXPath(outputXPath);
        // When only the input is an array, a new instance of the input array is linked to the
        // plain output node; the next check does the same for an array output fed from a plain
        // input.
        if (inputNode.isArray() && !outputNode.isArray()) {
            inputNode = inputNode.addArrayInstance(-1);
        }

        if (!inputNode.isArray() && outputNode.isArray()) {
            outputNode = outputNode.addArrayInstance(-1);
        }

        // When both ends are arrays the user decides in a dialog. Return code 1 abandons the link.
        // Any other code adds either one new instance on each side or, when the list option is
        // selected, an instance keyed by the variable j on each side.
        if (inputNode.isArray() && outputNode.isArray()) {

            XMLMapLinkInstance linkInstanceDialog = new XMLMapLinkInstance(_multiPageEditor.getSite().getShell());
            int result = linkInstanceDialog.open();

            switch (result) {

            default: {
                boolean forEachInstances = linkInstanceDialog.listSelected();

                if (!forEachInstances) {
                    inputNode = inputNode.addArrayInstance(-1);
                    outputNode = outputNode.addArrayInstance(-1);
                } else {
                    inputNode = inputNode.addVariableArrayInstance("j");
                    outputNode = outputNode.addVariableArrayInstance("j");
                }
                break;
            }
            case 1: {
                exitAddLink = true;
                break;
            }
            }
        }

        // an array that holds instances already gets no variable instance
        if (inputNode == null || outputNode == null) {
            displayNLSErrorDialog(_multiPageEditor.getSite().getShell(), "XMLMapperError.Title",
                    "LinkNotCreated.Error", "ArrayAlreadyInstanciated.Error.Reasons");
            return;
        }

        if (!exitAddLink) {
            errorCodeAddLinkOperation = currentMapping.addLink(inputNode, outputNode);
        } else
            return;

        // Non-zero codes from addLink select the reason key: 1 invalid arguments, 2 same input and
        // output, 3 parent already valued; 0 or any other code shows nothing.
        if (errorCodeAddLinkOperation == 1) {
            displayNLSErrorDialog(_multiPageEditor.getSite().getShell(), "XMLMapperError.Title",
                    "LinkNotCreated.Error", "InvalidArgumentsForLink.Error.Reasons");
        } else if (errorCodeAddLinkOperation == 2) {
            displayNLSErrorDialog(_multiPageEditor.getSite().getShell(), "XMLMapperError.Title",
                    "LinkNotCreated.Error", "LinkSameInputOutput.Error.Reasons");
        } else if (errorCodeAddLinkOperation == 3) {
            displayNLSErrorDialog(_multiPageEditor.getSite().getShell(), "XMLMapperError.Title",
                    "LinkNotCreated.Error", "FatherAlreadyValuated.Error.Reasons");
        }

    }

    /**
     * Removes each link selected in the mapping table from the current mapping, one at a time; an
     * empty selection changes nothing. The toolbar caller shows any XMLMapEditorException in an
     * error dialog.
     */
    public void removeSelectedMapping() throws XMLMapEditorException {
        IStructuredSelection selectedMappingLink = (IStructuredSelection) _mappingTableViewer.getSelection();

        Object[] o = selectedMappingLink.toArray();
        for (int i = 0; i < o.length; i++) {
            _document.getCurrentMapping().removeLink((XMLMapLink) o[i]);
        }

    }

    /**
     * Builds the page as a two-column grid: the mapping combo and toolbar sit on the first row,
     * and a sash spanning both columns holds the input and output trees above the link table. It
     * then wires drag from the input tree and drop onto the output tree, cell editing of the
     * output tree, the remove tool item and the table menu. Finally it activates the first
     * mapping.
     */
    private void createMappingPage() {

        GridLayout gridLayout = new GridLayout();

        gridLayout.numColumns = 2;
        _parent.setLayout(gridLayout);

        GridData gridData = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING | GridData.VERTICAL_ALIGN_CENTER);
        gridData.horizontalSpan = 2;
        gridData.verticalSpan = 1;

        _mappingChooseCombo = new Combo(this._parent, SWT.DROP_DOWN | SWT.H_SCROLL | SWT.FLAT);

        // One entry per mapping in document order, labelled as input name -> output name;
        // receiveNotification uses the same format when a mapping is added later.
        for (int i = 0; i < _document.getMappingsNumber(); ++i) {
            _mappingChooseCombo.add(_document.getMappingByIndex(i).getInputObjectDefinition().getObjectName() + " -> "
                    + _document.getMappingByIndex(i).getOutputObjectDefinition().getObjectName());
        }

        GridData gridDataToolBar = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING | GridData.VERTICAL_ALIGN_CENTER);
        gridDataToolBar.horizontalSpan = 1;
        gridDataToolBar.verticalSpan = 1;

        _mappingChooseCombo.setLayoutData(gridDataToolBar);

        // The same GridData object, now one column wide, is reused below for the toolbar.
        gridData.horizontalSpan = 1;

        _mappingChooseCombo.addSelectionListener(new SelectionListener() {

            public void widgetDefaultSelected(SelectionEvent event) {

            }

            // Only the document's current mapping changes here; the widgets are refreshed through
            // receiveNotification when a current-mapping-changed notification arrives.
            public void widgetSelected(SelectionEvent event) {

                XMLMapMappingObject mapping = _document.getMappingByIndex(_mappingChooseCombo.getSelectionIndex());
                _document.setCurrentMapping(mapping);

            }
        });

        _toolBar = new ToolBar(_parent, SWT.HORIZONTAL);
        _toolBar.setLayoutData(gridData);

        // Created after the combo and toolbar, so it fills the second grid row, spans both columns
        // and takes all spare space.
        _horizontalSashForm = new SashForm(_parent, SWT.VERTICAL);
        GridData gridData1 = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
        gridData1.horizontalSpan = 2;
        gridData1.verticalSpan = 1;
        gridData1.grabExcessHorizontalSpace = true;
        gridData1.grabExcessVerticalSpace = true;
        _horizontalSashForm.setLayoutData(gridData1);

        _verticalSashForm = new SashForm(_horizontalSashForm, SWT.HORIZONTAL);
        _horizontalSashForm.SASH_WIDTH = 3;
        _verticalSashForm.SASH_WIDTH = 3;

        _inputGroup = new Group(_verticalSashForm, SWT.SHADOW_ETCHED_IN);
        _outputGroup = new Group(_verticalSashForm, SWT.SHADOW_OUT);

        _inputGroup.setText(" input ");
        _outputGroup.setText(" output ");

        _inputGroup.setLayout(new FillLayout());
        _outputGroup.setLayout(new FillLayout());


        TableTree inputTree = new TableTree(_inputGroup, SWT.FULL_SELECTION);
        Table table1 = inputTree.getTable();

        TableColumn nameColumn = new TableColumn(table1, 0);
        nameColumn.setText("Name");

        TableColumn typeColumn = new TableColumn(table1, 1);
        typeColumn.setText("Type");

        _inputTreeViewer = new XMLMapTreeViewer(inputTree);
        nameColumn.pack();
        typeColumn.pack();

        TableTree outputTree = new TableTree(_outputGroup, SWT.FULL_SELECTION);
        Table table2 = outputTree.getTable();

        TableColumn nameColumn1 = new TableColumn(table2, 0);
        nameColumn1.setText("Name");

        TableColumn typeColumn1 = new TableColumn(table2, 1);
        typeColumn1.setText("Type");

        _outputTreeViewer = new XMLMapTreeViewer(outputTree);
        nameColumn1.pack();
        typeColumn1.pack();

        _inputTreeViewer.getTableTree().getTable().setLinesVisible(true);
        _inputTreeViewer.getTableTree().getTable().setHeaderVisible(true);
        _inputTreeViewer.setContentProvider(new XMLMapTreeContentProvider(_inputTreeViewer));

        _inputTreeViewer.setLabelProvider(new XMLMapTreeLabelProvider(XMLMapTreeLabelProvider.INPUT));

        // The drop listener on the output tree is handed this editor, while the drag listener
        // needs only the input viewer.
        XMLMapDragSourceListener dragSourceListener = new XMLMapDragSourceListener(_inputTreeViewer);
        XMLMapDropTargetListener dropTargetListener = new XMLMapDropTargetListener(_outputTreeViewer, this);

        XMLMapTreeSelectionListener treeSelection1 = new XMLMapTreeSelectionListener(this,
                0, _inputTreeViewer);
        _inputTreeViewer.getTableTree().addSelectionListener(treeSelection1);

        // Input rows are dragged as text, the only transfer type the output tree's drop target
        // accepts, so both transfer lists have to stay in step.
        int operationsSource = DND.DROP_COPY | DND.DROP_MOVE | DND.DROP_LINK;
        final DragSource inputTreeSource = new DragSource(_inputTreeViewer.getTableTree().getTable(), operationsSource);
        Transfer[] typesSource = new Transfer[] { TextTransfer.getInstance() };
        inputTreeSource.addDragListener(dragSourceListener);
        inputTreeSource.setTransfer(typesSource);


        _outputTreeViewer.getTableTree().getTable().setLinesVisible(true);
        _outputTreeViewer.getTableTree().getTable().setHeaderVisible(true);

        String[] columnProperties1 = { "Name", "Type" };

        _outputTreeViewer.setColumnProperties(columnProperties1);
        _outputTreeViewer.setContentProvider(new XMLMapTreeContentProvider(_outputTreeViewer));
        _outputTreeViewer.setLabelProvider(new XMLMapTreeLabelProvider(XMLMapTreeLabelProvider.OUTPUT));
        XMLMapTreeSelectionListener treeSelection2 = new XMLMapTreeSelectionListener(this,
                1, _outputTreeViewer);
        _outputTreeViewer.getTableTree().addSelectionListener(treeSelection2);
        // Column Name is edited as plain text and column Type through a dialog cell editor,
        // matching the column properties set above.
        CellEditor[] editors = new CellEditor[2];
        editors[0] = new TextCellEditor(table2);

        // The project is the first segment of the edited file's workspace path, so this cast
        // requires the multi-page editor's input to be a file input; the project goes to the type
        // cell editor and to the cell modifier.
        String projectName = ((IFileEditorInput) (_multiPageEditor.getEditorInput())).getFile().getFullPath().segment(0);
        IWorkspaceRoot workspace = ResourcesPlugin.getWorkspace().getRoot();
        IProject project = workspace.getProject(projectName);

        editors[1] = new XMLMapMappingDialogCellEditor(table2, project);

        _outputTreeViewer.setCellEditors(editors);
        _outputTreeViewer.setCellModifier(new XMLMapMappingCellModifier(_outputTreeViewer, project,
                (XMLMapMappingDialogCellEditor) editors[1]));
        int operationsTarget = DND.DROP_COPY | DND.DROP_MOVE | DND.DROP_LINK;
        DropTarget outputTreeTarget = new DropTarget(_outputTreeViewer.getTableTree().getTable(), operationsTarget);
        Transfer[] typesTarget = new Transfer[] { TextTransfer.getInstance() };
        outputTreeTarget.setTransfer(typesTarget);

        outputTreeTarget.addDropListener(dropTargetListener);


        // Second child of the outer sash, which places the link table below the two trees.
        SashForm tableSashForm = new SashForm(_horizontalSashForm, SWT.VERTICAL);
        SashForm tableGroupSashForm = new SashForm(tableSashForm, SWT.HORIZONTAL);

        _mappingTableGroup = new Group(tableGroupSashForm, SWT.SHADOW_ETCHED_IN);
        _mappingTableGroup.setText(" Mappings ");
        _mappingTableGroup.setLayout(new FillLayout());

        this._mappingTableViewer = new TableViewer(_mappingTableGroup, 3842);
        _mappingTableViewer.setLabelProvider(new XMLMapTableLabelProvider());
        _mappingTableViewer.setContentProvider(new XMLMapTableContentProvider(_mappingTableViewer));

        GridLayout layout = new GridLayout();
        layout.numColumns = 1;
        _mappingTableGroup.setLayout(layout); // the table below is laid out with a GridData
        _mappingTable = _mappingTableViewer.getTable();
        GridData tableData = new GridData();
        tableData.horizontalAlignment = SWT.FILL;
        tableData.verticalAlignment = SWT.FILL;
        tableData.grabExcessHorizontalSpace = true;
        tableData.grabExcessVerticalSpace = true;
        tableData.verticalSpan = 3;

        _mappingTable.setLayoutData(tableData);
        _mappingTable.setEnabled(true);
        _mappingTable.setLinesVisible(true);
        _mappingTable.setHeaderVisible(true);

        // Three resizable columns of 200 pixels each for the source, target and default mapping of
        // each link.
        TableColumn sourceColumn = new TableColumn(_mappingTable, 2);
        sourceColumn.setResizable(true);
        sourceColumn.setText("Source");
        sourceColumn.setWidth(200);

        TableColumn targetColumn = new TableColumn(_mappingTable, 2);
        targetColumn.setText("Target");
        targetColumn.setResizable(true);
        targetColumn.setWidth(200);

        TableColumn functionColumn = new TableColumn(_mappingTable, 2);
        functionColumn.setText("default Mapping");
        functionColumn.setResizable(true);
        functionColumn.setWidth(200);

        // The table selection listener gets both trees, the table viewer and this editor, so a
        // table selection can act on all of them.
        _mappingTable.addSelectionListener(new XMLMapTableSelectionListener(_inputTreeViewer, _outputTreeViewer,
                _mappingTableViewer, this));

        // Help requests on the input tree only print the widget to standard output.
        _inputTreeViewer.getTableTree().addHelpListener(new HelpListener() {

            public void helpRequested(HelpEvent e) {

                System.out.println("Class : " + e.widget.toString());

            }

        });

        this._removeMappingToolItem = new ToolItem(_toolBar, SWT.PUSH);
        _removeMappingToolItem.setImage(this._mappingErrorImage);
        _removeMappingToolItem.setToolTipText("Remove a mapping element, or a whole mapping");


        // Removal errors are printed and shown in a dialog under the localized error title instead
        // of propagating into SWT.
        _removeMappingToolItem.addSelectionListener(new SelectionListener() {

            public void widgetDefaultSelected(SelectionEvent event) {
            }

            public void widgetSelected(SelectionEvent event) {
                try {
                    removeSelectedMapping();
                }
                catch (XMLMapEditorException e) {
                    e.printStackTrace();
                    MessageDialog.openError(_multiPageEditor.getSite().getShell(), CATVBTMsg.get("XMLMapperError.Title"), e.getMessage());
                }
            }

        });

        // Each tree's selection listener is given the group that frames that tree.
        treeSelection1.setGroup(_inputGroup);
        treeSelection2.setGroup(_outputGroup);

        this._parent.layout();

        // The merge menu becomes the context menu of the group around the link table.
        createMappingTableMenus();

        _mappingTableGroup.setMenu(_mappingTableMergeMenu);

        // Shows the first mapping; setActiveMap reaches internalSetActiveMap here because the sash
        // was just created.
        setActiveMap(_document.getMappingByIndex(0));
    }

    private String[] convertObjectArrayToStringArray(Object[] objtab) {
        String[] strtab = new String[objtab.length];
        for (int i = 0; i < objtab.length; ++i) {
            strtab[i] = (String) objtab[i];
        }
        return strtab;
    }

    /**
     * Viewer label for an element: the object name for an object definition, otherwise toString of
     * the object.
     */
    public String getText(Object object) {
        if (object instanceof XMLMapObjectDefinition) {
            XMLMapObjectDefinition objectDefinition = (XMLMapObjectDefinition) object;
            return objectDefinition.getObjectName();
        }

        else {
            return object.toString();
        }
    }

    /**
     * Builds the link table's context menu with merge-inputs and merge-outputs entries and their
     * images.
     */
    private void createMappingTableMenus() {
        this._mappingTableMergeMenu = new Menu(_mappingTableGroup);
        MenuItem mergeInputItem = new MenuItem(_mappingTableMergeMenu, SWT.PUSH);
        mergeInputItem.setImage(this._mergeInput);
        mergeInputItem.setText("merge inputs");

        MenuItem mergeOutputItem = new MenuItem(_mappingTableMergeMenu, SWT.PUSH);
        mergeOutputItem.setImage(this._mergeOutput);
        mergeOutputItem.setText("merge outputs");
    }

    public void setCurrentDraggedFunction(XMLMapFunction currentFunction) {

    }

    /**
     * Reacts to document events. A model-changed notification raises the dirty flag and is tested
     * on its own, before the else-if chain. The chain handles a change of current mapping, added
     * and deleted mappings, and forwards link additions and removals to the external dispatcher
     * when one is set.
     */
    public void receiveNotification(CATVBTNotification notification) {
        if (notification instanceof XMLMapModelChangedNotification)
            this._dirty = true;

        // A change of mapping reloads the trees, the table and the combo selection, or clears the
        // viewers when the new mapping is null.
        if (notification instanceof XMLMapCurrentMappingChangedNotification) {
            XMLMapCurrentMappingChangedNotification changed = (XMLMapCurrentMappingChangedNotification) notification;
            XMLMapMappingObject mapping = changed.getNewMappingObject();
            internalSetActiveMap(mapping);
        }

        else if (notification instanceof XMLMapAddMappingLinkNotification) {
            if (this._externalDispatcher != null) {
                _externalDispatcher.dispatchNotification(notification);
            }
        }

        else if (notification instanceof XMLMapAddMappingNotification) {
            // The new mapping is appended in the same label format as createMappingPage, selected
            // as the last entry, and shown at once.
            XMLMapMappingObject map = ((XMLMapAddMappingNotification) notification).getMappingObject();
            _mappingChooseCombo.add(map.getInputObjectDefinition().getObjectName() + " -> "
                    + map.getOutputObjectDefinition().getObjectName());
            int count = _mappingChooseCombo.getItemCount();
            _mappingChooseCombo.select(count - 1);

            this.internalSetActiveMap(map);

        }

        else if (notification instanceof XMLMapDeleteMappingNotification) {
            // The deleted mapping's document index is used as its combo index, since entries
            // follow document order. Afterwards the first remaining entry is selected, or the text
            // is reset when none remain. Combo.select fires no selection event, so this does not
            // change the document's current mapping.
            XMLMapDeleteMappingNotification n = (XMLMapDeleteMappingNotification) notification;
            int index = n.getMappingIndex();
            _mappingChooseCombo.remove(index);
            if (_mappingChooseCombo.getItemCount() == 0)
                _mappingChooseCombo.setText("");
            else
                _mappingChooseCombo.select(0);

        }

        else if (notification instanceof XMLMapRemoveMappingLinkNotification) {
            if (this._externalDispatcher != null) {
                _externalDispatcher.dispatchNotification(notification);
            }
        }

    }

    public CATVBTNotificationDispatcher getDispatcher() {
        return _XMLMapModeldispatcher;
    }

    /**
     * Passing null turns off forwarding of link notifications.
     */
    public void setExternalDispatcher(CATVBTNotificationDispatcher dispatcher) {
        this._externalDispatcher = dispatcher;
    }

    /**
     * Opens an error dialog whose title and message come from the first two message keys; the text
     * for the name key becomes the detail of an ERROR status under this plugin's id.
     */
    public static void displayNLSErrorDialog(Shell parentShell, String titleKeyMessage, String parentMessageKey, String name) {
        String errorMessage = CATVBTMsg.get(name);
        Status statusObject = new Status(IStatus.ERROR, XMLMapPlugin.pluginId, IStatus.ERROR, errorMessage, null);
        ErrorDialog.openError(parentShell, CATVBTMsg.get(titleKeyMessage), CATVBTMsg.get(parentMessageKey), statusObject);
    }

}
