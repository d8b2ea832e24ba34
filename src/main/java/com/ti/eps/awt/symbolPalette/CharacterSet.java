package com.ti.eps.awt.symbolPalette;

import java.util.Arrays;
import java.util.StringTokenizer;

/**
 * A named set of characters, kept in ascending order without duplicates.
 */
public class CharacterSet
{
  protected String m_name;
  protected String m_chars;

  /**
   * Creates the set of the given characters; their order and repeats do not matter.
   */
  protected CharacterSet(String name, String chars)
  {
    m_name = name;
    char[] sorted = chars.toCharArray();
    Arrays.sort(sorted);
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < sorted.length; i++)
    {
      if (i == 0 || sorted[i] != sorted[i - 1])
      {
        sb.append(sorted[i]);
      }
    }
    m_chars = sb.toString();
  }

  /**
   * Returns the characters of hex code point ranges such as "0020-007E 00A1".
   */
  protected static String ranges(String hexRanges)
  {
    StringBuffer sb = new StringBuffer();
    StringTokenizer st = new StringTokenizer(hexRanges);
    while (st.hasMoreTokens())
    {
      String[] range = st.nextToken().split("-");
      int last = Integer.parseInt(range[range.length - 1], 16);
      for (int c = Integer.parseInt(range[0], 16); c <= last; c++)
      {
        sb.append((char) c);
      }
    }
    return sb.toString();
  }

  public String getName()
  {
    return m_name;
  }

  public String toString()
  {
    return m_name;
  }

  public int size()
  {
    return m_chars.length();
  }

  /**
   * Returns the character at the given position in ascending order.
   */
  public char get(int index)
  {
    return m_chars.charAt(index);
  }

  public boolean contains(char c)
  {
    return m_chars.indexOf(c) >= 0;
  }

  /**
   * Returns a new set of the characters of this set that are not in the other.
   */
  public CharacterSet minus(CharacterSet other)
  {
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < m_chars.length(); i++)
    {
      if (!other.contains(m_chars.charAt(i)))
      {
        sb.append(m_chars.charAt(i));
      }
    }
    return new CharacterSet(m_name, sb.toString());
  }
}
