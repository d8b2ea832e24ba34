/*
 * Builds the set named "Common" from the characters of the first given set that every listed set
 * contains, kept in the first set's ascending order.
 */
package com.ti.eps.awt.symbolPalette.characterSets;

import com.ti.eps.awt.symbolPalette.CharacterSet;

import java.util.Iterator;
import java.util.List;

/**
 * The characters all of the given device character sets have.
 */
public class CommonDeviceCharacterSet
    extends CharacterSet
{
  public CommonDeviceCharacterSet(List deviceSets)
  {
    super("Common", intersection(deviceSets));
  }

  private static String intersection(List sets)
  {
    // The list must hold at least one set, or get(0) throws IndexOutOfBoundsException; the first
    // set is also tested against itself, which always passes.
    CharacterSet first = (CharacterSet) sets.get(0);
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < first.size(); i++)
    {
      boolean inAll = true;
      for (Iterator it = sets.iterator(); it.hasNext(); )
      {
        inAll &= ((CharacterSet) it.next()).contains(first.get(i));
      }
      if (inAll)
      {
        sb.append(first.get(i));
      }
    }
    return sb.toString();
  }
}
