package com.ti.eps.awt.symbolPalette.characterSets;

import com.ti.eps.awt.symbolPalette.CharacterSet;

/**
 * The printable characters of a US keyboard.
 */
public class USKybdCharacterSet
    extends CharacterSet
{
  public USKybdCharacterSet()
  {
    super("US Keyboard", ranges("0020-007E"));
  }
}
