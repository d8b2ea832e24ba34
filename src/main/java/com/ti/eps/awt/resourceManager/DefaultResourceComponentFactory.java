/*
 * Turns resource keys into configured Swing menus, menu items, labels, check boxes, radio buttons
 * and buttons, reading every string through the ResourceManager passed in. Each key-based method
 * appends suffixes to a base key, so "File.open" reads "File.open.text", "File.open.mnemonic" and
 * "File.open.mnemonic.index". The mnemonic is applied only when MnemonicInfo reports one, and its
 * displayed index only when that is reported as well. The Action-based menu item instead takes its
 * settings from the Action's values.
 */
package com.ti.eps.awt.resourceManager;

import com.ti.eps.util.actions.MnemonicInfo;

import java.util.logging.Logger;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButton;
import javax.swing.KeyStroke;

public class DefaultResourceComponentFactory implements ResourceComponentFactory
{
	/** Logger for this class. */
	private static Logger m_logger = Logger.getLogger(ResourceManager.class.getName());

	public JMenu createMenu(ResourceManager rm, String baseKey)
	{
		String text = rm.getString(baseKey + ".text");
		MnemonicInfo mnemonicInfo = new MnemonicInfo(rm.getString(baseKey + ".mnemonic"), rm.getString(baseKey + ".mnemonic.index"));
		rm.getAccel(baseKey + ".accelerator");
		String accessibleDescription = rm.getString(baseKey + ".accessible_description");

		JMenu menu = new JMenu(text);
		// A displayed index is only set inside this branch, so an index given without a mnemonic
		// is ignored.
		if(mnemonicInfo.isSetMnemonic())
		{
			menu.setMnemonic(mnemonicInfo.getMnemonic().intValue());
			if(mnemonicInfo.isSetDisplayedMnemonicIndex())
			menu.setDisplayedMnemonicIndex(mnemonicInfo.getSetDisplayedMnemonicIndex());
		}
		menu.getAccessibleContext().setAccessibleDescription(accessibleDescription);
		return menu;
	}

	public JMenuItem createMenuItem(ResourceManager rm, JMenu menu, Action srcAction)
	{
		// JMenu.add(Action) builds the item from the action and appends it to the menu, so the
		// returned item is already in place.
		JMenuItem mi = menu.add(srcAction);
		// Clears any tooltip the item picked up from the action, so the menu item shows none.
		mi.setToolTipText( null);
		// The "MnemonicIndex" value must be an Integer or absent; when it is absent the item keeps
		// its default underline position.
		Integer i = (Integer) srcAction.getValue("MnemonicIndex");
		if(i != null)
		mi.setDisplayedMnemonicIndex(i.intValue());
		// A null accelerator or long description leaves the item without a shortcut or accessible
		// description.
		mi.setAccelerator((KeyStroke) srcAction.getValue(Action.ACCELERATOR_KEY));
		mi.getAccessibleContext().setAccessibleDescription((String)srcAction.getValue(Action.LONG_DESCRIPTION));
		return mi;
	}

	public JMenuItem createMenuItem(ResourceManager rm, String baseKey)
	{
		String text = rm.getString(baseKey + ".text");
		MnemonicInfo mnemonicInfo = new MnemonicInfo(rm.getString(baseKey + ".mnemonic"), rm.getString(baseKey + ".mnemonic.index"));
		KeyStroke accelerator = rm.getAccel(baseKey + ".accelerator");
		String accessibleDescription = rm.getString(baseKey + ".accessible_description");

		// Unlike the Action-based variant, this item is not added to any menu; the caller must add
		// it.
		JMenuItem mi = new JMenuItem(text);
		mi.setToolTipText( null);
		if(mnemonicInfo.isSetMnemonic())
		{
			mi.setMnemonic(mnemonicInfo.getMnemonic().intValue());
			if(mnemonicInfo.isSetDisplayedMnemonicIndex())
			mi.setDisplayedMnemonicIndex(mnemonicInfo.getSetDisplayedMnemonicIndex());
		}
		mi.setAccelerator(accelerator);
		mi.getAccessibleContext().setAccessibleDescription(accessibleDescription);
		return mi;
	}

	public JLabel createLabel(ResourceManager rm, String baseKey)
	{
		JLabel label = new JLabel(rm.getString(baseKey + ".text"));
		MnemonicInfo mnemonicInfo = new MnemonicInfo(rm.getString(baseKey + ".mnemonic"), rm.getString(baseKey + ".mnemonic.index"));
		if(mnemonicInfo.isSetMnemonic())
		{
			// A label only displays the mnemonic; pressing it moves focus to the label's labelFor
			// component if one is set.
			label.setDisplayedMnemonic(mnemonicInfo.getMnemonic().intValue());
			if(mnemonicInfo.isSetDisplayedMnemonicIndex())
			label.setDisplayedMnemonicIndex(mnemonicInfo.getSetDisplayedMnemonicIndex());
		}
		return label;
	}

	public JCheckBox createCheckBox(ResourceManager rm, String baseKey)
	{
		JCheckBox checkbox = new JCheckBox(rm.getString(baseKey + ".text"));
		MnemonicInfo mnemonicInfo = new MnemonicInfo(rm.getString(baseKey + ".mnemonic"), rm.getString(baseKey + ".mnemonic.index"));
		if(mnemonicInfo.isSetMnemonic())
		{
			checkbox.setMnemonic(mnemonicInfo.getMnemonic().intValue());
			if(mnemonicInfo.isSetDisplayedMnemonicIndex())
			checkbox.setDisplayedMnemonicIndex(mnemonicInfo.getSetDisplayedMnemonicIndex());
		}
		return checkbox;
	}

	public JRadioButton createRadioButton(ResourceManager rm, String baseKey)
	{
		JRadioButton rbutton = new JRadioButton(rm.getString(baseKey + ".text"));
		MnemonicInfo mnemonicInfo = new MnemonicInfo(rm.getString(baseKey + ".mnemonic"), rm.getString(baseKey + ".mnemonic.index"));
		if(mnemonicInfo.isSetMnemonic())
		{
			rbutton.setMnemonic(mnemonicInfo.getMnemonic().intValue());
			if(mnemonicInfo.isSetDisplayedMnemonicIndex())
			rbutton.setDisplayedMnemonicIndex(mnemonicInfo.getSetDisplayedMnemonicIndex());
		}
		return rbutton;
	}

	public JButton createButton(ResourceManager rm, String baseKey)
	{
		// With DefaultResourceManager a missing key reads as an empty string, so the button can
		// end up with no text.
		JButton button = new JButton(rm.getString(baseKey + ".text"));
		MnemonicInfo mnemonicInfo = new MnemonicInfo(rm.getString(baseKey + ".mnemonic"), rm.getString(baseKey + ".mnemonic.index"));
		if(mnemonicInfo.isSetMnemonic())
		{
			button.setMnemonic(mnemonicInfo.getMnemonic().intValue());
			if(mnemonicInfo.isSetDisplayedMnemonicIndex())
			button.setDisplayedMnemonicIndex(mnemonicInfo.getSetDisplayedMnemonicIndex());
		}
		return button;
	}
}
