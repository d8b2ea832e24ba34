/*
 * Keeps a tree showing only one open branch. After a path expands, every visible row that is
 * neither an ancestor nor a descendant of it is collapsed. Just before an expansion, the current
 * selection path is recorded in a field.
 */
package com.ti.eps.awt.outlookTree;

import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreePath;

public class OutlookTreeExpansionListener implements TreeExpansionListener, TreeWillExpandListener
{
  protected TreePath treePath = null;
  
  public OutlookTreeExpansionListener()
  {
  }
  
  public void treeExpanded(TreeExpansionEvent e)
  {
    // close the group that was open before, as an Outlook bar does
    JTree tree = (JTree) e.getSource();
    // The loop walks from the last row upward because collapsing a row removes the rows below it.
    // Rows not yet visited keep their indices that way.
    for (int row = tree.getRowCount() - 1; row >= 0; row--)
    {
      TreePath path = tree.getPathForRow(row);
      if (!path.isDescendant(e.getPath()) && !e.getPath().isDescendant(path))
      {
        tree.collapsePath(path);
      }
    }
  }

  public void treeCollapsed(TreeExpansionEvent e)
  {
  }

  public void treeWillExpand(TreeExpansionEvent e) throws ExpandVetoException
  {
    JTree tree = (JTree) e.getSource();
    treePath = tree.getSelectionPath();
  }

  public void treeWillCollapse(TreeExpansionEvent e)
  {
  }

}
