/*
 * Checks, on the event thread, that ScreenUtilities centres a window on its screen. It also checks
 * that an OnScreenPopupMenu shown near the screen's bottom-right corner is moved so that it lies
 * wholly on the screen.
 */
package com.ti.eps.awt.screenUtilities;

import static org.junit.Assert.*;

import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class ScreenUtilitiesTest {

    @Test
    public void popupStaysOnScreenAndWindowsAreCentred() throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                JFrame f = new JFrame();
                f.setSize(200, 100);
                ScreenUtilities.centerWindow(f);
                Rectangle screen = ScreenUtilities.getScreenBounds(f);
                // A tolerance of one pixel allows for rounding when sizes are halved.
                assertEquals(screen.getCenterX(), f.getBounds().getCenterX(), 1);
                assertEquals(screen.getCenterY(), f.getBounds().getCenterY(), 1);

                // a frame in the bottom right corner, popup asked for below and right of it
                f.setLocation(screen.x + screen.width - 200, screen.y + screen.height - 100);
                f.setVisible(true);
                OnScreenPopupMenu p = new OnScreenPopupMenu("Popup");
                for (int i = 0; i < 5; i++) {
                    p.add("A rather long menu item " + i);
                }
                // Point 190, 90 is near the frame's own corner, so a popup of five long items
                // placed there would run past the screen's right and bottom edges.
                p.show(f.getContentPane(), 190, 90);
                Point at = p.getLocationOnScreen();
                // The popup's whole rectangle must fit on the screen, not just its origin.
                assertTrue(screen.contains(new Rectangle(at, p.getSize())));
                p.setVisible(false);
                f.dispose();
            }
        });
    }
}
