/*
 * Checks a pane whose button shows or hides a body and changes its 16-pixel icon to match. It also
 * checks a mutual-exclusion group set up over three panes, in which opening one pane closes
 * whichever other pane was open. Closing the open pane leaves every pane closed rather than
 * reopening an earlier one.
 */
package com.ti.eps.awt.hideablePane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class HideablePaneTest
{
    @Test
    public void buttonShowsAndHidesTheBodyAndAMutexGroupKeepsOneOpen() throws Exception
    {
        SwingUtilities.invokeAndWait(() -> {
            HideablePane[] panes = new HideablePane[3];
            for (int i = 0; i < panes.length; i++)
            {
                panes[i] = new HideablePane(new JLabel("title " + i), new JLabel("body " + i));
            }
            HideablePane.setUpOpenMutexes(panes);
            HideablePane first = panes[0];
            // Panes start with their body hidden.
            assertFalse(first.m_hiddenComp.isVisible());
            assertEquals(16, first.m_btn.getIcon().getIconWidth());
            Icon closed = first.m_btn.getIcon();

            first.m_btn.doClick();
            assertTrue(first.isCompShowing() && first.m_hiddenComp.isVisible());
            // Opening the pane replaces the icon object, so the open and closed states look
            // different.
            assertNotSame(closed, first.m_btn.getIcon());

            panes[2].m_btn.doClick();
            assertTrue(panes[2].isCompShowing());
            // Opening the third pane closes the first one without the first pane's button being
            // clicked.
            assertFalse("opening another closes the first", first.m_hiddenComp.isVisible());

            // A second click on the third pane closes it, and the group does not reopen the first
            // pane.
            panes[2].m_btn.doClick();
            assertFalse(panes[2].isCompShowing());
            assertFalse(first.isCompShowing());
        });
    }
}
