package com.ti.eps.awt.symbolPalette.characterSets;

import com.ti.eps.awt.symbolPalette.CharacterSet;

/**
 * The accented letters and inverted marks of Spanish.
 */
public class SpanishCharacterSet
    extends CharacterSet
{
  public SpanishCharacterSet()
  {
    super("Spanish", "ÁÉÍÑÓÚÜáéíñóúü¡¿");
  }
}
