/*
 * Defines the Greek set: its name and one string of Greek capitals and small letters, handed to
 * CharacterSet.
 */
package com.ti.eps.awt.symbolPalette.characterSets;

import com.ti.eps.awt.symbolPalette.CharacterSet;

/**
 * Greek letters.
 */
public class GreekCharacterSet
    extends CharacterSet
{
  public GreekCharacterSet()
  {
    super("Greek", "ΓΔΠΣΩαβγδεζηθλμξπρστφχψωϕ");
  }
}
