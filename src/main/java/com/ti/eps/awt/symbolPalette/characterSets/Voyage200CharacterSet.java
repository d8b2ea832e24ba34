package com.ti.eps.awt.symbolPalette.characterSets;

import com.ti.eps.awt.symbolPalette.CharacterSet;

/**
 * The Unicode characters of the Voyage 200 character set.
 */
public class Voyage200CharacterSet
    extends CharacterSet
{
  public Voyage200CharacterSet()
  {
    super("Voyage 200", ranges(TI89CharacterSet.RANGES));
  }
}
