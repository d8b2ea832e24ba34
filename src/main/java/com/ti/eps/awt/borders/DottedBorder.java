/*
 * Line border that draws a dotted one-pixel outline: LineBorder first paints its solid line, then
 * the outer edge is repainted pixel by pixel, alternating the line color with a default panel
 * background.
 */
package com.ti.eps.awt.borders;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.JPanel;
import javax.swing.border.LineBorder;

public class DottedBorder extends LineBorder
{
    /**
     * Gap color comes from a freshly created panel, not from the bordered component.
     */
    Color bgColor=new JPanel().getBackground();
    public DottedBorder()
    {
        this(Color.black);
    }

    public DottedBorder(final Color c)
    {
        super(c);
    }

    @Override
    public void paintBorder(final Component c,
                            final Graphics g,
                            final int x,
                            final int y,
                            final int width,
                            final int height)
    {
        super.paintBorder(c, g, x, y, width, height);
        g.setColor(lineColor);

        // Odd offsets get the line color and even ones the background; each drawLine covers two
        // pixels but the next step overwrites the second, so i=1 paints pixel 1 and i=2 repaints
        // pixel 2 as a gap.
        for(int i = 0; i < width; i++)
        {
            if(i % 2 == 1)
            {
                g.setColor(lineColor);
                
                g.drawLine(x + i, y, x + i + 1, y);
                g.drawLine(x + i, y + height - 1, x + i + 1, y + height - 1);
            }
            else
            {
                g.setColor(bgColor);
                g.drawLine(x + i, y, x + i + 1, y);
                g.drawLine(x + i, y + height - 1, x + i + 1, y + height - 1);
            }
        }

        // Same alternation down the left and right edges.
        for(int i = 0; i < height; i++)
        {
            if(i % 2 == 1)
            {
                g.setColor(lineColor);
                g.drawLine(x, y + i, x, y + i + 1);
                g.drawLine(x + width - 1, y + i, x + width - 1, y + i + 1);
            }
            else
            {
                g.setColor(bgColor);
                g.drawLine(x, y + i, x, y + i + 1);
                g.drawLine(x + width - 1, y + i, x + width - 1, y + i + 1);
            }
        }

    }

}
