/*
 * Static front for the image editor's strings, accelerators, mnemonics, icons and Swing
 * components. Every method forwards to one shared DefaultResourceManager, built when the class
 * loads from a text bundle and an image bundle. Both bundles are chosen for the default locale at
 * that moment, so a later Locale.setDefault does not change what is returned. Callers need no
 * instance and no setup call; the first use of any method triggers the bundle loading.
 */
package com.ti.eps.awt.imageEditor.resources;

import com.ti.eps.awt.resourceManager.DefaultResourceManager;
import com.ti.eps.util.actions.MnemonicInfo;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButton;
import javax.swing.KeyStroke;

public class ResourceManager {
    /**
     * Base name of the text bundle, which holds strings, accelerators and mnemonics, resolved by
     * ResourceBundle against the classpath and the locale.
     */
    private static final String BUNDLE_PATH =
            "com.ti.eps.awt.imageEditor.resources.imageEditor";
    /**
     * Resolves to ImageEditorImagesBundle as a class-based bundle, which supplies the icons
     * lazily.
     */
    private static final String IMAGE_BUNDLE_PATH =
            "com.ti.eps.awt.imageEditor.resources.ImageEditorImagesBundle";
    /**
     * If either bundle cannot be found, getBundle throws MissingResourceException during static
     * initialization. The class then fails with ExceptionInInitializerError on first use.
     */
    static com.ti.eps.awt.resourceManager.ResourceManager m_rm =
        new DefaultResourceManager(
            ResourceBundle.getBundle(BUNDLE_PATH, Locale.getDefault()),
            ResourceBundle.getBundle(IMAGE_BUNDLE_PATH, Locale.getDefault()));


    public static String getString(String key) {
        return m_rm.getString(key);
    }

    public static String getString(String key, Object arguments[]) {
        return m_rm.getString(key, arguments);
    }

    public static KeyStroke getAccel(String key) {
        return m_rm.getAccel(key);
    }

    public static ImageIcon getImageIcon(String key) {
        return m_rm.getImageIcon(key);
    }

    public static ImageIcon getImageIcon(String key, String tooltip) {
        return m_rm.getImageIcon(key, tooltip);
    }

    public static MnemonicInfo getMnemonicInfo(String key) {
        return m_rm.getMnemonicInfo(key);
    }

    /**
     * Which entries under baseKey a component is built from is decided entirely by m_rm.
     */
    public static JMenu createMenu(String baseKey) {
        return m_rm.createMenu(baseKey);
    }

    public static JMenuItem createMenuItem(JMenu menu, Action srcAction) {
        return m_rm.createMenuItem(menu, srcAction);
    }

    public static JMenuItem createMenuItem(String baseKey) {
        return m_rm.createMenuItem(baseKey);
    }

    public static JLabel createLabel(String baseKey) {
        return m_rm.createLabel(baseKey);
    }

    public static JCheckBox createCheckBox(String baseKey) {
        return m_rm.createCheckBox(baseKey);
    }

    public static JRadioButton createRadioButton(String baseKey) {
        return m_rm.createRadioButton(baseKey);
    }

    public static JButton createButton(String baseKey) {
        return m_rm.createButton(baseKey);
    }

}
