package com.ti.eps.awt.symbolPalette.characterSets;

import com.ti.eps.awt.symbolPalette.CharacterSet;

/**
 * All the characters the devices have.
 */
public class AllCharacterSet
    extends CharacterSet
{
  public AllCharacterSet()
  {
    super("All", ranges(TI83PlusCharacterSet.RANGES + " " + TI89CharacterSet.RANGES));
  }
}
