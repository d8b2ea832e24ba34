/*
 * Renders each tree node as a single shared label whose text the tree supplies for the node's
 * value. The borders and the nested fixed-width button type are set up alongside it, but the
 * render method hands back only the label.
 */
package com.ti.eps.awt.outlookTree;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.border.Border;
import javax.swing.tree.DefaultTreeCellRenderer;

public class OutlookTreeCellRenderer extends DefaultTreeCellRenderer
{
  protected Border m_overBorder = BorderFactory.createRaisedBevelBorder();
  protected Border m_notOverBorder = BorderFactory.createEmptyBorder(2,2,2,2);
  
  /**
   * One label instance serves every cell, so each render call overwrites the text that the
   * previous node left on it.
   */
  protected JLabel label = new JLabel();
  protected OutlookButton button = new OutlookButton();

  public class OutlookButton extends JButton
  {
    /**
     * Width is always 200 plus the left and right insets, and height comes from the superclass. If
     * the superclass throws, height falls back to 16 plus the top and bottom insets, so insets of
     * 2 all round give 204 by 20.
     */
    public Dimension getPreferredSize()
    {
      Insets i = getInsets();
      Dimension retDimension = null; 
      
      try
      {
        retDimension = super.getPreferredSize();
      }
      catch (Exception exception)
      {
        retDimension = new Dimension(200+i.left+i.right, 16+i.top+i.bottom);
      }
      retDimension.width = 200+i.left+i.right;
      return retDimension;
    }
  }
   
  
  public OutlookTreeCellRenderer()
  {
    button.setLayout(new BorderLayout());
  }
  
  public Component getTreeCellRendererComponent(
    JTree tree,
    Object value,
    boolean sel,
    boolean expanded,
    boolean leaf,
    int row,
    boolean hasFocus)
  {
    // The text comes from the tree's own conversion of the value, so any override of that
    // conversion changes what is shown.
    label.setText(tree.convertValueToText(value, sel, expanded, leaf, row, hasFocus));
    
    return label;
  }
}
