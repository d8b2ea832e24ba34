package com.ti.eps.awt.imageEditor.pathEditor;

import com.ti.eps.awt.imageEditor.ImageEditorDocumentChangeEvent;
import com.ti.eps.awt.imageEditor.ImageEditorDocumentListener;
import com.ti.eps.awt.imageEditor.Path;
import com.ti.eps.awt.imageEditor.resources.ResourceManager;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.EventListenerList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;

/**
 * Shows paths as a two-column table of path name and a generate-alternatives checkbox, with new
 * and remove buttons below. Document events arriving in documentChanged add, remove, select and
 * update rows, matching them by path name to the first row with that name. User actions go the
 * other way as PathInfoEvents sent to registered PathInfoListeners: selection changes fire
 * PATH_SELECTED, checkbox edits fire PATH_MODIFIED, and the buttons fire PATH_ADDED and
 * PATH_REMOVED. The new button adds no row itself; the row appears only when the document reports
 * the added path.
 */
public class PathEditor extends JPanel implements ImageEditorDocumentListener
{
    protected transient EventListenerList m_listenerList = new EventListenerList();

    /**
     * Bounds, in rows, for the table's visible height inside its scroll pane.
     */
    static final int MIN_ROWS = 2;
    static final int MAX_ROWS = 3;

    JTable m_table;
    JButton m_newPathButton;
    JButton m_removeButton;

    public PathEditor()
    {
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

        PathModel pathModel = new PathModel();
        m_table = new JTable(pathModel)
        {
            @Override
            public Dimension getPreferredScrollableViewportSize()
            {
                // Clamps only the height; with row height 16 and margin 1 the viewport stays
                // between 34 and 51 pixels, so one path still reserves two rows and ten paths
                // scroll after three.
                Dimension d = new Dimension(getPreferredSize());
                if (d.getHeight() < (MIN_ROWS * (getRowHeight() + getRowMargin())))
                {
                    d.height = MIN_ROWS * (getRowHeight() + getRowMargin());
                }
                else if (d.getHeight() > (MAX_ROWS * (getRowHeight() + getRowMargin())))
                {
                    d.height = MAX_ROWS * (getRowHeight() + getRowMargin());
                }
                return d;
            }
        };
        m_table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        add(new JScrollPane(m_table));
        add(createPathButtons());
        // This listener also fires PATH_SELECTED for selection changes made in code, such as those
        // from addPath and removePath.
        getSelectionModel().addListSelectionListener(new TableSelectionListener());
        pathModel.addTableModelListener(new PathModelListener());
        // The table starts empty, so the remove button starts disabled.
        refreshActionState();
    }

    public ListSelectionModel getSelectionModel()
    {
        return m_table.getSelectionModel();
    }

    public void addPath(PathInfo p)
    {
        PathModel model = (PathModel)m_table.getModel();
        addPath(p, model.getRowCount());
    }

    /**
     * Returns -1 when nothing is selected, and clamps a stale index past the end to the last row.
     */
    public int getSelectedRow()
    {
        int selIndex = m_table.getSelectedRow();
        if (selIndex >= m_table.getRowCount()) selIndex = m_table.getRowCount() - 1;
        return selIndex;
    }

    /**
     * Inserts just after the selection, or at row 0 when nothing is selected.
     */
    public void addSelectedPath(PathInfo p)
    {
        addPath(p, getSelectedRow() + 1);
    }

    public void addPath(PathInfo p, int i)
    {
        PathModel model = (PathModel)m_table.getModel();
        model.insertRow(i, p.getPathData());
        // Selecting the new row makes the selection listener fire PATH_SELECTED; the insert itself
        // is a table INSERT, which PathModelListener ignores.
        m_table.getSelectionModel().setSelectionInterval(i, i);
        refreshActionState();
    }

    public void removeAllPaths()
    {
        PathModel model = (PathModel)m_table.getModel();
        // Removes from the last row down so the remaining indexes stay valid; each removal
        // reselects a row and fires selection events.
        for (int i = model.getRowCount() - 1; i >= 0; i--)
        {
            removePath(i);
        }
    }

    public void removeSelectedPath()
    {
        removePath(getSelectedRow());
    }

    public void removePath(int i)
    {
        // A -1 comes from an empty selection or a name getRowForPath did not find, and both are
        // ignored.
        if (i < 0) return;
        PathModel model = (PathModel)m_table.getModel();
        model.removeRow(i);
        if (m_table.getRowCount() > 0)
        {
            // Keeps the same index selected, or the new last row if the removed row was last;
            // removing row 2 of 3 selects row 1.
            i = (i > (m_table.getRowCount() - 1))? m_table.getRowCount() - 1 : i;
            m_table.getSelectionModel().setSelectionInterval(i, i);
        }
        refreshActionState();
    }

    public void removePath(String pathName)
    {
        PathModel model = (PathModel)m_table.getModel();
        removePath(model.getRowForPath(pathName));
    }

    public void setActivePath(int i)
    {
        // Clearing the selection makes the selection listener fire PATH_SELECTED with null.
        if (i < 0) getSelectionModel().clearSelection();
        else getSelectionModel().setSelectionInterval(i, i);
    }

    public void setActivePath(String pathName)
    {
        if (pathName != null)
        {
            PathModel model = (PathModel)m_table.getModel();
            setActivePath(model.getRowForPath(pathName));
        }
        else
        {
            setActivePath(-1);
        }
    }

    protected JComponent createPathButtons()
    {
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));

        m_newPathButton = ResourceManager.createButton("ImageEditor.pathEditor.newPathButton");
        m_newPathButton.addActionListener(new NewPathActionListener());

        m_removeButton = ResourceManager.createButton("ImageEditor.pathEditor.removePathButton");
        m_removeButton.addActionListener(new RemovePathActionListener());

        buttonPanel.add(m_newPathButton);
        buttonPanel.add(m_removeButton);
        return buttonPanel;
    }

    // ImageEditorDocument Listener Interface
    public void documentChanged(ImageEditorDocumentChangeEvent e) {
        PathModel model = (PathModel)m_table.getModel();
        if (e.hasImageChanged()) {
            Image i = (Image) e.getChangedObject();
            // enable/disable new path button based on active image being set
            m_newPathButton.setEnabled((i != null));
        } else if (e.hasPathBeenAdded()) {
            Path p = (Path) e.getChangedObject();
            String pathName = p.getName();
            // Adds nothing when a row with that name already exists, so a repeated event for a
            // known path makes no duplicate row.
            if (model.getRowForPath(pathName) == -1) addSelectedPath(new PathInfo(pathName, false, null));
            makeSelectedVisible();
        } else if (e.hasPathBeenRemoved()) {
            Path p = (Path) e.getChangedObject();
            // When the remove button has already deleted the row, the name is not found and
            // removePath ignores the -1.
            removePath(p.getName());
            makeSelectedVisible();
        } else if (e.hasActivePathChanged()) {
            Path p = (Path) e.getChangedObject();
            if (p != null) {
                setActivePath(p.getName());
                makeSelectedVisible();
            } else {
                setActivePath((String)null);
            }
        } else if (e.hasPathGenAltsBeenUpdated()) {
            Path p = (Path) e.getChangedObject();
            if (p != null) {
                String pathName = p.getName();
                Boolean oldGenAlts = (Boolean)model.getValueAt(model.getRowForPath(pathName), 1);
                // Writes only on a real change, because setValueAt fires an UPDATE that
                // PathModelListener turns into PATH_MODIFIED, echoing the document's own change
                // back to it.
                if (oldGenAlts.booleanValue() != p.isGenAlts()) model.setValueAt(new Boolean(p.isGenAlts()), model.getRowForPath(pathName), 1);
            }
        }
    }

    protected void makeSelectedVisible() {
        Rectangle r = m_table.getCellRect(getSelectedRow(), 0, true);
        m_table.scrollRectToVisible(r);
    }

    protected class NewPathActionListener implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            PathEditor.this.grabFocus();
            PathInfo pi = new PathInfo(null, false, null);
            // The PathInfo has no name; whichever listener handles PATH_ADDED must create the
            // path, and the row then arrives through documentChanged.
            firePathInfoChanged(this, PathInfoEvent.PATH_ADDED, pi);
        }
    }

    protected class RemovePathActionListener implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            PathEditor.this.grabFocus();
            // Read before removal, since the row's values are gone afterward.
            PathInfo pi = getPathInfo(getSelectedRow());
            removeSelectedPath();
            firePathInfoChanged(this, PathInfoEvent.PATH_REMOVED, pi);
        }
    }

    protected void refreshActionState()
    {
        // The remove button is enabled exactly while a row is selected.
        if (getSelectedRow() >= 0)
        {
            m_removeButton.setEnabled(true);
        }
        else
        {
            m_removeButton.setEnabled(false);
        }
    }

    protected class PathModel extends DefaultTableModel {
        final String[] columnNames = {ResourceManager.getString("ImageEditor.pathEditor.correctPaths.title"),
                                      ResourceManager.getString("ImageEditor.pathEditor.allPossiblePaths.title")};


        public PathModel() {
            super();
            setColumnIdentifiers(columnNames);
        }

        /**
         * Scans the first column and returns the first exact match, or -1.
         */
        protected int getRowForPath(String pathName) {
            Vector v = getDataVector();
            for (int i = 0; i < v.size(); i++) {
                Vector row = (Vector)v.get(i);
                String rowPathName = (String)row.get(0);
                if (rowPathName.equals(pathName)) return i;
            }
            return -1;
        }

        @Override
        public Class getColumnClass(int c) {
            // Takes the class from row 0's value, so column 1's Boolean makes JTable render and
            // edit it as a checkbox.
            return getValueAt(0, c).getClass();
        }

        @Override
        public boolean isCellEditable(int row, int col) {
            // Only the checkbox column is editable; path names change only through the model.
            if (col == 1) return true;
            return false;
        }
    }

    /* Event Listener Methods  */
    public void addPathInfoListener(PathInfoListener l) {
        m_listenerList.add (PathInfoListener.class, l);
    }

    public void removePathInfoListener(PathInfoListener l) {
        m_listenerList.remove (PathInfoListener.class, l);
    }

    protected void firePathInfoChanged(Object source, int changeType, Object changedObject) {
        Object[] listeners = m_listenerList.getListenerList ();
        PathInfoEvent e = null;
        // EventListenerList stores class and listener pairs, so the loop steps by two from the end
        // and notifies the last added listener first; one event is created lazily and shared by
        // all of them.
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == PathInfoListener.class) {
                if (e == null) {
                    e = new PathInfoEvent(source, changeType, changedObject);
                }
                ((PathInfoListener)listeners[i + 1]).pathInfoChanged(e);
            }
        }
    }

    protected class TableSelectionListener implements ListSelectionListener {
        public void valueChanged(ListSelectionEvent e) {
            PathEditor.this.grabFocus();
            //Ignore extra messages.
            if (e.getValueIsAdjusting()) return;
            // Runs on every final selection change so the remove button follows the selection.
            refreshActionState();

            ListSelectionModel lsm = (ListSelectionModel)e.getSource();
            if (lsm.isSelectionEmpty()) {
                firePathInfoChanged(this, PathInfoEvent.PATH_SELECTED, null);
            } else {
                try {
                    // Any exception here is swallowed, so a failed lookup sends no event.
                    PathInfo pi = getPathInfo(getSelectedRow());
                    firePathInfoChanged(this, PathInfoEvent.PATH_SELECTED, pi);
                } catch (Exception ex) {
                    // table model maybe empty, ignore any exceptions
                }
            }
        }
    }

    protected class PathModelListener implements TableModelListener {

        public void tableChanged(TableModelEvent e) {
            PathEditor.this.grabFocus();
            // Only UPDATE events produce PATH_MODIFIED; these come from checkbox edits or
            // setValueAt. Inserts and deletes are reported by other code.
            if (e.getType() == TableModelEvent.UPDATE) {
                int row = e.getFirstRow();
                PathInfo pi = getPathInfo(row);
                firePathInfoChanged(this, PathInfoEvent.PATH_MODIFIED, pi);
            }
        }
    }

    public PathInfo getPathInfo(int index)
    {
        PathModel pm = (PathModel)m_table.getModel();
        // Builds a new PathInfo from the row's name and flag on each call, with null as the third
        // argument; index must be an existing row.
        return new PathInfo((String)pm.getValueAt(index, 0), ((Boolean)pm.getValueAt(index, 1)).booleanValue(), null);
    }
}
