/*
 * Split toolbar button: a default action button followed by a drop-arrow button whose popup menu
 * lists every added action. addItem puts each action into the popup and makes the first one the
 * default button. Choosing a menu item rebuilds the panel so that action becomes the default,
 * followed again by the drop button. Mouse listeners on the combo are copied onto the buttons and
 * items it creates.
 */
package com.ti.eps.awt.buttons;

import com.ti.eps.awt.ListenerUtils;
import com.ti.eps.awt.screenUtilities.OnScreenPopupMenu;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

public class ComboButton extends JComponent {

   final JPopupMenu m_popupMenu = new OnScreenPopupMenu("Select");
   protected String m_text = null;
   protected int m_hTextPos = SwingConstants.RIGHT;
   protected int m_vTextPos = SwingConstants.CENTER;
   protected JToolBar m_actionPanel;
   protected JButton m_dropButton;
   /**
    * Every menu item added, in order; getChildMenuItems returns this list itself, not a copy.
    */
   protected List m_childMenuItems = new ArrayList();
   /**
    * Action property key used to fetch each button's icon; defaults to the small icon key.
    */
   protected String m_iconString = AbstractAction.SMALL_ICON;
   protected Action m_dropAction;

   public ComboButton() {
      this("");
   }

   public ComboButton(final String dropBtnText) {
      setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
      this.setBorder(BorderFactory.createEmptyBorder());

      m_actionPanel = new JToolBar();
      m_actionPanel.setRollover(true);
      m_actionPanel.setFloatable(false);
      m_actionPanel.setBorder(BorderFactory.createEmptyBorder());
      createDropAction(dropBtnText);
      m_dropButton = new JButton(m_dropAction);
      m_dropButton.setMargin(new Insets(4, 0, 4, 0));
      m_dropButton.setHorizontalTextPosition(SwingConstants.LEFT);
      m_dropButton.setVerticalTextPosition(SwingConstants.CENTER);

      add(m_actionPanel);
      m_actionPanel.add(m_dropButton);
   }

   private void createDropAction(final String labelText) {
      // The arrow image is looked up relative to this class's package.
      m_dropAction = new DropAction(labelText, new ImageIcon(getClass().getResource("icons/DownArrow.gif"), ""));
   }

   /**
    * Text and positions are read only when a default button is built, so changes show after the
    * first addItem or the next menu selection.
    */
   public void setText(final String text) {
      m_text = text;
   }

   public void setHorizontalTextPosition(final int hTextPos) {
      m_hTextPos = hTextPos;
   }

   public void setVerticalTextPosition(final int vTextPos) {
      m_vTextPos = vTextPos;
   }

   /** add a new child menu item/action */
   public JMenuItem addItem(final Action a) {
      ComboButtonMenuItem mi = new ComboButtonMenuItem(a);

      // Only listeners registered on the combo at this moment are copied; ones added later do not
      // reach this item.
      ListenerUtils.copyMouseListeners(this, mi);
      mi.addActionListener(new ComboButtonMenuItemSelectAction());

      m_popupMenu.add(mi);
      m_childMenuItems.add(mi);

      // Make sure display reflects added action that
      // has been added as the first action
      if (m_actionPanel.getComponentCount() == 1) {
         addDefaultButton(a);
      }
      return mi;
   }

   private void addDefaultButton(final Action a) {
      // create a toolbar to hold the button and icon
      JButton jb = addToolbarItem(new JToolBar(), a);
      if (m_text != null) {
         jb.setText(m_text);
         jb.setHorizontalTextPosition(m_hTextPos);
         jb.setVerticalTextPosition(m_vTextPos);
      }

      ListenerUtils.copyMouseListeners(this, jb);
      // Index 0 keeps the default button ahead of the drop button.
      m_actionPanel.add(jb, 0);
   }

   public void setIconString(final String s) {
      m_iconString = s;
   }

   public JButton getDropButton() {
      return m_dropButton;
   }

   /** returns a list of JMenuItems that are children of this combo button */
   public List getChildMenuItems() {
      return m_childMenuItems;
   }

   /** create toolbar button from input action. */
   protected JButton addToolbarItem(final JToolBar tb, final Action a) {
      String text = (String) a.getValue(a.NAME);
      Icon icon = (Icon) a.getValue(m_iconString);
      JButton b = new JButton(text, icon);
      b.setHorizontalTextPosition(SwingConstants.CENTER);
      b.setVerticalTextPosition(SwingConstants.BOTTOM);
      if (icon != null) // hide the action's text only when an icon is shown
         b.putClientProperty("hideActionText", Boolean.TRUE);
      b.setEnabled(a.isEnabled());
      // setAction reapplies the action's own properties, so the icon chosen through m_iconString
      // is set again afterwards.
      b.setAction(a);
      // force icon for toolbar
      b.setIcon(icon);
      b.setToolTipText((String) a.getValue(a.SHORT_DESCRIPTION));
      b.setMargin(new Insets(1, 1, 1, 1));
      tb.add(b);
      return b;
   }

   // action to popup the menu with all options
   protected class DropAction extends AbstractAction {
      public DropAction(final String name, final Icon icon) {
         super(name, icon);
      }

      public void actionPerformed(final ActionEvent e) {
         // The popup is attached to the panel and shown just below it, at a y equal to the panel
         // height.
         ComboButton.this.m_actionPanel.add(ComboButton.this.m_popupMenu);
         ComboButton.this.m_popupMenu.show(ComboButton.this.m_actionPanel, 0, ComboButton.this.m_actionPanel.getHeight());
      }
   }

   // action that rebuilds the default element in the combo
   protected class ComboButtonMenuItemSelectAction extends AbstractAction {

      public ComboButtonMenuItemSelectAction() {
         super();
      }

      public void actionPerformed(final ActionEvent ae) {
         // Clearing and re-adding in this order leaves only the chosen action's button followed by
         // the drop button.
         ComboButton.this.m_actionPanel.removeAll();

         // The source is the menu item this listener was attached to in addItem.
         JMenuItem jmi = (JMenuItem) ae.getSource();
         ComboButton.this.addDefaultButton(jmi.getAction());
         ComboButton.this.m_actionPanel.add(ComboButton.this.m_dropButton);

         ComboButton.this.m_actionPanel.revalidate();
      }
   }

   // JMenuItem built from its Action
   class ComboButtonMenuItem extends JMenuItem {

      public ComboButtonMenuItem(final Action a) {
         super(a);
      }
   }

}
