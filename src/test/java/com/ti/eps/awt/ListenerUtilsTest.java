/*
 * Checks that copying mouse listeners from one component to another appends all of the source's
 * listeners, in their order, after those the target already had.
 */
package com.ti.eps.awt;

import static org.junit.Assert.assertEquals;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseListener;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JLabel;

import org.junit.Test;

public class ListenerUtilsTest
{
    @Test
    public void copiesEveryMouseListenerAfterTheOnesThere()
    {
        JLabel from = new JLabel();
        JButton to = new JButton();
        MouseListener a = new MouseAdapter() {};
        MouseListener b = new MouseAdapter() {};
        from.addMouseListener(a);
        from.addMouseListener(b);
        // A JButton's look and feel installs listeners of its own, so the starting count is read
        // rather than taken as zero.
        int before = to.getMouseListeners().length;
        ListenerUtils.copyMouseListeners(from, to);
        MouseListener[] all = to.getMouseListeners();
        assertEquals(before + 2, all.length);
        // The copied pair must be the last two entries, a before b, with the target's own
        // listeners still ahead of them.
        assertEquals(Arrays.asList(a, b), Arrays.asList(all).subList(before, all.length));
    }
}
