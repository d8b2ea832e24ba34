/*
 * Paints a dotted border onto a white 12 by 10 image, sized as a 10 by 10 component. It checks
 * that the right edge lies on column 9, inside the component, with the same pattern as the left
 * edge, and that column 10 is left white.
 */
package com.ti.eps.awt.borders;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JLabel;

import org.junit.Test;

public class DottedBorderTest
{
    @Test
    public void rightEdgeIsDottedInsideTheComponent()
    {
        BufferedImage img = new BufferedImage(12, 10, BufferedImage.TYPE_INT_RGB);
        Graphics g = img.getGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 12, 10);
        new DottedBorder(Color.RED).paintBorder(new JLabel(), g, 0, 0, 10, 10);
        g.dispose();
        // Rows 1 to 8 leave out the corners, so only the vertical edges are compared.
        for (int y = 1; y < 9; y++)
        {
            assertEquals("left edge row " + y, img.getRGB(0, y), img.getRGB(9, y));
            assertEquals("outside row " + y, Color.WHITE.getRGB(), img.getRGB(10, y));
        }
        // Dots alternate with gaps. Row 1 has the border colour, and the gap in row 2 shows a
        // panel's default background rather than the image's white.
        assertEquals(Color.RED.getRGB(), img.getRGB(9, 1));
        assertEquals(new javax.swing.JPanel().getBackground().getRGB(), img.getRGB(9, 2));
    }
}
