package com.ti.eps.util.actions;

import static org.junit.Assert.*;

import com.ti.eps.awt.resourceManager.DefaultResourceManager;

import java.awt.event.KeyEvent;
import java.util.ListResourceBundle;

import javax.swing.JButton;

import org.junit.Test;

public class MnemonicInfoTest {

    @Test
    public void buttonsGetTheMnemonicsOfTheBundle() {
        DefaultResourceManager rm = new DefaultResourceManager(new ListResourceBundle() {
            protected Object[][] getContents() {
                return new Object[][] {
                    {"saveAs.text", "Save as"}, {"saveAs.mnemonic", "a"}, {"saveAs.mnemonic.index", "5"},
                    {"name.text", "Name"}, {"name.mnemonic", "m"},
                    {"plain.text", "Plain"}};
            }
        }, null);

        JButton b = rm.createButton("saveAs");
        assertEquals(KeyEvent.VK_A, b.getMnemonic());
        assertEquals(5, b.getDisplayedMnemonicIndex());

        // no index: Swing shows the first occurrence
        b = rm.createButton("name");
        assertEquals(KeyEvent.VK_M, b.getMnemonic());
        assertEquals(2, b.getDisplayedMnemonicIndex());

        b = rm.createButton("plain");
        assertEquals(0, b.getMnemonic());
        assertEquals(-1, b.getDisplayedMnemonicIndex());
    }
}
