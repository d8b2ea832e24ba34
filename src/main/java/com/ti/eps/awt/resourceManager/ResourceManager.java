/*
 * Looks up, by key, accelerator keystrokes, image icons (optionally with a tooltip), mnemonic info
 * and strings. It also inherits the key-based component creators.
 */
package com.ti.eps.awt.resourceManager;

import com.ti.eps.util.actions.MnemonicInfo;

import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

/* Provides a way to access resources  */
public interface ResourceManager extends ComponentFactory
{
	public abstract KeyStroke getAccel(String key);

	public abstract ImageIcon getImageIcon(String key);

	public abstract ImageIcon getImageIcon(String key, String tooltip);

	public abstract MnemonicInfo getMnemonicInfo(String key);

	public abstract String getString(String key);

	/**
	 * Takes arguments to combine with the string found under the key.
	 */
	public abstract String getString(String key, Object[] arguments);
}
