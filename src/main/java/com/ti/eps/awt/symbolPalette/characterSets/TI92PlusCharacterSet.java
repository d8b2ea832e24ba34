package com.ti.eps.awt.symbolPalette.characterSets;

import com.ti.eps.awt.symbolPalette.CharacterSet;

/**
 * The Unicode characters of the TI-92 Plus character set.
 */
public class TI92PlusCharacterSet
    extends CharacterSet
{
  public TI92PlusCharacterSet()
  {
    super("TI-92 Plus", ranges(TI89CharacterSet.RANGES));
  }
}
