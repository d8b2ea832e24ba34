package com.ti.eps.awt.symbolPalette.characterSets;

import com.ti.eps.awt.symbolPalette.CharacterSet;

/**
 * The accented letters and quotation marks of French.
 */
public class FrenchCharacterSet
    extends CharacterSet
{
  public FrenchCharacterSet()
  {
    super("French", "àâæçèéêëîïôùûüÿÀÂÆÇÈÉÊËÎÏÔÙÛÜ«»");
  }
}
