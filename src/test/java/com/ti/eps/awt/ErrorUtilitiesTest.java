package com.ti.eps.awt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class ErrorUtilitiesTest
{
    /** Shows the dialog as the program does, reads its message and closes it. */
    private static String showAndRead(final Throwable t) throws Exception
    {
        SwingUtilities.invokeLater(() -> ErrorUtilities.showStackTraceDialog(null, "Oops", t));
        final JDialog[] shown = new JDialog[1];
        for (int tries = 0; shown[0] == null && tries < 200; tries++)
        {
            Thread.sleep(50);
            SwingUtilities.invokeAndWait(() -> {
                for (Window w : Window.getWindows())
                {
                    if (w instanceof JDialog && w.isShowing() && "Oops".equals(((JDialog)w).getTitle()))
                    {
                        shown[0] = (JDialog)w;
                    }
                }
            });
        }
        final String[] message = new String[1];
        SwingUtilities.invokeAndWait(() -> {
            message[0] = (String)((JOptionPane)shown[0].getContentPane().getComponent(0)).getMessage();
            shown[0].dispose();
        });
        return message[0];
    }

    private static Throwable deep(int depth)
    {
        return depth == 0 ? new IllegalStateException() : deep(depth - 1);
    }

    @Test
    public void dialogShowsTheMessageAndAShortenedTrace() throws Exception
    {
        String msg = showAndRead(new IllegalArgumentException("bad value"));
        assertTrue(msg, msg.startsWith("bad value\n\nStack Trace:\n  com.ti.eps.awt.ErrorUtilitiesTest"));

        msg = showAndRead(deep(40));
        assertTrue(msg, msg.startsWith("java.lang.IllegalStateException\n\nStack Trace:\n"));
        assertTrue(msg, msg.endsWith("  ...\n\n"));
        assertEquals("the message, a blank line, the heading, 25 elements and ...", 29, msg.split("\n").length);
    }
}
