package com.ti.eps.awt.symbolPalette;

import com.ti.eps.awt.symbolPalette.characterSets.AllCharacterSet;

import java.awt.Font;

/**
 * Describes the font the symbol palette draws its glyphs with
 * and the characters that font is made for.
 */
public abstract class FontDescription
{
  protected CharacterSet m_characterSet = new AllCharacterSet();

  /**
   * Returns the font to draw the glyphs with.
   */
  public abstract Font getFont();

  /**
   * Returns the characters the font is made for.
   */
  public CharacterSet getCharacterSet()
  {
    return m_characterSet;
  }
}
