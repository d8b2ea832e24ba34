/*
 * Defines the Punctuation set. Its name and one string of punctuation marks go to CharacterSet.
 */
package com.ti.eps.awt.symbolPalette.characterSets;

import com.ti.eps.awt.symbolPalette.CharacterSet;

/**
 * Punctuation marks.
 */
public class PunctuationCharacterSet
    extends CharacterSet
{
  public PunctuationCharacterSet()
  {
    // The quote and the backslash are escaped in the literal, so each stands for one character.
    super("Punctuation", "!\"#%&'()*,-./:;?@[\\]_{}¡§¶·¿«»…");
  }
}
