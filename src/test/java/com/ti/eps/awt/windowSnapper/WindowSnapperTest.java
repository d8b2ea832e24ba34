/*
 * Tests where each SnapPosition puts a child window relative to a main window, and that
 * WindowSnapper keeps a registered child placed as the main window moves or resizes. The main
 * window is a frame at (100, 200) of size 400x300 with fixed insets, and the child is 40x30. The
 * expected points are traced below from these numbers. After each move or resize the test flushes
 * the event queue so the snapper's listener has run before the child's location is checked.
 */
package com.ti.eps.awt.windowSnapper;

import static org.junit.Assert.assertEquals;

import java.awt.Insets;
import java.awt.Point;

import javax.swing.JFrame;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class WindowSnapperTest
{
    /** A 400x300 main window at (100, 200) with a title bar of 20 and borders 4, 8 and 6. */
    private final JFrame m_main = new JFrame() {
        // Fixed insets of top 20, left 4, bottom 6, right 8, given without a native peer, so the
        // expected points do not depend on the platform's window decorations.
        public Insets getInsets() { return new Insets(20, 4, 6, 8); }
    };
    private final JWindow m_child = new JWindow();

    public WindowSnapperTest()
    {
        m_main.setBounds(100, 200, 400, 300);
        m_child.setSize(40, 30);
    }

    private void assertAt(int x, int y, SnapPosition sp)
    {
        assertEquals(new Point(x, y), sp.getChildLocation(m_main, m_child));
    }

    @Test
    public void eachPositionPlacesTheChildWhereItsNameSays()
    {
        // Horizontally centred: 100 + (400 - 40) / 2 = 280; outside the top edge: 200 - 30 = 170;
        // inside it, below the 20 title inset: 220.
        assertAt(280, 170, SnapPosition.NORTH_OUTSIDE);
        assertAt(280, 220, SnapPosition.NORTH_INSIDE);
        // Below the frame: 200 + 300 = 500; inside, above the bottom inset of 6: 500 - 6 - 30 =
        // 464.
        assertAt(280, 500, SnapPosition.SOUTH_OUTSIDE);
        assertAt(280, 464, SnapPosition.SOUTH_INSIDE);
        // Vertically centred: 200 + (300 - 30) / 2 = 335; right of the frame at 500, or inside it
        // at 500 - 8 - 40 = 452.
        assertAt(500, 335, SnapPosition.EAST_OUTSIDE);
        assertAt(452, 335, SnapPosition.EAST_INSIDE);
        // Left of the frame: 100 - 40 = 60; inside it, past the left inset: 100 + 4 = 104.
        assertAt(60, 335, SnapPosition.WEST_OUTSIDE);
        assertAt(104, 335, SnapPosition.WEST_INSIDE);
        assertAt(280, 335, SnapPosition.CENTER);
        // The offset is set on a shared enum constant, so it stays set for anything that uses
        // OFFSET later; the child is placed at the frame origin plus (10, -5).
        SnapPosition.OFFSET.setOffset(new Point(10, -5));
        assertAt(110, 195, SnapPosition.OFFSET);
    }

    @Test
    public void childFollowsTheMainWindow() throws Exception
    {
        WindowSnapper snapper = new WindowSnapper(m_main);
        snapper.add(m_child, SnapPosition.EAST_OUTSIDE);
        assertEquals("placed when added", new Point(500, 335), m_child.getLocation());
        m_main.setLocation(300, 250);
        // The empty task returns only after the events already queued, including the move, have
        // been handled.
        SwingUtilities.invokeAndWait(() -> {});
        // EAST_OUTSIDE again from the new origin: 300 + 400 = 700 and 250 + 135 = 385.
        assertEquals(new Point(700, 385), m_child.getLocation());
        m_main.setSize(500, 300);
        SwingUtilities.invokeAndWait(() -> {});
        // Only the width changed, so x becomes 300 + 500 = 800 and y stays 385.
        assertEquals("follows a resize", new Point(800, 385), m_child.getLocation());
        snapper.remove(m_child);
        m_main.setLocation(0, 0);
        SwingUtilities.invokeAndWait(() -> {});
        // Once removed, the child no longer follows, so moving the frame to (0, 0) leaves it where
        // it was.
        assertEquals("removed child stays", new Point(800, 385), m_child.getLocation());
    }
}
