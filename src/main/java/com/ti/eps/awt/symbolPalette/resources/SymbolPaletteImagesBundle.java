/*
 * Serves image icons as a ResourceBundle: a static key-to-path table is parsed once, and each path
 * is replaced by an ImageIcon the first time its key is requested.
 */
package com.ti.eps.awt.symbolPalette.resources;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;

public class SymbolPaletteImagesBundle
    extends ResourceBundle
{
  private static final String KEY_VALS =
        "SymbolPalette.frame.icon,images/PaletteIcon.png";

  static Map m_resources = new Hashtable();

  static
  {
    // Tokens split on whitespace, and each token is one key,path pair split at its comma.
    Enumeration st = new StringTokenizer(KEY_VALS);
    while (st.hasMoreElements())
    {
      String keyVal = (String) st.nextElement();

      String[] keyValArray = keyVal.split(",");
      m_resources.put(keyValArray[0],
                      keyValArray[1]);
    }
  }

  public Enumeration getKeys()
  {
    return ( (Hashtable) m_resources).keys();
  }

  protected Object handleGetObject(String key)
  {
    // Convert the string value to an Image Icon, if necessary
    Object value = m_resources.get(key);
    // Loads the path relative to this class's package and caches the icon in place of the string.
    if (value instanceof String)
    {
      m_resources.put(key,
                      new ImageIcon(this.getClass().getResource(
            (String) m_resources.get(key))));
    }
    return m_resources.get(key);
  }
}
