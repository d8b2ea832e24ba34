/*
 * Drives a split button that shows one default action beside a drop button, whose popup lists the
 * added actions. Choosing an item from the popup runs it and also makes it the shown default, so
 * the next plain click runs it again. Each action records its name in m_ran, so the checks can see
 * what ran and in which order.
 */
package com.ti.eps.awt.buttons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class ComboButtonTest
{
    /**
     * Holds the names of the actions in the order they ran. JUnit creates a new instance for each
     * test method, so the list starts empty every time.
     */
    private final List<String> m_ran = new ArrayList<String>();

    /**
     * Builds an action whose only effect is to record its name.
     */
    private Action action(final String name)
    {
        return new AbstractAction(name) {
            public void actionPerformed(ActionEvent e) { m_ran.add(name); }
        };
    }

    @Test
    public void choosingAnItemRunsItAndMakesItTheDefault() throws Exception
    {
        SwingUtilities.invokeAndWait(() -> {
            ComboButton combo = new ComboButton("Rotate");
            Action left = action("Left");
            Action right = action("Right");
            combo.addItem(left);
            JMenuItem rightItem = combo.addItem(right);
            // Slot 0 of the action panel holds the button for the current default action.
            JButton shown = (JButton)combo.m_actionPanel.getComponent(0);
            assertSame("the first item is the default", left, shown.getAction());
            assertEquals(16, combo.getDropButton().getIcon().getIconWidth());

            // The combo is placed in a frame that is shown, because a popup can only open from a
            // component that is on screen.
            JFrame frame = new JFrame();
            frame.add(combo);
            frame.pack();
            frame.setVisible(true);
            combo.getDropButton().doClick();
            assertTrue(combo.m_popupMenu.isVisible());
            assertEquals(2, combo.m_popupMenu.getComponentCount());
            // Clicking the item runs Right and makes it the default. The popup is then hidden
            // directly.
            rightItem.doClick();
            combo.m_popupMenu.setVisible(false);

            // The button is read again after the swap. The drop button must still follow it, in
            // slot 1.
            shown = (JButton)combo.m_actionPanel.getComponent(0);
            assertSame(right, shown.getAction());
            assertSame(combo.getDropButton(), combo.m_actionPanel.getComponent(1));
            shown.doClick();
            // Right ran once from the popup item and once from the new default's button.
            assertEquals("[Right, Right]", m_ran.toString());
            frame.dispose();
        });
    }
}
