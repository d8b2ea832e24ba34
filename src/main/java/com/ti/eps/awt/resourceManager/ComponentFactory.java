/*
 * Contract for building Swing menus, menu items, labels, check boxes, radio buttons and buttons,
 * each from a base key.
 */
package com.ti.eps.awt.resourceManager;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButton;

public interface ComponentFactory
{
	public JMenu createMenu(String baseKey);
	/**
	 * This overload builds the item from an existing Action for the given menu rather than from a
	 * key.
	 */
	public JMenuItem createMenuItem(JMenu menu, Action srcAction);
	public JMenuItem createMenuItem(String baseKey);
	public JLabel createLabel(String baseKey);
	public JCheckBox createCheckBox(String baseKey);
	public JRadioButton createRadioButton(String baseKey);
	public JButton createButton(String baseKey);
	
}
