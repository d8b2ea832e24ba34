package com.ti.eps.awt.screenUtilities;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JPopupMenu;

/**
 * A popup menu that moves itself so that all of it stays on the screen of the
 * component that invokes it.
 */
public class OnScreenPopupMenu extends JPopupMenu {

    public OnScreenPopupMenu(String label) {
        super(label);
    }

    /**
     * Shows the popup at x, y of the invoker's coordinate space, moved left
     * and up as far as needed for the whole popup to be on the screen.
     */
    public void show(Component invoker, int x, int y) {
        Point origin = invoker.getLocationOnScreen();
        Dimension size = getPreferredSize();
        Rectangle screen = ScreenUtilities.getScreenBounds(invoker);
        int left = Math.max(screen.x, Math.min(origin.x + x, screen.x + screen.width - size.width));
        int top = Math.max(screen.y, Math.min(origin.y + y, screen.y + screen.height - size.height));
        super.show(invoker, left - origin.x, top - origin.y);
    }
}
