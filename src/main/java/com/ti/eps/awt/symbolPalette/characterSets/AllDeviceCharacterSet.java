/*
 * Builds the set named "All Devices" from every given device set: union joins the characters of
 * all the sets, and the CharacterSet constructor then sorts them and drops repeats. An empty list
 * gives an empty set.
 */
package com.ti.eps.awt.symbolPalette.characterSets;

import com.ti.eps.awt.symbolPalette.CharacterSet;

import java.util.Iterator;
import java.util.List;

/**
 * The characters any of the given device character sets has.
 */
public class AllDeviceCharacterSet
    extends CharacterSet
{
  public AllDeviceCharacterSet(List deviceSets)
  {
    super("All Devices", union(deviceSets));
  }

  private static String union(List sets)
  {
    StringBuffer sb = new StringBuffer();
    for (Iterator it = sets.iterator(); it.hasNext(); )
    {
      CharacterSet cs = (CharacterSet) it.next();
      for (int i = 0; i < cs.size(); i++)
      {
        sb.append(cs.get(i));
      }
    }
    return sb.toString();
  }
}
