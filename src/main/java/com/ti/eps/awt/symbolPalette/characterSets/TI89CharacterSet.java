package com.ti.eps.awt.symbolPalette.characterSets;

import com.ti.eps.awt.symbolPalette.CharacterSet;

/**
 * The Unicode characters of the character set the TI-89, TI-92 Plus and Voyage 200 share.
 */
public class TI89CharacterSet
    extends CharacterSet
{
  static final String RANGES =
      "0020-007E 00A1-00A7 00A9-00AC 00AE-00B7 00B9-00BB 00BF-00FF 02B3 0393-0394 03A0 03A3 03A9 03B1-03B6 " +
      "03B8 03BB 03BE 03C0-03C1 03C3-03C4 03C6 03C8-03C9 2026 207A 212F 2190-2193 2202 2208 2212 221A 221E " +
      "2220 2229-222B 2260 2264-2265 2282 22BA 25B4 25B6 25B8 25BE 25C0 25C2 25C6 25FE 2693 2713 2934 2B06";

  public TI89CharacterSet()
  {
    super("TI-89", ranges(RANGES));
  }
}
