/*
 * Loads a TrueType font from a classpath TTF file on the first getFont call and returns that same
 * Font afterwards.
 */
package com.ti.eps.awt.symbolPalette.fontDescriptions;

import com.ti.eps.awt.symbolPalette.FontDescription;

import java.awt.Font;
import java.io.InputStream;

public class TIUnicodeFontDescription
    extends FontDescription
{
  /**
   * Stays null until createFont succeeds.
   */
  Font m_font = null;

  public TIUnicodeFontDescription()
  {
    super();
  }

  public Font getFont()
  {
    if (m_font == null)
    {
      createFont();
    }
    return m_font;
  }

  protected void createFont()
  {
    try
    {
      InputStream is = TIUnicodeFontDescription.class.getResource(
            "/com/ti/eps/awt/symbolPalette/fontDescriptions/fonts/TIUNI.TTF").
            openStream();
      try
      {
        m_font = Font.createFont(Font.TRUETYPE_FONT,
                                 is);
      }
      finally
      {
        is.close();
      }
    }
    catch (Exception e)
    {
      // On failure m_font stays null, so getFont returns null and tries again on its next call.
      e.printStackTrace();
    }
  }
}
