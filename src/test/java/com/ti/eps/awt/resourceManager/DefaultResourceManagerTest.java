/*
 * Checks that DefaultResourceManager builds buttons and menu items from bundle keys made of the
 * item name plus .text, .mnemonic, .mnemonic.index or .accelerator. Missing keys give empty
 * defaults.
 */
package com.ti.eps.awt.resourceManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.awt.event.KeyEvent;
import java.util.ListResourceBundle;

import javax.swing.JButton;
import javax.swing.KeyStroke;

import org.junit.Test;

public class DefaultResourceManagerTest
{
    private final ResourceManager m_rm = new DefaultResourceManager(new ListResourceBundle() {
        protected Object[][] getContents()
        {
            return new Object[][] {
                {"Save.text", "Save As"}, {"Save.mnemonic", "a"}, {"Save.mnemonic.index", "5"},
                {"Save.accelerator", "control shift S"}, {"Name.text", "Name"}, {"Name.mnemonic", "m"}};
        }
    }, null);

    @Test
    public void buttonTakesItsTextAndMnemonicFromTheBundle()
    {
        JButton b = m_rm.createButton("Save");
        assertEquals("Save As", b.getText());
        assertEquals(KeyEvent.VK_A, b.getMnemonic());
        // In "Save As", the explicit index 5 picks the capital A rather than the a at index 1.
        assertEquals(5, b.getDisplayedMnemonicIndex());
        assertEquals(KeyStroke.getKeyStroke("control shift S"), m_rm.createMenuItem("Save").getAccelerator());

        b = m_rm.createButton("Name");
        // In "Name", the first m is at index 2.
        assertEquals("no index: the first occurrence", 2, b.getDisplayedMnemonicIndex());

        b = m_rm.createButton("Missing");
        // Missing keys give empty text, mnemonic 0 and a null accelerator.
        assertEquals("a missing key is no error", "", b.getText());
        assertEquals(0, b.getMnemonic());
        assertNull(m_rm.getAccel("Missing.accelerator"));
    }
}
