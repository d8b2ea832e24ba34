/*
 * Shows an image in a Swing panel and lets the user annotate it with hot spots, paths, labels and
 * an eraser, using tool buttons built from the bit mask in m_tools. All image, path and annotation
 * state lives in one ImageEditorDocument: the editor's setters pass through to it, and most
 * buttons and actions listen to it so they are enabled only while it holds a source image. An
 * image can arrive through the file chooser, clipboard paste, drag and drop or the
 * TransferHandler, and cut and copy export through that same handler. Longer operations are
 * bracketed by beginWait and endWait, which count nested calls and block input to the window while
 * the count is above zero. The constructor must create the document before setupActions and
 * initUI, because actions and buttons register document listeners as they are built.
 */
package com.ti.eps.awt.imageEditor;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.ti.eps.awt.SwingWorker;
import com.ti.eps.awt.borders.DottedBorder;
import com.ti.eps.awt.imageEditor.pathEditor.PathEditor;
import com.ti.eps.awt.imageEditor.pathEditor.PathInfo;
import com.ti.eps.awt.imageEditor.pathEditor.PathInfoEvent;
import com.ti.eps.awt.imageEditor.pathEditor.PathInfoListener;
import com.ti.eps.awt.imageEditor.resources.ResourceManager;
import com.ti.eps.awt.imageIO.ImageReaderWriter;
import com.ti.eps.awt.layout.FlexBoxLayout;
import com.ti.eps.awt.layout.FlexBoxLayoutConstraint;
import com.ti.eps.awt.transferable.ImageTransferable;
import com.ti.eps.awt.undoRedo.NotUndoable;
import com.ti.eps.awt.undoRedo.UndoableComponent;
import com.ti.eps.awt.userFeedback.ErrorInformation;
import com.ti.eps.awt.userFeedback.UserInformationDisplayInterface;
import com.ti.eps.device.DeviceFactory;
import com.ti.eps.device.DeviceSettings;
import com.ti.eps.nav.fileChooser.NavFileChooser;
import com.ti.eps.util.clipboard.ClipboardEvent;
import com.ti.eps.util.clipboard.ClipboardListener;
import com.ti.eps.util.clipboard.ClipboardReader;
import com.ti.eps.util.profiles.ProfileManagerInterface;
import com.ti.eps.util.profiles.UserProperty;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceContext;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.dnd.InvalidDnDOperationException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowListener;
import java.awt.image.ImageObserver;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.FocusManager;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;
import javax.swing.UIManager;
import javax.swing.event.EventListenerList;
import javax.swing.event.UndoableEditListener;

/**
 * A component which allows a user to view an image and annotate it with hot
 * spots, paths and labels.
 */
public class ImageEditor extends JPanel
    implements ImageObserver,ImageEditorTools,ImageEditorActions,UndoableComponent {

    protected String s_defaultDirectory = "";
    /**
     * Holds the ImageEditorChangeListeners that fireZoomChanged and fireToolChanged walk; being
     * transient, it is skipped by serialization.
     */
    protected transient EventListenerList m_listenerList = new EventListenerList();
    /** Action */
    protected int DRAG_ACTION = DnDConstants.ACTION_COPY_OR_MOVE;
    /**
     * Replaced on every setupImageActions call; DGListener passes whichever instance is current to
     * startDrag.
     */
    protected DragSourceListener dsListener;
    protected DropTargetListener dtListener;
    /**
     * Gets the shared default DragSource appended once per setupImageActions call, so the same
     * object can appear several times.
     */
    protected java.util.ArrayList m_DragSources = new java.util.ArrayList(0);

    /**
     * Bound to Shift+F10 in initUI so the context menu can be opened from the keyboard.
     */
    protected PopupAction m_popupAction = new PopupAction();

    protected ProfileManagerInterface m_pmgr = null;
    protected UserInformationDisplayInterface m_uidisplay = null;

    /**
     * Single model shared by every device view, the path editor and all enable-state listeners;
     * created in the constructor before anything registers on it.
     */
    protected ImageEditorDocument m_previewDocument = null;

    /**
     * Bit mask of tool flags; each builder tests (m_tools & FLAG) == FLAG, so a tool appears only
     * when all of its bits are set.
     */
    protected int m_tools = 0;

    /**
     * -1 means no drawing tool chosen yet; the first selectable tool built while it is negative
     * selects itself, so toolbar order decides the default.
     */
    protected int m_selectedTool = -1;
    /**
     * Starts false so that the expandView(true) call made by createPanelLayout takes the expand
     * branch and adds every panel.
     */
    protected boolean m_isExpanded = false;

    /**
     * Set to this in initUI; expandView adds and removes the child panels through it.
     */
    protected JComponent m_mainPanel;
    protected JComponent m_viewsPanel;
    protected JComponent m_toolsPanel;
    protected JComponent m_imageButtonPanel;
    protected JComponent m_additionalOptionsPanel;

    protected CardPane m_cardPane;

    /**
     * Maps a device type string to the Integer card index it was given in createViews, for
     * setDeviceView.
     */
    protected java.util.Map m_deviceViews = new java.util.HashMap();

    protected AbstractButton m_expandCollapseButton;
    protected AbstractButton m_pickButton;
    protected AbstractButton m_removeButton;
    protected Action m_expandCollapseAction = new ExpandCollapseAction();
    protected PathEditor m_pathEditor;
    /**
     * Created only when CORRECT_RESPONSE_TYPE_TOOL is set; otherwise it stays null.
     */
    protected NotUndoableJCheckBox m_answerType;

    /**
     * Stored by setInteractiveMode and read back through getInteractiveMode by subclasses and
     * classes in the package.
     */
    protected boolean m_interactiveMode = true;


    /**
     * Built in setupActions and shared by the toolbar buttons, the popup menu and getAction, so
     * their enabled state is the same everywhere.
     */
    protected Action m_cutAction;
    protected Action m_copyAction;
    protected Action m_pasteAction;
    protected Action m_deleteAction;
    protected Action m_launchAction;

    /**
     * Attached by setupImageActions to the editor and to each device view, so right-clicking
     * anywhere on the image opens the menu.
     */
    protected MouseListener m_popupMenuListener = new PopupMenuListener();
    protected FocusListener m_focusListener = new ImageFocusListener();
    protected MouseListener m_mouseClickListener = new MouseClickListener();

    /**
     * Creates a new ImageEditor with a default set of tools and an empty source
	 * image.
     */
    public ImageEditor() {
        // Passing null for the profile manager makes the file chooser start in an empty directory
        // and save no session directory; a null display makes every error message silently
        // skipped.
        this(DEFAULT_TOOLS,null,null);
    }

    /**
     * Creates a new ImageEditor with a default set of tools and an empty source
	 * image.
     */
    public ImageEditor(ProfileManagerInterface pmi,
        UserInformationDisplayInterface uidi) {
        this(DEFAULT_TOOLS,pmi,uidi);
    }


    /**
     * Creates a new ImageEditor with the specified set of tools and an empty source
	 * image.  
     */
    public ImageEditor(int tools) {
        this(tools,null,null);
    }

    /**
     * Creates a new ImageEditor with the specified set of tools, profile
     * manager and user information display.
     */
    public ImageEditor(int tools, ProfileManagerInterface pmi,
        UserInformationDisplayInterface uidi) {
        // A null background makes Swing paint this panel with its parent's background.
        setBackground(null);
        m_tools = tools;
        m_pmgr  = pmi;
        m_uidisplay = uidi;
        // Must come before setupActions, because every action constructor adds a listener to this
        // document.
        m_previewDocument = new ImageEditorDocument(this);
        setupActions();
        initUI();
        // Installed last; the cut, copy and paste actions call getTransferHandler() to reach it.
        setTransferHandler(new ImageTransferHandler());
    }

    public ImageEditorDocument getDocument() {
        return m_previewDocument;
    }

    /**
     * Each BaseAction subclass registers a document listener in its constructor, so this needs
     * m_previewDocument to exist already.
     */
    protected void setupActions() {

        m_cutAction = new CutAction();
        m_copyAction = new CopyAction();
        m_pasteAction = new PasteAction();
        m_deleteAction = new DeleteAction();
        m_launchAction = new LaunchAction();

    }


    /**
     * Selects the device view card for the given device type.
     */
    public void setDeviceView(String deviceType) {
        // Unknown types are ignored; for example, if the device at position 2 of DeviceFactory had
        // type T, setDeviceView(T) finds Integer 2 and shows card 2.
        Integer index = (Integer)m_deviceViews.get(deviceType);
        if (index != null) {
            m_cardPane.setSelectedIndex(index.intValue());
        }
    }


    /**
     * Creates the path editor on first use, forwards its path events to the document through
     * CTPPathInfoListener, and registers it as a document listener so it can follow document
     * changes.
     */
    protected PathEditor getPathEditor() {
        if (m_pathEditor == null) {
            m_pathEditor = new PathEditor();
            m_pathEditor.addPathInfoListener(new CTPPathInfoListener());
            addImageEditorDocumentListener(m_pathEditor);
        }


        // pass the focus on to the ImageEditor itself
        m_pathEditor.addFocusListener(
            new FocusAdapter() {
                // Moves focus from the path editor to the editor itself, so the dotted focus
                // border in updateFocus shows for the whole component.
                public void focusGained(FocusEvent f) {
                    ImageEditor.this.requestFocus();
                }
            }
        );


        return m_pathEditor;
    }


    public void setInteractiveMode(boolean mode) {
        m_interactiveMode = mode;
    }

    protected boolean getInteractiveMode() {
        return m_interactiveMode;
    }

    /**
     * Turns path editor events into document calls keyed by path name; if addPath throws
     * MaxPathsExceededException, the limit is passed as the message argument, and the warning
     * appears only when a display is set.
     */
    protected class CTPPathInfoListener implements PathInfoListener {
        public void pathInfoChanged(PathInfoEvent e) {
            try {
                // For PATH_SELECTED the changed object may be null, which clears the selection
                // through selectPath(null); the other cases call getName on it directly.
                PathInfo pi = (PathInfo)e.getChangedObject();

                switch (e.getChangeType()) {
                    case PathInfoEvent.PATH_ADDED:
                        addPath(pi.getName());
                        break;

                    case PathInfoEvent.PATH_REMOVED:
                        removePath(pi.getName());
                        break;

                    case PathInfoEvent.PATH_SELECTED:
                        if (pi != null) {
                            selectPath(pi.getName());
                        } else {
                            selectPath(null);
                        }
                        break;


                    case PathInfoEvent.PATH_MODIFIED:
                        // Passes the path's generate-alternatives flag so the document can update
                        // that path.
                        updatePathAlts(pi.getName(),pi.isGenAltPaths());
                        break;

                }
            } catch (MaxPathsExceededException mpe) {
                if (m_uidisplay != null) {
                    // display a warning
                    Object[] arguments = {new Integer(mpe.getMaxNumPaths())};
                    m_uidisplay.displaySevere(
                        new ErrorInformation(
                            getFrame(),
                            ErrorInformation.LEVEL_MODERATE,
                            ResourceManager.getString("ImageEditor.errors.tooManyPathsError",arguments),
                            null
                        )
                    );
                }

            }
        }
    }

    /**
     * Brackets the document update with a wait cursor, then refreshes the remove button, which no
     * document listener manages.
     */
    public void setImage(String fileName, Image sourceImage) {
        beginWait();
        m_previewDocument.setSourceImage(sourceImage);

        refreshPickState();

        endWait();
    }

    public Image getImage() {
        return m_previewDocument.getSourceImage();
    }

    /**
     * Values compared elsewhere with IMAGE_POS_N and IMAGE_POS_S; the position toggle is selected
     * exactly when this equals IMAGE_POS_N.
     */
    public int getImagePosition() {
        return m_previewDocument.getImagePosition();
    }

    public void setImagePosition(int pos) {
        m_previewDocument.setImagePosition(pos);
    }

    public int getImageFilterType() {
        return m_previewDocument.getImageFilterType();
    }

    public void setImageFilterType(int filterType) {
        m_previewDocument.setImageFilterType(filterType);
    }

    /**
     * Setting a null source makes the document listeners disable every image-dependent button and
     * action.
     */
    public void removeImage() {
        m_previewDocument.setSourceImage(null);
        refreshPickState();
    }

    /**
     * Throws when the document refuses another path; CTPPathInfoListener catches this and reports
     * the limit.
     */
    public void addPath(String pathName) throws MaxPathsExceededException {
        m_previewDocument.addPath(pathName);
    }

    public void removePath(String pathName) {
        m_previewDocument.removePath(pathName);
    }

    public void updatePathAlts(String pathName, boolean genAlts) {
        m_previewDocument.updatePathAlts(pathName,genAlts);
    }

    public void selectPath(String pathName) {
        m_previewDocument.selectPath(pathName);
    }

    /**
     * Installs a vertical FlexBoxLayout on this panel; the children are then placed by expandView,
     * which reads the panel fields set in initUI.
     */
    protected void createPanelLayout(JComponent top, JComponent views, JComponent tools, JComponent buttons, JComponent addlOptions) {

        // Fill the whole thing with a FlexBoxLayout.
        FlexBoxLayout layout = new FlexBoxLayout(this,BoxLayout.Y_AXIS);
        setLayout(layout);

        // set these to the initial view
        expandView(true);
        

    }

    /**
     * Removes all child panels and re-adds them, so the order is always views, tools, buttons,
     * options when expanded and only the button panel when collapsed; a request for the current
     * state changes nothing but the flag. Needs m_expandCollapseButton and the panel fields to be
     * set first.
     */
    protected void expandView(boolean expand) {
        if (expand && !isExpanded()) {
            //expand
            m_expandCollapseButton.setSelected(false);
            // The toggle is unselected while expanded, so it shows its plain icon and the tooltip
            // offers to collapse.
            m_expandCollapseButton.setToolTipText(ResourceManager.getString("ImageEditor.tools.expandButton.collapseText"));
            m_mainPanel.remove(m_viewsPanel);
            m_mainPanel.remove(m_toolsPanel);
            m_mainPanel.remove(m_imageButtonPanel);
            if (m_additionalOptionsPanel != null) {
                m_mainPanel.remove(m_additionalOptionsPanel);
            }
            m_mainPanel.add(m_viewsPanel,new FlexBoxLayoutConstraint(150,250));
            m_mainPanel.add(m_toolsPanel,new FlexBoxLayoutConstraint(100,200));
            m_mainPanel.add(m_imageButtonPanel,new FlexBoxLayoutConstraint(150,250));
            if (m_additionalOptionsPanel != null) {
                m_mainPanel.add(m_additionalOptionsPanel,new FlexBoxLayoutConstraint(150,250));
            }
        } else if (!expand && isExpanded()) {
            // collapse
            m_expandCollapseButton.setSelected(true);
            m_expandCollapseButton.setToolTipText(ResourceManager.getString("ImageEditor.tools.expandButton.expandText"));
            m_mainPanel.remove(m_viewsPanel);
            m_mainPanel.remove(m_toolsPanel);
            m_mainPanel.remove(m_imageButtonPanel);
            if (m_additionalOptionsPanel != null) {
                m_mainPanel.remove(m_additionalOptionsPanel);
            }
            m_mainPanel.add(m_imageButtonPanel,new FlexBoxLayoutConstraint(150,250));
        }

        // The flag is set even when no branch ran, which keeps isExpanded consistent with the
        // requested state.
        m_isExpanded = expand;

    }

    protected boolean isExpanded() {
        return m_isExpanded;
    }

    /**
     * The panels must exist before createPanelLayout, and refreshPickState needs m_removeButton
     * from createImageButtons.
     */
    protected void initUI() {

        m_mainPanel = this;
        m_viewsPanel = createViews();
        m_toolsPanel = createTools();
        m_imageButtonPanel = createImageButtons();
        m_additionalOptionsPanel = createAdditionalOptionsPanel();

        createPanelLayout(m_mainPanel, m_viewsPanel, m_toolsPanel, m_imageButtonPanel, m_additionalOptionsPanel);

        // Do this so we don't have to worry about registering every one
        setupImageActions(this);

        refreshPickState();

        // change the border to reflect focus
        addFocusListener(m_focusListener);
        // Makes the panel focusable and sets the starting border before any focus event has
        // arrived.
        setFocusable(true);
        setFocusTraversalKeysEnabled(true);
        setRequestFocusEnabled(true);
        updateFocus();

        // get the focus on the editor whenever it is clicked
        addMouseListener(m_mouseClickListener);

        // add the popup keyboard shortcuts
        int condition = JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT;
        getInputMap().allKeys();

        // install keyboard bindings
        getInputMap(condition).put( KeyStroke.getKeyStroke( KeyEvent.VK_F10, KeyEvent.SHIFT_MASK, false ), "popupTriggered" );
        // Shift+F10 in this panel's ancestor map runs PopupAction, which opens the same menu as a
        // right click at (10,10).
        getActionMap().put("popupTriggered", m_popupAction);

    }

    /**
     * Builds one DeviceView card per entry in DeviceFactory, all sharing m_previewDocument, so an
     * edit made in one view is held by the same document every view uses.
     */
    protected JComponent createViews() {

        m_cardPane = new CardPane(ResourceManager.getString("ImageEditor.cardPane.deviceType.text"));
        m_cardPane.addMouseListener(m_mouseClickListener);
        for (int i = 0; i < DeviceFactory.getDeviceSettingsCount(); i++) {
            DeviceSettings ds = DeviceFactory.getDeviceSettings(i);
            DeviceView dv = new DeviceView(this, m_previewDocument, new DeviceViewSettings(ds));
            // Records card index i for the device type; cards are added in the same loop order, so
            // the index matches the card position.
            m_deviceViews.put(ds.getDeviceType(),new Integer(i));
            // Gives each view its own drop target, drag gesture recognizer and popup listener.
            setupImageActions(dv);
            m_cardPane.addCard(ds.getDisplayName(),dv);
            dv.addMouseListener(m_mouseClickListener);
        }

        return m_cardPane;

    }

    /**
     * Builds the toolbar in groups; a separator is added only after a group that added at least
     * one button. Example: with only the copy and magnify bits set, copy sets needsSep, the
     * separator after paste is added and needsSep is reset, no later group adds anything, so the
     * toolbar reads copy, separator, magnify.
     */
    protected JComponent createTools() {
        // Makes the drawing tools mutually exclusive; magnify, trash, position and filter buttons
        // stay outside it and toggle on their own.
        ButtonGroup group = new ButtonGroup();

        // create the toolbar
        JToolBar toolBar=new JToolBar();
        toolBar.setBackground(null);
        toolBar.setRollover(true);
        toolBar.setFloatable(false);


        boolean needsSep = false;

        // create copy/cut/paste/launch
        if( ( m_tools & IMAGE_CUT_TOOL ) == IMAGE_CUT_TOOL ) {
            JButton jb = createCutTool();
            // Clicking the button will not pull focus away from the editor, so the editor keeps
            // its key bindings and focus border.
            jb.setRequestFocusEnabled(false);
            toolBar.add(jb);
            needsSep = true;
        }

        if( ( m_tools & IMAGE_COPY_TOOL ) == IMAGE_COPY_TOOL ) {
            JButton jb = createCopyTool();
            jb.setRequestFocusEnabled(false);
            toolBar.add(jb);
            needsSep = true;
        }

        if( ( m_tools & IMAGE_PASTE_TOOL ) == IMAGE_PASTE_TOOL ) {
            JButton jb = createPasteTool();
            jb.setRequestFocusEnabled(false);
            toolBar.add(jb);
            needsSep = true;
        }

        if (needsSep) {
            toolBar.addSeparator(new Dimension(2,16));
            needsSep = false;
        }

        if( ( m_tools & IMAGE_LAUNCH_EDIT_TOOL ) == IMAGE_LAUNCH_EDIT_TOOL ) {
            JButton jb = createLaunchTool();
            jb.setRequestFocusEnabled(false);
            toolBar.add(jb);
            needsSep = true;
        }

        if (needsSep) {
            toolBar.addSeparator(new Dimension(2,16));
            needsSep = false;
        }



        if( ( m_tools & IMAGE_FILTER_TYPE_TOOL ) == IMAGE_FILTER_TYPE_TOOL ) {
            AbstractButton jb = createFilterTypeTool();
            jb.setRequestFocusEnabled(false);
            toolBar.add(jb);
            needsSep = true;
        }

        if( ( m_tools & IMAGE_POSITION_TOOL ) == IMAGE_POSITION_TOOL ) {
            AbstractButton jb = createImagePositionTool();
            jb.setRequestFocusEnabled(false);
            toolBar.add(jb);
            needsSep = true;
        }

        if (needsSep) {
            toolBar.addSeparator(new Dimension(2,16));
            needsSep = false;
        }


        // Correct hot spot is the first selectable tool built, so when its bit is set it becomes
        // the default tool.
        if( ( m_tools & CORRECT_HOT_SPOT_TOOL ) == CORRECT_HOT_SPOT_TOOL ) {
            AbstractButton jb = createHotSpotCorrectTool();
            jb.setRequestFocusEnabled(false);
            group.add(jb);
            toolBar.add(jb);
            needsSep = true;
        }

        if( ( m_tools & INCORRECT_HOT_SPOT_TOOL ) == INCORRECT_HOT_SPOT_TOOL ) {
            AbstractButton jb = createHotSpotIncorrectTool();
            jb.setRequestFocusEnabled(false);
            group.add(jb);
            toolBar.add(jb);
            needsSep = true;
        }

        if( ( m_tools & POINT_TOOL ) == POINT_TOOL ) {
            AbstractButton jb = createPointTool();
            jb.setRequestFocusEnabled(false);
            group.add(jb);
            toolBar.add(jb);
            needsSep = true;
        }

        if( ( m_tools & PATH_TOOL ) == PATH_TOOL ) {
            AbstractButton jb = createPathTool();
            jb.setRequestFocusEnabled(false);
            group.add(jb);
            toolBar.add(jb);
            needsSep = true;
        }

        if( ( m_tools & LABEL_TOOL ) == LABEL_TOOL ) {
            AbstractButton jb = createLabelTool();
            jb.setRequestFocusEnabled(false);
            group.add(jb);
            toolBar.add(jb);
            needsSep = true;
        }

        if( ( m_tools & ERASER_TOOL ) == ERASER_TOOL ) {
            AbstractButton jb = createEraserTool();
            jb.setRequestFocusEnabled(false);
            group.add(jb);
            toolBar.add(jb);
            needsSep = true;
        }

        if( ( m_tools & TRASH_TOOL ) == TRASH_TOOL ) {
            JButton jb = createTrashTool();
            jb.setRequestFocusEnabled(false);
            toolBar.add(jb);
            needsSep = true;
        }

        if (needsSep) {
            toolBar.addSeparator(new Dimension(2,16));
            needsSep = false;
        }

        if( ( m_tools & MAGNIFY_TOOL ) == MAGNIFY_TOOL ) {
            JComponent jb = createMagnifyTool();
            jb.setRequestFocusEnabled(false);
            toolBar.add(jb);
            needsSep = true;
        }

        // Now embed the toolbar into a panel (FlowLayout)
        JPanel jp = new JPanel();
        jp.setBackground(null);
        jp.setLayout(new FlowLayout(FlowLayout.CENTER));
        jp.add(toolBar);
        if( ( m_tools & PATH_EDITOR_TOOL ) == PATH_EDITOR_TOOL ) {
            jp.add(createPathEditorTool());
        }
        return jp;

    }

    /**
     * Toggles between the two layouts; revalidate is required because expandView changes the
     * panel's children.
     */
    protected class ExpandCollapseAction extends AbstractAction {

        public void actionPerformed(ActionEvent actionEvent) {
            expandView(!isExpanded());
            revalidate();
            requestFocus();
        }
    }

    /**
     * Lays out the expand toggle at the left, a growing spacer, then the browse and remove buttons
     * at the right; the column group {3,4} gives those two buttons equal widths.
     */
    protected JComponent createImageButtons() {

        JPanel buttonPanel = new JPanel();

        buttonPanel.setBackground(null);

        CellConstraints cc = new CellConstraints();

        FormLayout layout = new FormLayout(
                "LEFT:min, FILL:1dlu:grow, RIGHT:min, RIGHT:min",          //------------------------>Columns
                "CENTER:min");                                               //------------------------>Rows

        layout.setColumnGroups(new int[][]{{3,4}});
        layout.setRowGroups(new int[][]{{1}});

        buttonPanel.setLayout(layout);

        ImageIcon expandIcon = ResourceManager.getImageIcon("ExpandIcon");
        ImageIcon collapseIcon = ResourceManager.getImageIcon("CollapseIcon");

        // Created even when IMAGE_EXPAND_COLLAPSE_TOOL is absent, because expandView always
        // updates it.
        m_expandCollapseButton = new JToggleButton();
        m_expandCollapseButton.setAction(m_expandCollapseAction);
        m_expandCollapseButton.setIcon(expandIcon);
        m_expandCollapseButton.setSelectedIcon(collapseIcon);
        m_expandCollapseButton.setToolTipText(ResourceManager.getString("ImageEditor.tools.expandButton.collapseText"));

        m_pickButton = ResourceManager.createButton("ImageEditor.browseButton");
        m_pickButton.addActionListener(new PickActionListener());

        m_removeButton = ResourceManager.createButton("ImageEditor.removeButton");
        // Added as a plain listener rather than set as the button's action, so the button's
        // enabled state comes from refreshPickState and not from the action.
        m_removeButton.addActionListener(m_deleteAction);

        if( ( m_tools & IMAGE_EXPAND_COLLAPSE_TOOL ) == IMAGE_EXPAND_COLLAPSE_TOOL ) {
            buttonPanel.add(m_expandCollapseButton,cc.xy(1, 1));
        }

        buttonPanel.add(m_pickButton,cc.xy(3, 1));
        buttonPanel.add(m_removeButton,cc.xy(4, 1));

        return buttonPanel;
    }

    /**
     * Returns null when the response-type bit is clear; expandView checks for null before adding
     * or removing it.
     */
    protected JComponent createAdditionalOptionsPanel() {
        JComponent jc = null;
        if( ( m_tools & CORRECT_RESPONSE_TYPE_TOOL ) == CORRECT_RESPONSE_TYPE_TOOL ) {
            jc = new JPanel(new FlowLayout(FlowLayout.RIGHT));
            jc.setBackground(null);
            jc.add(createAnswerTypeTool());
        }
        return jc;
    }

    /**
     * Records the tool and notifies every ImageEditorChangeListener, which is how device views
     * learn the active tool.
     */
    protected void setSelectedTool(int toolID) {
        m_selectedTool = toolID;
        fireToolChanged(this,m_selectedTool);
    }

    /**
     * Shares the action so enablement follows the document, clears the text to show only the icon,
     * and reads the tooltip from the custom BaseAction key, since the action sets no short
     * description.
     */
    protected JButton createCutTool() {
        Action a = m_cutAction;
        JButton tb = new JButton(a);
        tb.setText("");
        tb.setToolTipText( (String)a.getValue(BaseAction.TOOLTIP));
        return tb;
    }

    protected JButton createCopyTool() {
        Action a = m_copyAction;
        JButton tb = new JButton(a);
        tb.setText("");
        tb.setToolTipText( (String)a.getValue(BaseAction.TOOLTIP));
        return tb;
    }

    protected JButton createPasteTool() {
        Action a = m_pasteAction;
        JButton tb = new JButton(a);
        tb.setText("");
        tb.setToolTipText( (String)a.getValue(BaseAction.TOOLTIP));
        return tb;
    }

    protected JButton createLaunchTool() {
        Action a = m_launchAction;
        JButton tb = new JButton(a);
        tb.setText("");
        tb.setToolTipText( (String)a.getValue(BaseAction.TOOLTIP));
        return tb;
    }

    /**
     * Builds a selectable drawing tool that becomes the default when nothing is selected yet.
     */
    protected JToggleButton createPointTool() {

        DeviceFactory.getDeviceSettings(0);

        ImageIcon i = ResourceManager.getImageIcon("PointTool");
        JToggleButton tb = new JToggleButton(i);
        tb.setToolTipText(ResourceManager.getString("ImageEditor.tools.pointTool.tooltip"));
        tb.addActionListener(new ToolSelectionListener(POINT_TOOL));

        if (m_selectedTool < 0 ) {
            tb.setSelected(true);
            setSelectedTool(POINT_TOOL);
        }

        // Enables the button only while the document holds a source image; the state changes only
        // when the document fires a change event.
        m_previewDocument.addImageEditorDocumentListener
            (new ImageEditorDocumentListener() {
                public void documentChanged(ImageEditorDocumentChangeEvent e) {
                    tb.setEnabled(
                         ((ImageEditorDocument)e.getSource()).getSourceImage () != null? true : false
                    );
                }
            }
        );

        return tb;
    }

    /**
     * Same pattern as the point tool, for the path tool.
     */
    protected JToggleButton createPathTool() {
        ImageIcon i = ResourceManager.getImageIcon("PathTool");
        JToggleButton tb = new JToggleButton(i);
        tb.setToolTipText(ResourceManager.getString("ImageEditor.tools.pathTool.tooltip"));
        tb.addActionListener(new ToolSelectionListener(PATH_TOOL));

        if (m_selectedTool < 0 ) {
            tb.setSelected(true);
            setSelectedTool(PATH_TOOL);
        }
        m_previewDocument.addImageEditorDocumentListener
            (new ImageEditorDocumentListener() {
                public void documentChanged(ImageEditorDocumentChangeEvent e) {
                    tb.setEnabled(
                         ((ImageEditorDocument)e.getSource()).getSourceImage () != null? true : false
                    );
                }
            }
        );




        return tb;
    }


    /**
     * Same pattern as the point tool, for the label tool.
     */
    protected JToggleButton createLabelTool() {
        ImageIcon i = ResourceManager.getImageIcon("LabelTool");
        JToggleButton tb = new JToggleButton(i);
        tb.setToolTipText(ResourceManager.getString("ImageEditor.tools.labelTool.tooltip"));
        tb.addActionListener(new ToolSelectionListener(LABEL_TOOL));

        if (m_selectedTool < 0 ) {
            tb.setSelected(true);
            setSelectedTool(LABEL_TOOL);
        }

        m_previewDocument.addImageEditorDocumentListener
            (new ImageEditorDocumentListener() {
                public void documentChanged(ImageEditorDocumentChangeEvent e) {
                    tb.setEnabled(
                         ((ImageEditorDocument)e.getSource()).getSourceImage () != null? true : false
                    );
                }
            }
        );



        return tb;
    }

    /**
     * Same pattern as the point tool, for the eraser.
     */
    protected JToggleButton createEraserTool() {
        ImageIcon i = ResourceManager.getImageIcon("EraserTool");
        JToggleButton tb = new JToggleButton(i);
        tb.setToolTipText(ResourceManager.getString("ImageEditor.tools.eraseTool.tooltip") );
        tb.addActionListener(new ToolSelectionListener(ERASER_TOOL));

        if (m_selectedTool < 0 ) {
            tb.setSelected(true);
            setSelectedTool(ERASER_TOOL);
        }
        m_previewDocument.addImageEditorDocumentListener
            (new ImageEditorDocumentListener() {
                public void documentChanged(ImageEditorDocumentChangeEvent e) {
                    tb.setEnabled(
                         ((ImageEditorDocument)e.getSource()).getSourceImage () != null? true : false
                    );
                }
            }
        );


        return tb;
    }

    /**
     * Not in the drawing tool group and does not change the selected tool; its selection state is
     * sent as a zoom setting by MagnifyListener.
     */
    protected JToggleButton createMagnifyTool() {
        ImageIcon i = ResourceManager.getImageIcon("MagnifyTool");
        JToggleButton tb = new JToggleButton(i);
        tb.setToolTipText(ResourceManager.getString("ImageEditor.tools.magnifyTool.tooltip"));
        tb.addActionListener(new MagnifyListener());

        m_previewDocument.addImageEditorDocumentListener
            (new ImageEditorDocumentListener() {
                public void documentChanged(ImageEditorDocumentChangeEvent e) {
                    tb.setEnabled(
                         ((ImageEditorDocument)e.getSource()).getSourceImage () != null? true : false
                    );
                }
            }
        );

        return tb;
    }

    /**
     * Selected means image position IMAGE_POS_N (shown with the top icon) and unselected means
     * IMAGE_POS_S.
     */
    protected JToggleButton createImagePositionTool() {
        ImageIcon ia = ResourceManager.getImageIcon("ImageTopPositionTool");
        ImageIcon ib = ResourceManager.getImageIcon("ImageBottomPositionTool");
        final JToggleButton tb = new JToggleButton(ib);
        tb.setSelectedIcon(ia);
        tb.setSelected(m_previewDocument.getImagePosition() == IMAGE_POS_N);
        tb.setToolTipText(ResourceManager.getString("ImageEditor.tools.imagePositionTool.tooltip"));
        tb.addActionListener(new ImagePositionListener());


        addImageEditorDocumentListener(
            new ImageEditorDocumentListener() {
                public void documentChanged(ImageEditorDocumentChangeEvent e) {
                    // Keeps the toggle in step when the position changes from elsewhere in the
                    // document; setSelected fires no ActionEvent, so this does not loop back into
                    // ImagePositionListener.
                    if (e.hasImagePositionChanged()) {
                        boolean tbNewState = m_previewDocument.getImagePosition() == IMAGE_POS_N;
                        if (tbNewState != tb.isSelected()) {
                            tb.setSelected(tbNewState);
                        }
                    }

                    if (e.hasImageChanged()) {
                        // Refreshes the remove button on image changes, including those that
                        // bypass setImage, such as drops.
                        refreshPickState();
                    }

                }
            }
        );

        m_previewDocument.addImageEditorDocumentListener
            (new ImageEditorDocumentListener() {
                public void documentChanged(ImageEditorDocumentChangeEvent e) {
                    tb.setEnabled(
                         ((ImageEditorDocument)e.getSource()).getSourceImage () != null? true : false
                    );
                }
            }
        );


        return tb;
    }

    /**
     * Selected means IMAGE_FILTER_SCALE and unselected means IMAGE_FILTER_SCALE_CROP, matching
     * ImageFilterTypeListener.
     */
    protected JToggleButton createFilterTypeTool() {
        ImageIcon ia = ResourceManager.getImageIcon("ImageScaleTool");
        ImageIcon ib = ResourceManager.getImageIcon("ImageScaleCropTool");
        final JToggleButton tb = new JToggleButton(ib);
        tb.setSelectedIcon(ia);
        tb.setSelected(m_previewDocument.getImageFilterType() == IMAGE_FILTER_SCALE);
        tb.setToolTipText(ResourceManager.getString("ImageEditor.tools.filterTypeTool.tooltip"));
        tb.addActionListener(new ImageFilterTypeListener());

        addImageEditorDocumentListener(
            new ImageEditorDocumentListener() {
                public void documentChanged(ImageEditorDocumentChangeEvent e) {
                    // Follows filter-type changes made elsewhere without firing the button's
                    // action listener.
                    if (e.hasImageFilterTypeChanged()) {
                        boolean tbNewState = m_previewDocument.getImageFilterType() == IMAGE_FILTER_SCALE;
                        if (tbNewState != tb.isSelected()) {
                            tb.setSelected(tbNewState);
                        }
                    }

                    if (e.hasImageChanged()) {
                        refreshPickState();
                    }
                }
            }
        );

        m_previewDocument.addImageEditorDocumentListener
            (new ImageEditorDocumentListener() {
                public void documentChanged(ImageEditorDocumentChangeEvent e) {
                    tb.setEnabled(
                         ((ImageEditorDocument)e.getSource()).getSourceImage () != null? true : false
                    );
                }
            }
        );


        return tb;
    }


    /**
     * A plain button outside the tool group; pressing it clears every annotation and keeps the
     * image.
     */
    protected JButton createTrashTool() {
        ImageIcon i = ResourceManager.getImageIcon("ClearAnnotationsTool");
        JButton tb = new JButton(i);
        tb.setToolTipText(ResourceManager.getString("ImageEditor.tools.clearAnnotationsTool.tooltip"));
        tb.addActionListener(new TrashAllListener());

        m_previewDocument.addImageEditorDocumentListener
            (new ImageEditorDocumentListener() {
                public void documentChanged(ImageEditorDocumentChangeEvent e) {
                    tb.setEnabled(
                         ((ImageEditorDocument)e.getSource()).getSourceImage() != null? true : false
                    );
                }
            }
        );

        return tb;
    }

    /**
     * Same pattern as the point tool, for marking correct hot spots.
     */
    protected JToggleButton createHotSpotCorrectTool() {
        ImageIcon i = ResourceManager.getImageIcon("CorrectPointsTool");
        JToggleButton tb = new JToggleButton(i);
        tb.setToolTipText(ResourceManager.getString("ImageEditor.tools.correctPointTool.tooltip"));
        tb.addActionListener(new ToolSelectionListener(CORRECT_HOT_SPOT_TOOL));

        if (m_selectedTool < 0 ) {
            tb.setSelected(true);
            setSelectedTool(CORRECT_HOT_SPOT_TOOL);
        }
        m_previewDocument.addImageEditorDocumentListener
            (new ImageEditorDocumentListener() {
                public void documentChanged(ImageEditorDocumentChangeEvent e) {
                    tb.setEnabled(
                         ((ImageEditorDocument)e.getSource()).getSourceImage () != null? true : false
                    );
                }
            }
        );



        return tb;
    }

    /**
     * Same pattern as the point tool, for marking incorrect hot spots.
     */
    protected JToggleButton createHotSpotIncorrectTool() {
        ImageIcon i = ResourceManager.getImageIcon("IncorrectPointsTool");
        JToggleButton tb = new JToggleButton(i);
        tb.setToolTipText(ResourceManager.getString("ImageEditor.tools.incorrectPointTool.tooltip"));
        tb.addActionListener(new ToolSelectionListener(INCORRECT_HOT_SPOT_TOOL));

        if (m_selectedTool < 0 ) {
            tb.setSelected(true);
            setSelectedTool(INCORRECT_HOT_SPOT_TOOL);
        }

        m_previewDocument.addImageEditorDocumentListener
            (new ImageEditorDocumentListener() {
                public void documentChanged(ImageEditorDocumentChangeEvent e) {
                    tb.setEnabled(
                         ((ImageEditorDocument)e.getSource()).getSourceImage () != null? true : false
                    );
                }
            }
        );


        return tb;
    }

    /**
     * Wraps the lazily created path editor under a label; setLabelFor ties the two together for
     * accessibility and label mnemonics.
     */
    protected JComponent createPathEditorTool() {
        JPanel jp = new JPanel(new BorderLayout());
        jp.setBackground(null);

        JLabel jl = ResourceManager.createLabel("ImageEditor.pathEditor");

        JComponent pathEditor = getPathEditor();
        jl.setLabelFor(pathEditor);

        jp.add(jl,BorderLayout.NORTH);
        jp.add(pathEditor,BorderLayout.CENTER);

        return jp;
    }

    /**
     * The checkbox reflects isMultiCorrectResponse; being NotUndoable marks it apart from undoable
     * components.
     */
    protected JComponent createAnswerTypeTool() {
        m_answerType = new NotUndoableJCheckBox(
            ResourceManager.getString("ImageEditor.tools.allowMultipleResponseTool.text"));

        m_answerType.setHorizontalTextPosition(JToggleButton.LEFT);
        m_answerType.setSelected(m_previewDocument.isMultiCorrectResponse());
        m_answerType.addActionListener(new CorrectResponseCardinalityListener());

        addImageEditorDocumentListener(
            new ImageEditorDocumentListener() {
                public void documentChanged(ImageEditorDocumentChangeEvent e) {
                    // Resyncs the box only on cardinality changes, and only when it differs, so
                    // the state set by the listener is not applied twice.
                    if (e.hasCorrectResponseCardinalityChanged()) {

                        boolean tbNewState = m_previewDocument.isMultiCorrectResponse();

                        if (tbNewState != m_answerType.isSelected()) {
                            m_answerType.setSelected(tbNewState);
                        }
                    }
                }
            }
        );

        m_previewDocument.addImageEditorDocumentListener
            (new ImageEditorDocumentListener() {
                public void documentChanged(ImageEditorDocumentChangeEvent e) {

                        // Enabled only while the document has a source image, like the other image
                        // tools.
                        m_answerType.setEnabled(
                        ((ImageEditorDocument)e.getSource()).getSourceImage() != null? true : false
                    );
                }
            }
        );

        return m_answerType;

    }


    /**
     * Moves images between the editor and the clipboard or Swing transfers; the cut, copy and
     * paste actions call it directly through getTransferHandler().
     */
    public class ImageTransferHandler extends TransferHandler {

        public ImageTransferHandler() {
        }

        /**
         * Offers only COPY as a source action to Swing's own transfer support.
         */
        public int getSourceActions(JComponent c) {
            return COPY;
        }


        /* Flavor checks */
        public boolean canImport(JComponent comp, DataFlavor flavors[]) {
            // Accepts the transfer when ImageTransferable supports any of the offered flavors.
            return ImageTransferable.isDataFlavorSupported(flavors);
        }

        /* Import the image */
        public boolean importData(JComponent comp, Transferable t) {
            // Routes the imported image through setImage, so a wait cursor and the remove-button
            // refresh come with it.
            setImage("",new ImageTransferable().copyFromTransferable(t));
            requestFocus();
            return true;
        }

        /* Export the image to the clipboard on cut or copy */
        public void exportToClipboard(JComponent comp, Clipboard clip, int action)
             throws IllegalStateException {
            // COPY and MOVE both put the image on the clipboard; MOVE then removes it, which gives
            // cut its behavior, and any other action only requests focus.
            if (action == COPY || action == MOVE) {
                new ImageTransferable().copyToClipboard(getImage(),clip);
            }
            if (action == MOVE) {
                removeImage();
            }
            requestFocus();
        }

    }


    /**
     * Put on the glass pane during a wait: swallows clicks and beeps so the user knows input is
     * blocked.
     */
    MouseListener m_cursorMouseListener = new MouseAdapter() {
        public void mouseClicked(MouseEvent e) {
            e.consume();
            Toolkit.getDefaultToolkit().beep();
        }
    };


    KeyListener m_cursorKeyListener = new KeyAdapter() {
        public void keyPressed(KeyEvent e) {
            e.consume();
            Toolkit.getDefaultToolkit().beep();
        }
    };

    /**
     * Depth of nested waits; each change builds a new Integer, which is why locking uses the
     * separate final m_waitLock instead of this field.
     */
    Integer m_waitingViews = new Integer(0);
    final Object m_waitLock = new Object();
    /**
     * The window that got the wait cursor, kept so that endWait restores the same window even if
     * the hierarchy has changed.
     */
    Window m_cursorComponent = null;
    WindowListener [] m_windowListeners = null;
    Component m_focusedComponent = null;

    /**
     * Only the call that raises the count from 0 to 1 blocks the window. Example: the browse
     * button calls beginWait (0 to 1, glass pane shown), the load calls setImage, whose beginWait
     * goes 1 to 2 and does nothing more, and its endWait goes back to 1; the worker's final
     * endWait reaches 0 and restores the window.
     */
    void beginWait() {
        synchronized (m_waitLock) {
            //reset the wait cursor
            m_waitingViews = new Integer(m_waitingViews.intValue() + 1);
            if (m_waitingViews.intValue() == 1) {
                m_cursorComponent = getWindow();
                if (m_cursorComponent != null) {
                    try {
                        // Get rid of the current window listeners (so the close box doesn't work!)
                        m_windowListeners = m_cursorComponent.getWindowListeners();
                        for (int i=0;i<m_windowListeners.length;i++) { m_cursorComponent.removeWindowListener(m_windowListeners[i]); }

                        // Save the current focused component
                        m_focusedComponent = FocusManager.getCurrentManager().getFocusOwner();

                        // Show the glass pane with a wait cursor; it swallows mouse and key input
                        Component glassPane = ((RootPaneContainer)m_cursorComponent).getGlassPane();
                        glassPane.addMouseListener(m_cursorMouseListener);
                        glassPane.addKeyListener(m_cursorKeyListener);
                        m_cursorComponent.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                        glassPane.setVisible(true);
                        glassPane.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                    } catch (ClassCastException e) {
                        m_cursorComponent.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                    }
                }
            }
        }
    }
    /**
     * Each beginWait must be matched by exactly one endWait; the restore runs only on the call
     * that brings the count back to zero, and only if a window was found.
     */
    void endWait() {
        synchronized (m_waitLock) {

            //reset the default cursor
            m_waitingViews = new Integer(m_waitingViews.intValue() - 1);

            if ((m_waitingViews.intValue() == 0) && (m_cursorComponent != null)) {
                try {
                    // Reinstall the old window listeners
                    for (int i=0;i<m_windowListeners.length;i++) { m_cursorComponent.addWindowListener(m_windowListeners[i]); }

                    // Hide the glass pane and restore the default cursor
                    Component glassPane = ((RootPaneContainer)m_cursorComponent).getGlassPane();
                    glassPane.removeMouseListener(m_cursorMouseListener);
                    glassPane.removeKeyListener(m_cursorKeyListener);
                    m_cursorComponent.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                    glassPane.setVisible(false);
                    glassPane.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                    // Returns focus to whatever owned it before the wait, or to the window when
                    // nothing did.
                    if (m_focusedComponent != null) { m_focusedComponent.requestFocus(); }
                    else { m_cursorComponent.requestFocus(); }
                } catch (ClassCastException e) {
                    m_cursorComponent.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                }
            }
        }

    }

    /**
     * Lets other classes in the package report errors through the same display; may be null.
     */
    UserInformationDisplayInterface getUserInformationDisplayInterface() {
        return m_uidisplay;
    }



    /**
     * Clears the document's annotations through the trash button.
     */
    protected class TrashAllListener implements ActionListener {
        public TrashAllListener() {
        }
        public void actionPerformed(ActionEvent e) {
            requestFocus();
            m_previewDocument.clearAnnotations();
        }
    }
    /**
     * Sends ZOOM_SETTING_1 while the magnify toggle is selected and ZOOM_SETTING_0 otherwise, to
     * every ImageEditorChangeListener.
     */
    protected class MagnifyListener implements ActionListener {
        public MagnifyListener() {
        }
        public void actionPerformed(ActionEvent e) {
            requestFocus();
            JToggleButton button = (JToggleButton)e.getSource();
            fireZoomChanged(this,button.isSelected()?ZOOM_SETTING_1:ZOOM_SETTING_0);
        }
    }

    /**
     * Writes the toggle state to the document as IMAGE_POS_N or IMAGE_POS_S.
     */
    protected class ImagePositionListener implements ActionListener {
        public ImagePositionListener() {
        }
        public void actionPerformed(ActionEvent e) {
            requestFocus();
            JToggleButton button = (JToggleButton)e.getSource();
            setImagePosition(button.isSelected()?IMAGE_POS_N:IMAGE_POS_S);
        }
    }
    /**
     * Writes the toggle state to the document as IMAGE_FILTER_SCALE or IMAGE_FILTER_SCALE_CROP.
     */
    protected class ImageFilterTypeListener implements ActionListener {
        public ImageFilterTypeListener() {
        }
        public void actionPerformed(ActionEvent e) {
            requestFocus();
            JToggleButton button = (JToggleButton)e.getSource();
            setImageFilterType(button.isSelected()?IMAGE_FILTER_SCALE:IMAGE_FILTER_SCALE_CROP);
        }
    }

    /**
     * Switches the document between single and multiple correct responses; the cast works because
     * a JCheckBox is a JToggleButton.
     */
    protected class CorrectResponseCardinalityListener implements ActionListener {
        public CorrectResponseCardinalityListener() {
        }
        public void actionPerformed(ActionEvent e) {
            requestFocus();
            JToggleButton button = (JToggleButton)e.getSource();
            try {
                // Rejected with MaxCorrectHotSpotsExceededException when single-response mode
                // cannot be set; the catch puts the box back to selected and, if a display exists,
                // shows a warning.
                m_previewDocument.setMultiCorrectResponse(button.isSelected());
            } catch (MaxCorrectHotSpotsExceededException mchsee) {
                // Undo the checkbox
                button.setSelected(true);

                if (m_uidisplay != null) {
                    // display a warning
                    m_uidisplay.displaySevere(
                        new ErrorInformation(
                            getFrame(),
                            ErrorInformation.LEVEL_MODERATE,
                            ResourceManager.getString("ImageEditor.errors.tooManySingleResponseCorrectPointsError"),
                            null
                        )
                    );
                }
            }
        }
    }
    /**
     * Makes its tool the selected one and pulls focus back to the editor.
     */
    protected class ToolSelectionListener implements ActionListener {
        int m_tool = -1;
        public ToolSelectionListener(int tool) {
            m_tool = tool;
        }
        public void actionPerformed(ActionEvent e) {
            requestFocus();
            setSelectedTool(m_tool);
        }
    }

    /**
     * Manages only the remove button, which is enabled exactly when getImage() is not null.
     */
    protected void refreshPickState() {

        if (getImage() != null) {
            m_removeButton.setEnabled(true);
        } else {
            m_removeButton.setEnabled(false);
        }
    }

    /**
     * Calls beginWait on the calling thread, then a SwingWorker runs the load; finished()
     * refreshes the remove button and makes the matching endWait call.
     */
    protected class PickActionListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            requestFocus();
            beginWait();
            SwingWorker worker = new SwingWorker() {
                public Object construct() {
                    // the chooser, the image and the messages are Swing's: they run on the event dispatch thread
                    try {
                        SwingUtilities.invokeAndWait(new Runnable() {
                            public void run() {
                                File imgFile = new File("");
                                try {
                                    // Starts the chooser in the session resource directory,
                                    // falling back to the resource directory; with no profile
                                    // manager it starts from an empty path.
                                    String dir =
                                        m_pmgr == null
                                        ? ""
                                        : m_pmgr.getProperty(UserProperty.SessionResourceDir,
                                            m_pmgr.getProperty(UserProperty.ResourceDir));
                                    NavFileChooser fc = new NavFileChooser(dir,false,true,true);
                                    fc.addChoosableFileFilter(NavFileChooser.SUPPORTED_IMAGES_FILTER);
                                    int returnVal = fc.showOpenDialog(getWindow());
                                    // Cancelling the dialog loads nothing, but finished() still
                                    // ends the wait.
                                    if (returnVal == NavFileChooser.APPROVE_OPTION) {
                                        imgFile = fc.getSelectedFile();

                                        // A missing file gets the not-found message; any other
                                        // failure, including a null result from the reader, falls
                                        // to the general load-error branch.
                                        if (!imgFile.exists()) {
                                            throw new FileNotFoundException(imgFile.getAbsolutePath());
                                        }

                                        InputStream in = new com.ti.eps.nav.archiveFile.ArchiveInputStream(imgFile);

                                        Image bi = ImageReaderWriter.read(in);

                                        if (bi == null) {
                                            throw new IOException("Could not read the file");
                                        }

                                        // Nested inside the worker's wait, so here the wait count
                                        // goes from 1 to 2 and back.
                                        setImage(imgFile.getName(),bi);
                                        if (m_pmgr != null) {
                                            // Remembers the chosen file's folder as a session
                                            // property so the next chooser opens there.
                                            m_pmgr.setProperty(UserProperty.SessionResourceDir,imgFile.getParent());
                                            m_pmgr.setSessionProperty(UserProperty.SessionResourceDir,true);
                                        }

                                    }
                                } catch (FileNotFoundException ioe) {
                                    if (m_uidisplay != null) {
                                        // display a warning
                                        Object[] arguments = {imgFile.getAbsolutePath()};
                                        m_uidisplay.displaySevere(
                                            new ErrorInformation(
                                                getFrame(),
                                                ErrorInformation.LEVEL_HIGH,
                                                ResourceManager.getString("ImageEditor.errors.imageFileNotFoundError",arguments),
                                                null
                                            )
                                        );
                                    }
                                } catch (Exception ioe) {
                                    if (m_uidisplay != null) {
                                        // display a warning
                                        Object[] arguments = {imgFile.getAbsolutePath()};
                                        m_uidisplay.displaySevere(
                                            new ErrorInformation(
                                                getFrame(),
                                                ErrorInformation.LEVEL_HIGH,
                                                ResourceManager.getString("ImageEditor.errors.imageLoadError",arguments),
                                                null
                                            )
                                        );
                                    }
                                }
                            }
                        });
                    } catch (Exception exp) {
                        // Only failures of invokeAndWait itself reach here; errors from loading
                        // are handled inside the runnable.
                        exp.printStackTrace();
                    }
                    return null;
                }

                // Balances the beginWait made before the worker started.
                public void finished()
                {
                    refreshPickState();
                    endWait();
                }
            };
            worker.start();
        }
    }

    /**
     * Builds a fresh menu on each call from the five shared actions, so each item's enabled state
     * matches its action; tooltips and mnemonics are cleared on the items.
     */
    protected void popupTriggered(MouseEvent e) {
        com.ti.eps.awt.screenUtilities.OnScreenPopupMenu p = new com.ti.eps.awt.screenUtilities.OnScreenPopupMenu("Image");

        JMenuItem mi;
        mi = p.add(m_cutAction);

        mi.setToolTipText(null);
        mi.setMnemonic(KeyEvent.VK_UNDEFINED);


        mi = p.add(m_copyAction);
        mi.setToolTipText(null);
        mi.setMnemonic(KeyEvent.VK_UNDEFINED);

        mi = p.add(m_pasteAction);
        mi.setToolTipText(null);
        mi.setMnemonic(KeyEvent.VK_UNDEFINED);

        mi = p.add(m_deleteAction);
        mi.setToolTipText(null);
        mi.setMnemonic(KeyEvent.VK_UNDEFINED);

        p.addSeparator();

        mi = p.add(m_launchAction);
        mi.setToolTipText(null);
        mi.setMnemonic(KeyEvent.VK_UNDEFINED);

        p.show(e.getComponent(),e.getX(),e.getY());

    }

    class PopupAction extends AbstractAction {
        public void actionPerformed(ActionEvent ae) {
            Point p = new Point(10,10);
            // Creates a synthetic event on the editor at (10,10); popupTriggered reads only its
            // component and coordinates.
            MouseEvent e = new MouseEvent(ImageEditor.this,0,0,0,p.x,p.y,1,true);
            ImageEditor.this.popupTriggered(e);
        }
    }

    /**
     * Checks both press and release because platforms differ on which mouse event reports the
     * popup trigger.
     */
    protected class PopupMenuListener extends MouseAdapter {
        public void mousePressed(MouseEvent e) {
            if (e.isPopupTrigger()) {
                popupTriggered(e);
            }
        }
        public void mouseReleased(MouseEvent e) {
            if (e.isPopupTrigger()) {
                popupTriggered(e);
            }
        }
    }

    /**
     * Maps the ImageEditorActions keys to the shared actions and returns null for any other key; a
     * null key throws NullPointerException.
     */
    public Action getAction(String key) {
        if (key.equals(CUT_ACTION)) {
            return m_cutAction;
        } else if (key.equals(COPY_ACTION)) {
            return m_copyAction;
        } else if (key.equals(PASTE_ACTION)) {
            return m_pasteAction;
        } else if (key.equals(DELETE_ACTION)) {
            return m_deleteAction;
        } else if (key.equals(LAUNCH_ACTION)) {
            return m_launchAction;
        }
        return null;

    }

    /**
     * Enabled only while an image is present; it exports with MOVE, which copies the image to the
     * system clipboard and then removes it.
     */
    protected class CutAction extends BaseAction {
        protected CutAction() {
            super(
                ResourceManager.getString("ImageEditor.tools.cutTool.text"),
                ResourceManager.getString("ImageEditor.tools.cutTool.tooltip"),
                ResourceManager.getImageIcon("CutTool")
            );

            m_previewDocument.addImageEditorDocumentListener
                (new ImageEditorDocumentListener() {
                    public void documentChanged(ImageEditorDocumentChangeEvent e) {
                        setEnabled(
                             ((ImageEditorDocument)e.getSource()).getSourceImage () != null? true : false
                        );
                    }
                }
            );

        }

        public void actionPerformed(ActionEvent evt) {
            // Cut To Clipboard
            Clipboard clip = Toolkit.getDefaultToolkit().getSystemClipboard();
            getTransferHandler().exportToClipboard(ImageEditor.this, clip, TransferHandler.MOVE);
        }
    }


    /**
     * Stores the tooltip under its own "Tooltip" key; the create*Tool methods read it back to set
     * button tooltips.
     */
    protected abstract class BaseAction extends AbstractAction  {
        public static final String TOOLTIP  = "Tooltip";

        public BaseAction(String name,String tooltip,Icon icon) {
          super(name,icon);
          putValue(TOOLTIP, tooltip);
        }

        public String getTooltip() {
          return (String) getValue(TOOLTIP);
        }

    }


    /**
     * Like CutAction but exports with COPY, so the image stays in the editor.
     */
    protected class CopyAction extends BaseAction {
        protected CopyAction() {
            super(
                ResourceManager.getString("ImageEditor.tools.copyTool.text"),
                ResourceManager.getString("ImageEditor.tools.copyTool.tooltip"),
                ResourceManager.getImageIcon("CopyTool")
            );

            m_previewDocument.addImageEditorDocumentListener
                (new ImageEditorDocumentListener() {
                    public void documentChanged(ImageEditorDocumentChangeEvent e) {
                        setEnabled(
                             ((ImageEditorDocument)e.getSource()).getSourceImage () != null? true : false
                        );
                    }
                }
            );

        }
        public void actionPerformed(ActionEvent evt) {
            // Copy To Clipboard
            Clipboard clip = Toolkit.getDefaultToolkit().getSystemClipboard();
            getTransferHandler().exportToClipboard(ImageEditor.this, clip, TransferHandler.COPY);
        }
    }


    /**
     * Starts enabled whatever the clipboard holds, then follows clipboard changes reported by the
     * shared ClipboardReader.
     */
    protected class PasteAction extends BaseAction  {
        private ClipboardListener m_clipListener = null;
        protected PasteAction() {
            super(
                ResourceManager.getString("ImageEditor.tools.pasteTool.text"),
                ResourceManager.getString("ImageEditor.tools.pasteTool.tooltip"),
                ResourceManager.getImageIcon("PasteTool")
            );
            setEnabled(true);

            // Register a ClipboardListener that will fire if the object on
            // the Clipboard changes.
            m_clipListener = new ClipboardListener() {
                public void clipboardModified(ClipboardEvent e) {
                    // The update is posted to the event dispatch thread with invokeLater because
                    // the clipboard callback may come from another thread.
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            // Well, at least we know something has changed.
                            // Update the state of this action
                            m_pasteAction.setEnabled(ImageTransferable.isImageOnClipboard());
                        }
                    });
                }
            };
            ClipboardReader cr = ClipboardReader.getInstance();
            cr.addClipboardListener(m_clipListener);
        }
        public void actionPerformed(ActionEvent evt) {
            // Checks the clipboard again at the time of use and beeps instead of importing when it
            // holds no image.
            if (ImageTransferable.isImageOnClipboard()) {
                Transferable t = Toolkit.getDefaultToolkit().getSystemClipboard().getContents(null);
                getTransferHandler().importData(ImageEditor.this, t);
            } else {
                Toolkit.getDefaultToolkit().beep();
            }
        }
    }

    /**
     * Removes the image, re-enables nothing that depends on it, and returns focus to the editor.
     */
    protected class DeleteAction extends BaseAction  {
        protected DeleteAction() {
            super(
                ResourceManager.getString("ImageEditor.tools.deleteTool.text"),
                ResourceManager.getString("ImageEditor.tools.deleteTool.tooltip"),
                ResourceManager.getImageIcon("DeleteTool")
            );
            m_previewDocument.addImageEditorDocumentListener
                (new ImageEditorDocumentListener() {
                    public void documentChanged(ImageEditorDocumentChangeEvent e) {
                        setEnabled(
                             ((ImageEditorDocument)e.getSource()).getSourceImage () != null? true : false
                        );
                    }
                }
            );
        }
        public void actionPerformed(ActionEvent evt) {
            removeImage();
            refreshPickState();
            requestFocus();
        }
    }



    /**
     * Writes the current image to a temporary BMP file and tries to open it in an external paint
     * program.
     */
    protected class LaunchAction extends BaseAction  {
        protected LaunchAction() {
            super(
                ResourceManager.getString("ImageEditor.tools.launchTool.text"),
                ResourceManager.getString("ImageEditor.tools.launchTool.tooltip"),
                ResourceManager.getImageIcon("LaunchTool")
            );

            m_previewDocument.addImageEditorDocumentListener
                (new ImageEditorDocumentListener() {
                    public void documentChanged(ImageEditorDocumentChangeEvent e) {
                        setEnabled(
                             ((ImageEditorDocument)e.getSource()).getSourceImage () != null? true : false
                        );
                    }
                }
            );


        }

        public void actionPerformed(ActionEvent evt) {
            boolean fileLaunched = false;
            try {
                beginWait();

                // The file is marked for deletion when the JVM exits, so the launched program can
                // still read it after this method returns.
                File tempfile = File.createTempFile("LCC", ".bmp");
                String tempFileName = tempfile.getAbsolutePath();

                // Yes, we do use bmps.
                if (!ImageReaderWriter.write(getImage(),"image/bmp",tempfile)) {
                    throw new IOException("Unable to write image file " + tempFileName);
                }
                tempfile.deleteOnExit();
                tempfile = null;

                // Now try to launch paint program
                String[] st0 = {"mspaint.exe", tempFileName};
                String[] st1 = {"c:\\Program Files\\Accessories\\mspaint.exe",tempFileName};
                String[] st2 = {"c:\\Windows\\System\\mspaint.exe",tempFileName};
                String[] st3 = {"c:\\Windows\\System32\\mspaint.exe",tempFileName};
                String[] st4 = {"c:\\Windows\\mspaint.exe",tempFileName};

                String [][] st = { st0,st1,st2,st3,st4 };

                // Tries the candidate command lines in order; the first exec that does not throw
                // counts as launched. Example: if the first candidate throws IOException, the
                // second is tried, and so on through all five.
                for (int i=0;i<st.length;i++) {
                    try {
                        Runtime.getRuntime().exec(st[i]);
                        fileLaunched = true;
                        break;
                    }catch(Exception e) {
                    }
                }
            } catch (Exception ioe) {
                // Reached when the temp file cannot be created or written; shows the launch error,
                // ends the wait and returns.
                if (!fileLaunched && m_uidisplay != null) {
                    // display a warning
                    Object[] arguments = {};
                    m_uidisplay.displaySevere(
                        new ErrorInformation(
                            getFrame(),
                            ErrorInformation.LEVEL_MODERATE,
                            ResourceManager.getString("ImageEditor.errors.imageEditorLaunchError",arguments),
                            null
                        )
                    );
                }
                endWait();
                requestFocus();
                return;
            } catch (Throwable e) {

                // Ends the wait before rethrowing so the window is not left blocked.
                if (!fileLaunched && m_uidisplay != null) {
                    // display a warning
                    Object[] arguments = {};
                    m_uidisplay.displaySevere(
                        new ErrorInformation(
                            getFrame(),
                            ErrorInformation.LEVEL_MODERATE,
                            ResourceManager.getString("ImageEditor.errors.imageEditorLaunchError",arguments),
                            null
                        )
                    );
                }
                endWait();
                throw e;
            }

            // Reached when every candidate failed to start; the user gets the same launch error
            // message.
            if (!fileLaunched && m_uidisplay != null) {
                // display a warning
                Object[] arguments = {};
                m_uidisplay.displaySevere(
                    new ErrorInformation(
                        getFrame(),
                        ErrorInformation.LEVEL_MODERATE,
                        ResourceManager.getString("ImageEditor.errors.imageEditorLaunchError",arguments),
                        null
                    )
                );
            }
            endWait();
            requestFocus();
        }
    }


    /**
     * Called for the editor and for each device view: adds an image drop target, a drag gesture
     * recognizer on the default DragSource, and the popup listener.
     */
    protected void setupImageActions(JComponent jc) {
        dsListener= new DSListener();
        dtListener= new DTListener();
        setDropTarget(new DropTarget(jc,DRAG_ACTION,dtListener));

        // Set up the DragSource. I just need to do the DefaultDragGesture
        // This will handle the custom gestures.
        DragSource dragSource = DragSource.getDefaultDragSource();
        DragGestureListener dgListener= new DGListener();
        dragSource.createDefaultDragGestureRecognizer
            (jc, DRAG_ACTION, dgListener);
        m_DragSources.add(dragSource);

        // add the popup menu support to the component as well
        jc.addMouseListener(m_popupMenuListener);

    }


    /**
     * Sets the drag cursor for drags started from this editor; move takes priority over copy when
     * both bits are in the drop action.
     */
    class DSListener implements DragSourceListener {

        public void dragDropEnd(DragSourceDropEvent e) {
        }
        public void dragEnter( DragSourceDragEvent e  ) {
            updateCursor(e);
        }
        public void dragOver( DragSourceDragEvent e  ) {
            updateCursor(e);
        }
        public void dragExit( DragSourceEvent e ) {
            // Shows the no-drop cursor once the drag leaves a drop target.
            e.getDragSourceContext().setCursor(DragSource.DefaultMoveNoDrop);
        }
        public void dropActionChanged(DragSourceDragEvent e) {
        }

        private void updateCursor(DragSourceDragEvent e) {
            DragSourceContext context = e.getDragSourceContext();
            int myaction = e.getDropAction();
            if((myaction & DnDConstants.ACTION_MOVE) != 0){
                context.setCursor(DragSource.DefaultMoveDrop);
            } else if ((myaction & DnDConstants.ACTION_COPY) != 0){
                context.setCursor(DragSource.DefaultCopyDrop);
            } else {
                context.setCursor(DragSource.DefaultMoveNoDrop);
            }
        }
    }

    /**
     * Accepts drags that offer an image flavor and loads the dropped image into the document.
     */
    class DTListener  implements DropTargetListener {
        public void dropActionChanged(DropTargetDragEvent e) {
            updateAccept(e);
        }
        public void dragEnter(DropTargetDragEvent e) {
            updateAccept(e);
        }
        public void dragExit( DropTargetEvent e ) {}
        public void dragOver(DropTargetDragEvent e) {
            updateAccept(e);
            // Repaints during the drag so the views can redraw feedback while the pointer moves.
            repaint();
        }

        private void updateAccept(DropTargetDragEvent dtde) {
            if (canDropTarget(dtde.getCurrentDataFlavorsAsList())) {
                dtde.acceptDrag(dtde.getDropAction());
            }else
            {
                dtde.rejectDrag();
            }
        }

        /**
         * Turns the flavor list into an array so the same check used by canImport applies to
         * drops.
         */
        private boolean canDropTarget(List flavors) {
            // Only image flavors are supported
            return ImageTransferable.isDataFlavorSupported((DataFlavor[])flavors.toArray(new DataFlavor[0]));
        }
        public void drop(DropTargetDropEvent e) {

            ImageTransferable it = new ImageTransferable();
            Image image = it.copyFrom(e);
            if(image != null){
                e.acceptDrop(e.getDropAction());
                Image oldImage = getDocument().getSourceImage();

                if (oldImage != null) {
                    // Dropping the same image, by reference or by equals, completes the drop
                    // without touching the document.
                    if (oldImage == image) {
                        e.dropComplete(true);
                        return;
                    } else {
                        if (oldImage.equals(image)) {
                            e.dropComplete(true);
                            return;
                        }
                    }
                }

                // Sets the document directly, skipping setImage's wait cursor and
                // refreshPickState; the remove button then follows only through listeners that
                // call refreshPickState on image changes.
                m_previewDocument.setSourceImage(image);
                e.dropComplete(true);

            } else {

                // Reports failure to the drag source first, then shows an error if a display is
                // set.
                e.dropComplete(false);

                if (m_uidisplay != null) {
                    Object[] arguments = {};
                    // display an error
                    m_uidisplay.displaySevere(
                        new ErrorInformation(
                            getFrame(),
                            ErrorInformation.LEVEL_MODERATE,
                            ResourceManager.getString("ImageEditor.errors.invalidDropError",arguments),
                            null
                        )
                    );
                }
            }
        }
    }

    /**
     * Starts a drag only when an image is loaded, using the no-drop cursor, no drag image and a
     * zero offset.
     */
    class DGListener implements DragGestureListener {
        public void dragGestureRecognized(DragGestureEvent e) {
            if (getImage() == null) {
                return;
            }
            Transferable transferable = new ImageTransferable(getImage());
            try {
                // InvalidDnDOperationException is thrown when a drag cannot start, for example
                // while another drag is running, and is ignored here.
                e.startDrag(DragSource.DefaultMoveNoDrop,null,new Point(0,0),
                    transferable,dsListener);
            } catch (InvalidDnDOperationException idoe) {
            }
        }
    }


    // ////////////////////////////////////////////////////////////////
    // Begin ImageEditorDocumentListener support
    // ////////////////////////////////////////////////////////////////

    public void addImageEditorDocumentListener(ImageEditorDocumentListener l) {
        // Passes through to the document, so these listeners hear every document change.
        m_previewDocument.addImageEditorDocumentListener(l);
    }

    public void removeImageEditorDocumentListener(ImageEditorDocumentListener l) {
        m_previewDocument.removeImageEditorDocumentListener(l);
    }

    // ////////////////////////////////////////////////////////////////
    // End ImageEditorDocumentListener support
    // ////////////////////////////////////////////////////////////////


    // ////////////////////////////////////////////////////////////////
    // Begin ImageEditorChangeListener support
    // ////////////////////////////////////////////////////////////////

    /**
     * Adds a {@link ImageEditorChangeListener} to this
     * component.
     * @param l Listener to add.
     */
    public void addImageEditorChangeListener(ImageEditorChangeListener l) {
        m_listenerList.add(ImageEditorChangeListener.class, l);
    }

    /**
     * Removes a previously added {@link ImageEditorChangeListener}
     * from this component.
     * @param l Listener to remove.
     */
    public void removeImageEditorChangeListener(ImageEditorChangeListener l) {
        m_listenerList.remove(ImageEditorChangeListener.class, l);
    }

    /**
     * Walks the listener array from the end in steps of two, since it stores class and listener
     * pairs; with two listeners the length is 4, so i takes 2 then 0, and the newest listener is
     * told first. One event is built lazily and shared by all.
     */
    protected void fireZoomChanged(Object source, float zoomSetting) {
        Object[] listeners = m_listenerList.getListenerList();
        ImageEditorChangeEvent e = null;

        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == ImageEditorChangeListener.class) {
                if (e == null) {
                    e = new ImageEditorChangeEvent(source);
                    e.setZoomFactor(zoomSetting);
                }
                ((ImageEditorChangeListener)listeners[i + 1]).zoomChanged(e);
            }
        }

    }

    /**
     * Same walk as fireZoomChanged, carrying the new tool instead of a zoom factor.
     */
    protected void fireToolChanged(Object source, int newTool) {
        Object[] listeners = m_listenerList.getListenerList();
        ImageEditorChangeEvent e = null;

        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == ImageEditorChangeListener.class) {
                if (e == null) {
                    e = new ImageEditorChangeEvent(source);
                    e.setTool(newTool);
                }
                ((ImageEditorChangeListener)listeners[i + 1]).toolChanged(e);
            }
        }
    }

    // ////////////////////////////////////////////////////////////////
    // End ImageEditorChangeListener support
    // ////////////////////////////////////////////////////////////////

    /**
     * Adds a {@link UndoableEditListener} to this
     * component.
     *
     * @param uMgr Listener to add.
     */
    public void addUndoableEditListener(UndoableEditListener uMgr) {
        // Undoable edits come from the document, so undo managers register there.
        m_previewDocument.addUndoableEditListener(uMgr);
    }

    /**
     * Removes a previously added {@link UndoableEditListener}
     * from this component.
     *
     * @param uMgr Listener to remove.
     */
    public void removeUndoableEditListener(UndoableEditListener uMgr) {
        m_previewDocument.removeUndoableEditListener(uMgr);
    }

    /**
     * Recurses up the parent chain and returns the first Dialog or Frame, or null at the top of
     * the hierarchy.
     */
    static Component getComponentWindow (Component component) throws HeadlessException {
        if (component==null)
            return null;
        if (component instanceof Dialog || component instanceof Frame)
            return component;
        else return getComponentWindow(component.getParent());
    }

    /**
     * Returns the root of the component tree, which is this panel itself when it has no parent.
     */
    Component getTopComponent() {
        Component c = this;
        while (c.getParent() != null) {
            c = c.getParent();
        }
        return c;
    }

    /**
     * Returns the nearest Window ancestor, or null when the panel is not inside one; beginWait
     * then skips blocking.
     */
    Window getWindow() {

        Component c = this;
        while (!(c instanceof Window)) {
            c = c.getParent();
            if (c==null) return null;
        }
        return (Window) c;
    }

    /**
     * Returns the nearest Frame ancestor, used as the owner of error messages; null when there is
     * none.
     */
    Frame getFrame() {

        Component c = this;
        while (!(c instanceof Frame)) {
            c = c.getParent();
            if (c==null) return null;
        }
        return (Frame) c;
    }

    /**
     * Any click on the editor, its card pane or a view gives focus to the editor.
     */
    class MouseClickListener extends MouseAdapter {
        public void mouseClicked (MouseEvent me) {
            requestFocus();
        }
    }

    class ImageFocusListener implements FocusListener {
        /**
         * Display a "focused" border
         */
        public void focusGained(FocusEvent fe) {
            updateFocus();
        }

        public void focusLost(FocusEvent fe) {
            updateFocus();
        }
    }

    /**
     * Draws a dotted border in the look and feel's tree selection border color while focused,
     * otherwise an empty one-pixel border.
     */
    protected void updateFocus() {
        if (hasFocus()) {
            // show a dotted focus border
            setBorder(new DottedBorder(UIManager.getColor("Tree.selectionBorderColor")));
        } else {
            setBorder(BorderFactory.createEmptyBorder(1,1,1,1));
        }

    }


    /**
     * Marker subclass: implementing NotUndoable is its only difference from JCheckBox.
     */
    class NotUndoableJCheckBox extends JCheckBox implements NotUndoable {
        NotUndoableJCheckBox(String str) {
            super(str);
        }
    }

}
