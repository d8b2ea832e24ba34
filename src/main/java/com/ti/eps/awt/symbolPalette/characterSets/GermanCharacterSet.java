package com.ti.eps.awt.symbolPalette.characterSets;

import com.ti.eps.awt.symbolPalette.CharacterSet;

/**
 * The umlauts and sharp s of German.
 */
public class GermanCharacterSet
    extends CharacterSet
{
  public GermanCharacterSet()
  {
    super("German", "ÄÖÜäöüß");
  }
}
