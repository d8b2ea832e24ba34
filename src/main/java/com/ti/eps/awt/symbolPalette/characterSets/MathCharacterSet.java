/*
 * Defines the Math set by passing its name and one string of math symbols, superscripts and
 * subscripts to CharacterSet.
 */
package com.ti.eps.awt.symbolPalette.characterSets;

import com.ti.eps.awt.symbolPalette.CharacterSet;

/**
 * Math symbols, superscripts and subscripts.
 */
public class MathCharacterSet
    extends CharacterSet
{
  public MathCharacterSet()
  {
    super("Math", "+<=>|~¬±×÷⁺−√∞∠∩∪∫∂∈≠≤≥⊂⊺°²³¹⁴ʳℯ₀₁₂₃₄₅₆₇₈₉");
  }
}
