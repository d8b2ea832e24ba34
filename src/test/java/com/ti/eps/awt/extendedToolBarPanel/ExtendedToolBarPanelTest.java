/*
 * Checks a panel that lays toolbars out in a row. Toolbars that overflow get zero width, and a
 * separate "more" toolbar appears whose button pops up their contents. The first test sizes the
 * panel so that only one toolbar fits. It then checks the popup's items and its position, and
 * checks that widening the panel shows everything again. The second test checks that a toolbar
 * added to a panel that is already showing is laid out without an explicit validate. Both tests do
 * their Swing work on the event thread through invokeAndWait.
 */
package com.ti.eps.awt.extendedToolBarPanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.BorderLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import org.junit.Test;

import com.ti.eps.awt.buttons.ComboButton;

public class ExtendedToolBarPanelTest
{
    /**
     * Builds an action that does nothing; only its name and its identity matter to the checks.
     */
    private static Action action(String name)
    {
        return new AbstractAction(name) {
            public void actionPerformed(ActionEvent e) {}
        };
    }

    /**
     * Builds a toolbar with one button per action, in the given order.
     */
    private static JToolBar bar(Action... actions)
    {
        JToolBar tb = new JToolBar();
        for (Action a : actions)
        {
            tb.add(a);
        }
        return tb;
    }

    @Test
    public void toolbarsThatDoNotFitGoIntoTheMorePopupUnderTheButton() throws Exception
    {
        SwingUtilities.invokeAndWait(() -> {
            ExtendedToolBarPanel panel = new ExtendedToolBarPanel();
            JButton more = new JButton(">>");
            // The more button sits in a toolbar of its own, added under the MORE_TOOL_BAR
            // constraint rather than as a regular toolbar.
            JToolBar moreBar = bar();
            moreBar.add(more);
            panel.add(moreBar, ExtendedToolBarPanel.MORE_TOOL_BAR);
            JToolBar shown = bar(action("Open"), action("Save"));
            Action print = action("Print");
            JToolBar hidden = bar(print);
            // The hidden toolbar also holds a ComboButton and a JComboBox, alongside its plain
            // action.
            ComboButton combo = new ComboButton();
            combo.addItem(action("Zoom in"));
            combo.addItem(action("Zoom out"));
            hidden.add(combo);
            hidden.add(new JComboBox(new String[] {"100%", "200%"}));
            panel.add(shown);
            panel.add(hidden);

            JFrame frame = new JFrame();
            // A null layout lets the test set the panel's bounds exactly.
            frame.getContentPane().setLayout(null);
            frame.getContentPane().add(panel);
            // The width is the more toolbar plus the first toolbar plus 10 pixels of slack, which
            // is too narrow for the second toolbar.
            panel.setBounds(0, 0, moreBar.getPreferredSize().width + shown.getPreferredSize().width + 10, 60);
            frame.setBounds(100, 100, 400, 300);
            frame.setVisible(true);
            frame.validate();
            assertTrue(shown.getWidth() > 0);
            // The toolbar that does not fit stays in the panel but gets zero width, while the more
            // toolbar is shown.
            assertEquals(0, hidden.getWidth());
            assertTrue(moreBar.isShowing() && more.getWidth() > 0);

            more.doClick();
            // The popup that the button opened is the first element of the current menu selection
            // path.
            JPopupMenu popup = (JPopupMenu)MenuSelectionManager.defaultManager().getSelectedPath()[0];
            assertTrue(popup.isVisible());
            assertEquals(more, popup.getInvoker());
            // Popup slot 0 is a menu item for the hidden plain action. Slot 1 is a submenu holding
            // the ComboButton's two items.
            assertEquals(print, ((JMenuItem)popup.getComponent(0)).getAction());
            assertEquals("the combo's items in a submenu", 2, ((JMenu)popup.getComponent(1)).getItemCount());
            // The popup's top-left corner lands on the button's bottom-left corner on screen.
            Point under = more.getLocationOnScreen();
            under.translate(0, more.getHeight());
            assertEquals(under, popup.getLocationOnScreen());
            popup.setVisible(false);

            // At 400 pixels wide everything fits, so the more toolbar drops back to zero width.
            panel.setSize(400, 60);
            panel.validate();
            assertTrue("all fit again", hidden.getWidth() > 0);
            assertEquals(0, moreBar.getWidth());
            frame.dispose();
        });
    }

    @Test
    public void aToolbarAddedToAShownPanelIsLaidOutAtOnce() throws Exception
    {
        SwingUtilities.invokeAndWait(() -> {
            ExtendedToolBarPanel panel = new ExtendedToolBarPanel();
            JPanel holder = new JPanel(new BorderLayout());
            holder.add(panel, BorderLayout.NORTH);
            panel.add(bar(action("Save")));
            JFrame frame = new JFrame();
            frame.getContentPane().add(holder);
            frame.setBounds(100, 100, 400, 300);
            frame.setVisible(true);
            JToolBar added = bar(action("Open"));
            // The toolbar is added after the frame is shown, with no validate call, and must still
            // have a width at once.
            panel.add(added);
            assertTrue(added.getWidth() > 0);
            frame.dispose();
        });
    }
}
