/*
 * Checks OutlookTree on a small Mail and Calendar tree. Rows hide the root and render their node
 * names. Expanding a top-level group collapses the other open one, while opening a nested group
 * leaves its parent open. Each test runs its tree calls on the event thread through invokeAndWait.
 */
package com.ti.eps.awt.outlookTree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import org.junit.Test;

public class OutlookTreeTest
{
    /**
     * String arguments become leaf nodes and node arguments are attached as they are, so nested
     * calls build subtrees.
     */
    private static DefaultMutableTreeNode node(String name, Object... children)
    {
        DefaultMutableTreeNode n = new DefaultMutableTreeNode(name);
        for (Object c : children)
        {
            n.add(c instanceof String ? new DefaultMutableTreeNode(c) : (DefaultMutableTreeNode)c);
        }
        return n;
    }

    private final DefaultTreeModel m_dm = new DefaultTreeModel(node("root",
        node("Mail", "Inbox", "Sent"), node("Calendar", "Today", node("Month", "Week 1"))));

    /**
     * Each OutlookTreeModel method forwards to m_dm, so the DefaultTreeModel supplies both the
     * structure and the listener events.
     */
    private final OutlookTree m_tree = new OutlookTree(new OutlookTreeModel() {
        public Object getRoot() { return m_dm.getRoot(); }
        public Object getChild(Object p, int i) { return m_dm.getChild(p, i); }
        public int getChildCount(Object p) { return m_dm.getChildCount(p); }
        public boolean isLeaf(Object n) { return m_dm.isLeaf(n); }
        public void valueForPathChanged(TreePath p, Object v) { m_dm.valueForPathChanged(p, v); }
        public int getIndexOfChild(Object p, Object c) { return m_dm.getIndexOfChild(p, c); }
        public void addTreeModelListener(TreeModelListener l) { m_dm.addTreeModelListener(l); }
        public void removeTreeModelListener(TreeModelListener l) { m_dm.removeTreeModelListener(l); }
    });

    /**
     * Asks the tree's renderer for the row's component and reads its label text, so the test
     * depends on the renderer returning a JLabel.
     */
    private String rowText(int row)
    {
        Object value = m_tree.getPathForRow(row).getLastPathComponent();
        return ((JLabel)m_tree.getCellRenderer().getTreeCellRendererComponent(
            m_tree, value, false, false, true, row, false)).getText();
    }

    @Test
    public void rowsShowTheirText() throws Exception
    {
        SwingUtilities.invokeAndWait(() -> {
            m_tree.expandRow(0);
            // Row 0 is Mail, not the root. With Mail open, Inbox and Sent take rows 1 and 2, which
            // pushes Calendar to row 3.
            assertEquals("Mail", rowText(0));
            assertEquals("Sent", rowText(2));
            assertEquals("Calendar", rowText(3));
        });
    }

    @Test
    public void oneGroupIsOpenAtATime() throws Exception
    {
        SwingUtilities.invokeAndWait(() -> {
            m_tree.expandRow(0);
            m_tree.expandRow(3);
            // Opening Calendar at row 3 closed Mail, so Calendar moves up to row 1, with Today and
            // Month at rows 2 and 3.
            assertFalse("Mail closed", m_tree.isExpanded(0));
            assertEquals("Calendar", rowText(1));
            assertTrue(m_tree.isExpanded(1));
            // Row 3 is now Month, which lies inside Calendar, so Week 1 appears at row 4.
            m_tree.expandRow(3);
            assertTrue("a group inside the open one leaves it open", m_tree.isExpanded(1));
            assertEquals("Week 1", rowText(4));
        });
    }
}
