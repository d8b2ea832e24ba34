/*
 * Builds a JTree over an OutlookTreeModel with a hidden root, no connecting lines, an icon-free
 * custom renderer, single-click toggling and fixed 5-pixel insets, then selects the first visible
 * row. The constructor that takes a plain root node skips all of this setup.
 */
package com.ti.eps.awt.outlookTree;

import java.awt.Insets;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

public class OutlookTree extends JTree
{
  public OutlookTree(OutlookTreeModel model)
  {
	super(model);

    setupTree();
  
    try
    {
      setSelectionRow(0);
    }    
    catch (Exception exception)
    {
      // an empty model has no first row to select
    }
  }

  public OutlookTree(DefaultMutableTreeNode root)
  {
    super(root);
  }
  
  public int getRowHeight()
  {
    // A non-positive row height makes JTree ask the renderer for each row's height, so rows size
    // to their content.
    return -1;
  }

  protected void setupTree()
  {
    setRootVisible(false);
    putClientProperty("JTree.lineStyle", "None"); //$NON-NLS-1$ //$NON-NLS-2$
    
    OutlookTreeCellRenderer renderer = new OutlookTreeCellRenderer();
    renderer.setLeafIcon(null);
    renderer.setOpenIcon(null);
    renderer.setClosedIcon(null);
    
    setCellRenderer(renderer);
    
    OutlookTreeExpansionListener tl = new OutlookTreeExpansionListener();
    addTreeExpansionListener(tl);
    addTreeWillExpandListener(tl);
    setToggleClickCount(1);
  }
  
  public Insets getInsets()
  {
    return new Insets(5,5,5,5);
  }

}
