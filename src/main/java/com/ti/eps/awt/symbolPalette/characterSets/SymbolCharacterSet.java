package com.ti.eps.awt.symbolPalette.characterSets;

import com.ti.eps.awt.symbolPalette.CharacterSet;

/**
 * Currency signs, accents, arrows and shapes.
 */
public class SymbolCharacterSet
    extends CharacterSet
{
  public SymbolCharacterSet()
  {
    super("Symbols", "$¢£¤¥^`¨¯´¸¦©®←↑→↓⬆⤴▴▶▸▾◀◂◆◾✓⚓");
  }
}
