/*
 * Swing document that only accepts insertions made entirely of digits and, when the limit is
 * nonzero, caps total length.
 */
package com.ti.eps.awt.text;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class NumericDocument
    extends PlainDocument
{
  private int m_limit = 0;

  public NumericDocument()
  {
  }

  public NumericDocument(int limit)
  {
    m_limit = limit;
  }

  public void insertString(int offset, String str, AttributeSet attributeSet)
      throws BadLocationException
  {
    // Null or blank text is dropped silently; text like " 1" passes here but fails the digit
    // check.
    if (str == null || str.trim().length() == 0)
    {
      return;
    }

    boolean digits = true;
    for (int i = 0; i < str.length(); i++)
    {
      digits &= Character.isDigit(str.charAt(i));
    }

    // A limit of 0 means no length limit
    if (digits)
    {
      // Example: limit 4 with 3 characters present accepts "5" but drops "56" without a beep.
      if ( (m_limit == 0) ||
          (m_limit != 0 && this.getLength() + str.length() <= m_limit) )
      {
        super.insertString(offset, str, attributeSet);
      }
    }
    else
    {
      Toolkit.getDefaultToolkit().beep();
    }
  }
}
