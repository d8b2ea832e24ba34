/*
 * Looks up strings, accelerators, mnemonics and icons in two resource bundles, one for text and
 * one for images. Component creation goes to a ResourceComponentFactory, which receives this
 * manager so it reads keys through the same lookups. Missing text keys are logged and read as
 * empty strings rather than thrown.
 */
package com.ti.eps.awt.resourceManager;

import com.ti.eps.util.actions.MnemonicInfo;

import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.text.MessageFormat;
import java.util.ResourceBundle;
import java.util.logging.Logger;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButton;
import javax.swing.KeyStroke;

public class DefaultResourceManager implements ResourceManager
{
	/** Logger for this class. */
	private static Logger m_logger = Logger.getLogger(ResourceManager.class.getName());

	private ResourceBundle m_bundle;
	private ResourceBundle m_imageBundle;

	private ResourceComponentFactory m_factory = new DefaultResourceComponentFactory();

	
	/**
	 * Computed once at class load from the toolkit's menu shortcut mask; when that mask includes
	 * META, accelerators written with "control " are rewritten to use "meta ".
	 */
	static int s_platformDefaultMods = Toolkit.getDefaultToolkit().getMenuShortcutKeyMask();
	static String s_platformDefaultModsString = (s_platformDefaultMods & InputEvent.META_MASK) != 0 ? "meta " : "control ";

	public DefaultResourceManager(ResourceBundle bundle, ResourceBundle imageBundle)
	{
		m_bundle = bundle;
		m_imageBundle = imageBundle;
	}

	public DefaultResourceManager(ResourceBundle bundle, ResourceBundle imageBundle, ResourceComponentFactory factory)
	{
		this(bundle, imageBundle);
		// Replaces the default factory created at field initialization.
		m_factory = factory;
	}

	public KeyStroke getAccel(String key)
	{
		KeyStroke ret = null;
        
        try {
          String s = getString(key);
          if(s.indexOf("control ") != -1)
          {
            // For example "control S" becomes "meta S" where the shortcut key is Meta, and stays
            // unchanged elsewhere.
            s = s.replaceAll("control ", s_platformDefaultModsString);
          }
          // getKeyStroke returns null for text it can't parse; any exception is logged and also
          // yields null.
          ret = KeyStroke.getKeyStroke(s);
        } catch (Exception ex) {
          m_logger.warning("Can't find value for key " + key);
        }

		return ret;
	}

	public ImageIcon getImageIcon(String key)
	{
		// A missing key throws MissingResourceException and a non-icon value throws
		// ClassCastException, both to the caller.
		return (ImageIcon)m_imageBundle.getObject(key);
	}

	public ImageIcon getImageIcon(String key, String tooltip)
	{
		ImageIcon i = getImageIcon(key);
		i.setDescription(tooltip);
		return i;
	}

	public MnemonicInfo getMnemonicInfo(String key)
	{
		String mnemonic = getString(key);
		String index = getString(key + ".index");
		return new MnemonicInfo(mnemonic, index);
	}

	public String getString(String key)
	{
		// Starting from "" means any failed lookup, including a missing key or a null bundle,
		// returns an empty string.
		String val = "";
		try
		{
			val = m_bundle.getString(key);
		}
		catch(Throwable t)
		{
			m_logger.warning("Can't find value for " + key);
		}
		return val;
	}

	public String getString(String key, Object[] arguments)
	{
		// For example "Open {0}" with {"a.txt"} gives "Open a.txt"; a missing key formats the
		// empty string.
		return MessageFormat.format(getString(key), arguments);
	}

	/**
	 * Creates a new {@link javax.swing.JMenu} for the supplied <code>key</code>.
	 *
	 * @param baseKey the base key (i.e. <code>"Main.window_menu"</code>, not
	 * <code>"Main.window_menu.text"</code>).
	 */
	public JMenu createMenu(String baseKey)
	{
		return m_factory.createMenu(this, baseKey);
	}

	/**
	 * Adds a new {@link javax.swing.JMenuItem} for the supplied action to the menu.
	 *
	 * @param menu the menu to add the item to.
	 * @param srcAction the action backing the item.
	 */
	public JMenuItem createMenuItem(JMenu menu, Action srcAction)
	{
		return m_factory.createMenuItem(this, menu, srcAction);
	}

	public JMenuItem createMenuItem(String key)
	{
		return m_factory.createMenuItem(this, key);
	}

	public JLabel createLabel(String key)
	{
		return m_factory.createLabel(this, key);
	}

	public JCheckBox createCheckBox(String key)
	{
		return m_factory.createCheckBox(this, key);
	}

	public JRadioButton createRadioButton(String key)
	{
		return m_factory.createRadioButton(this, key);
	}

	public JButton createButton(String key)
	{
		return m_factory.createButton(this, key);
	}

}
