/*
 * Defines the TI-83 Plus set. Its characters are given as code-point ranges, not as a literal
 * string of characters.
 */
package com.ti.eps.awt.symbolPalette.characterSets;

import com.ti.eps.awt.symbolPalette.CharacterSet;

/**
 * The Unicode characters of the TI-83 Plus character set.
 */
public class TI83PlusCharacterSet
    extends CharacterSet
{
  /**
   * Space-separated tokens, each a four-digit hex code point or a start-end pair such as
   * 00B2-00B4.
   */
  static final String RANGES =
      "0020-007E 00A1 00A4 00A8 00B0 00B2-00B4 00B7-00B8 00BF-00C2 00C4 00C7-00CF 00D1-00D4 00D6-00D7 " +
      "00D9-00DC 00DF-00E2 00E4 00E7-00EF 00F1-00F4 00F6 00F9-00FC 02B3 0394 03A3 03A9 03B1-03B5 03B7-03B8 " +
      "03BB-03BC 03C0-03C1 03C3-03C4 03C7 03D5 2026 2074 2080-2089 212F 2191-2193 2212 221A 2220 222B 2260 " +
      "2264-2265 22BA 25B6 25C0 25FE";

  public TI83PlusCharacterSet()
  {
    // ranges() builds the characters from RANGES before they reach CharacterSet.
    super("TI-83 Plus", ranges(RANGES));
  }
}
