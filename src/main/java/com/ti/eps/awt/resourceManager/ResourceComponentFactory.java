/*
 * The same creators as the key-only factory, but each takes the ResourceManager to draw resources
 * from as an explicit argument. One factory instance can therefore serve several managers.
 */
package com.ti.eps.awt.resourceManager;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButton;

public interface ResourceComponentFactory
{
    public JMenu createMenu(ResourceManager rm, String baseKey);
    public JMenuItem createMenuItem(ResourceManager rm, JMenu menu, Action srcAction);
    public JMenuItem createMenuItem(ResourceManager rm, String baseKey);
    public JLabel createLabel(ResourceManager rm, String baseKey);
    public JCheckBox createCheckBox(ResourceManager rm, String baseKey);
    public JRadioButton createRadioButton(ResourceManager rm, String baseKey);
    public JButton createButton(ResourceManager rm, String baseKey);

}
