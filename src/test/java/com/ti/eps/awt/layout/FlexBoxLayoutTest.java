/*
 * Checks that FlexBoxLayout sums preferred heights along the Y axis, hands out spare space or
 * takes it back by each child's expand and collapse priorities, and drops a child's constraint
 * when the child is removed.
 */
package com.ti.eps.awt.layout;

import static org.junit.Assert.*;

import java.awt.Dimension;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

import org.junit.Test;

public class FlexBoxLayoutTest {

    /**
     * Width is fixed at 10 but may stretch to 100, so only the heights differ between children.
     */
    private static JPanel child(int min, int pref, int max) {
        JPanel p = new JPanel();
        p.setMinimumSize(new Dimension(10, min));
        p.setPreferredSize(new Dimension(10, pref));
        p.setMaximumSize(new Dimension(100, max));
        return p;
    }

    @Test
    public void spaceGoesAndComesBackByPriority() {
        JPanel panel = new JPanel();
        FlexBoxLayout layout = new FlexBoxLayout(panel, BoxLayout.Y_AXIS);
        panel.setLayout(layout);
        JPanel low = child(10, 50, 1000);
        JPanel high = child(30, 50, 60);
        panel.add(low, new FlexBoxLayoutConstraint(FlexBoxLayoutConstraint.PRIORITY_EXPAND_LOW,
            FlexBoxLayoutConstraint.PRIORITY_COLLAPSE_LOW));
        panel.add(high, new FlexBoxLayoutConstraint(FlexBoxLayoutConstraint.PRIORITY_EXPAND_HIGH,
            FlexBoxLayoutConstraint.PRIORITY_COLLAPSE_HIGH));
        // Preferred height is 50 + 50 = 100, and the width is the widest preferred width, 10.
        assertEquals(new Dimension(10, 100), layout.preferredLayoutSize(panel));

        // high takes spare space first, up to its maximum; low gets the rest
        panel.setSize(100, 150);
        // There are 50 spare pixels: high grows from 50 to its maximum of 60, and low takes the
        // remaining 40 to reach 90. Low is laid out first, so high starts at y 90.
        panel.doLayout();
        assertEquals(90, low.getHeight());
        assertEquals(60, high.getHeight());
        assertEquals(90, high.getY());
        assertEquals(100, high.getWidth());

        // high gives space back first, down to its minimum; then low
        panel.setSize(100, 70);
        // There are 30 pixels to shed: high shrinks from 50 to its minimum of 30, and low gives up
        // the other 10, ending at 40.
        panel.doLayout();
        assertEquals(30, high.getHeight());
        assertEquals(40, low.getHeight());

        panel.removeAll();
        assertTrue(layout.m_constraints.isEmpty());
    }
}
