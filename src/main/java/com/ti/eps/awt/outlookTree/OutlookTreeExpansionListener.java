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
