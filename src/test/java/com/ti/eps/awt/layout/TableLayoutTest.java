/*
 * Checks that TableLayout sizes each column to its widest cell and each row to its tallest, adds
 * fixed gaps, and scales the cells when the panel is resized.
 */
package com.ti.eps.awt.layout;

import static org.junit.Assert.assertEquals;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JPanel;

import org.junit.Test;

public class TableLayoutTest
{
    @Test
    public void columnsAndRowsTakeTheirWidestAndTallestCell()
    {
        JPanel p = new JPanel(new TableLayout(2, 0, 3, 4));
        // Column widths are max(10, 20) = 20 and max(30, 15) = 30; row heights are max(5, 7) = 7
        // and max(9, 2) = 9.
        int[][] sizes = {{10, 5}, {30, 7}, {20, 9}, {15, 2}};
        for (int[] s : sizes)
        {
            JPanel c = new JPanel();
            c.setPreferredSize(new Dimension(s[0], s[1]));
            p.add(c);
        }
        // row-major: row 0 = cells 0,1; row 1 = cells 2,3
        assertEquals(new Dimension(20 + 3 + 30, 7 + 4 + 9), p.getPreferredSize());
        p.setSize(p.getPreferredSize());
        p.doLayout();
        assertEquals(new Rectangle(0, 0, 20, 7), p.getComponent(0).getBounds());
        assertEquals(new Rectangle(23, 11, 30, 9), p.getComponent(3).getBounds());
        p.setSize(106, 40);
        p.doLayout();
        // 106/53 and 40/20 both give a factor of 2, which applies to widths and heights but not to
        // gaps: x = 40 + 3 and y = 14 + 4.
        assertEquals("scaled twice", new Rectangle(43, 18, 60, 18), p.getComponent(3).getBounds());
    }
}
