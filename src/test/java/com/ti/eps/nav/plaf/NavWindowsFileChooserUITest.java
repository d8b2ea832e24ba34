/*
 * Tests the History button that NavWindowsFileChooserUI adds when the first constructor flag is
 * true. The history folder comes from a system property set before the chooser is built and
 * cleared after each test. The button is found by its text anywhere in the chooser's component
 * tree. Clicking it should make that folder current, and turning history off should hide it.
 */
package com.ti.eps.nav.plaf;

import static org.junit.Assert.*;

import com.ti.eps.nav.NavConstants;
import com.ti.eps.nav.fileChooser.NavFileChooser;

import java.awt.Component;
import java.awt.Container;
import java.io.File;

import javax.swing.JButton;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class NavWindowsFileChooserUITest {

    @Rule
    public TemporaryFolder m_tmp = new TemporaryFolder();

    /**
     * Clears the system-wide property so no later test sees this test's history folder.
     */
    @After
    public void clearHistorySetting() {
        System.clearProperty(NavConstants.HistoryDirectoryKey);
    }

    /**
     * Depth-first search in component order; returns the first JButton with exactly this text, or
     * null if none is found.
     */
    static JButton find(Container c, String text) {
        for (Component child : c.getComponents()) {
            if (child instanceof JButton && text.equals(((JButton) child).getText())) {
                return (JButton) child;
            }
            // When a nested match exists the subtree is searched a second time to return it.
            if (child instanceof Container && find((Container) child, text) != null) {
                return find((Container) child, text);
            }
        }
        return null;
    }

    @Test
    public void historyButtonGoesToItsFolder() throws Exception {
        File history = m_tmp.newFolder("history");
        // Set before the chooser is built, so the folder is already configured when the UI is
        // installed.
        System.setProperty(NavConstants.HistoryDirectoryKey, history.getPath());
        NavFileChooser fc = new NavFileChooser(true, false, false);
        assertTrue(fc.getUI() instanceof NavWindowsFileChooserUI);
        JButton button = find(fc, "History");
        assertTrue(button.isVisible());
        button.doClick();
        assertEquals(history, fc.getCurrentDirectory());
        // Hiding is expected to act on the same button, not to rebuild the controls.
        fc.setShowSendHistory(false);
        assertFalse(button.isVisible());
    }
}
