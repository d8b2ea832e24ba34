package com.ti.eps.awt.screenUtilities;

import java.awt.Component;
import java.awt.GraphicsConfiguration;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;

/**
 * Helpers for placing windows and popups on the screen.
 */
public class ScreenUtilities {

    /**
     * Centers the window on its screen.
     */
    public static void centerWindow(Window w) {
        Rectangle screen = getScreenBounds(w);
        w.setLocation(screen.x + (screen.width - w.getWidth()) / 2,
            screen.y + (screen.height - w.getHeight()) / 2);
    }

    /**
     * @return the part of the component's screen that windows may use
     * (without task bars).
     */
    static Rectangle getScreenBounds(Component c) {
        GraphicsConfiguration gc = c.getGraphicsConfiguration();
        Rectangle bounds = gc.getBounds();
        Insets insets = Toolkit.getDefaultToolkit().getScreenInsets(gc);
        return new Rectangle(bounds.x + insets.left, bounds.y + insets.top,
            bounds.width - insets.left - insets.right,
            bounds.height - insets.top - insets.bottom);
    }
}
