/*
 * A Swing document that accepts an edit only if the resulting text still matches a decimal-number
 * pattern, and colors the text to show whether it parses. insertString and remove each build the
 * text as it would be after the edit and drop the edit silently when the pattern fails. A listener
 * added in the constructor re-parses the full text after every change and picks the foreground
 * color. The component passed in must be the one using this document, because insertions read its
 * current text.
 */
package com.ti.eps.awt;

import com.ti.eps.awt.screenUtilities.ScreenUtilities;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;
import javax.swing.text.PlainDocument;

/**
 * A document that allows a user to enter a valid double number
 */
public class DoubleNumberValidator extends PlainDocument
{

    /**
     * Every part is optional, so the empty string and partial entries such as "-" or "." match.
     */
    private static final String      PARTIAL_NBR_REGEXP      = "^[+-]?[\\d]*[.]?[\\d]*";
    /**
     * At least one digit must end the mantissa, so "1.e5" is rejected while "1e5" and "1.5e" are
     * accepted.
     */
    private static final String      COMPLETE_NBR_REGEXP     = "^[+-]?[\\d]*[.]?[\\d]+";
    private static final String      PARTIAL_EXP_REGEXP      = "[Ee][+-]?[\\d]*";   
    /**
     * Zero or less means no length limit.
     */
    private int                      m_limit;
    private JTextComponent           m_text;
    private Pattern                  m_pattern;

    private java.awt.Color           m_normalTextColor;
    private java.awt.Color           m_invalidTextColor      = java.awt.Color.RED;

    public DoubleNumberValidator(JTextComponent t)
    {
        this(t, 0);
    }

    public DoubleNumberValidator(JTextComponent t, int limit)
    {
        m_limit = limit;
        m_text = t;
        // Captured once here, so a foreground set later on the component is overwritten on the
        // next edit.
        m_normalTextColor = t.getForeground();
        // matches() must cover the whole text, so each alternative acts as a full-string test.
        m_pattern=Pattern.compile(PARTIAL_NBR_REGEXP+"|"+COMPLETE_NBR_REGEXP+PARTIAL_EXP_REGEXP);
        addDocumentListener(new DocumentListener() {
            public void changedUpdate(DocumentEvent e)
            {
                updateTextColorString(m_text.getText());
            }

            public void insertUpdate(DocumentEvent e)
            {
                updateTextColorString(m_text.getText());
            }

            public void removeUpdate(DocumentEvent e)
            {
                updateTextColorString(m_text.getText());
            }
        });
    }

    /**
     * Demonstrate usage.
     * 
     */
    public static void main(String[] args)
    {
        JFrame f = new JFrame("Test");
        JTextField tf=new JTextField();
        tf.setDocument(new DoubleNumberValidator(tf));
        f.getContentPane().add(BorderLayout.NORTH,tf);
        f.pack();
        f.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent evt)
            {
                System.exit(0);
            }
        });
        ScreenUtilities.centerWindow(f);
        f.setVisible(true);
    }

    public void setInvalidTextColor(java.awt.Color c)
    {
        m_invalidTextColor = c;
    }

    private void updateTextColorString(String str)
    {
        // assume we passed the restrictions
        m_text.setForeground(m_normalTextColor);
        try
        {
            // Empty text keeps the normal color instead of failing to parse.
            if (str.length() > 0)
            {
                // Partial but accepted text such as "-" or "1e" fails here and turns the invalid
                // color.
                Double.parseDouble(str);
            }
        }
        catch (NumberFormatException nfe)
        {
            m_text.setForeground(m_invalidTextColor);
        }
    }

    @Override
    public void insertString(int offset, String str, AttributeSet attr)
        throws BadLocationException
    {
        // doesn't comply with null policy... maybe the editor kit should
        // do this
        if (str == null)
        {
            return;
        }

        // limit check
        if ((m_limit > 0) && ((getLength() + str.length()) > m_limit))
        {
            return;
        }
        // determine if this is a valid (possibly partial) double string
        // assume beginning is OK
        String left = m_text.getText().substring(0, offset);
        String right = m_text.getText().substring(offset, m_text.getText().length());
        String allText = left + str + right;
        Matcher m = m_pattern.matcher(allText);

        if (!m.matches())
        {
            return;
        }
        super.insertString(offset, str, attr);
    }

    @Override public void insertUpdate(AbstractDocument.DefaultDocumentEvent chng, AttributeSet attr)
    {
        super.insertUpdate(chng, attr);
    }

    @Override public void removeUpdate(AbstractDocument.DefaultDocumentEvent chng)
    {
        // Same result as remove: the text as it would be after the removal, with the change
        // skipped when it would not match.
        String text = "";
        try
        {
            text = getText(0, getLength());
            int endIdx = chng.getOffset() + chng.getLength();
            text = text.substring(0, chng.getOffset()) + text.substring(endIdx, text.length());
        }
        catch (BadLocationException e)
        {
        }

        Matcher m = m_pattern.matcher(text);

        if (!m.matches())
        {
            return;
        }

        super.removeUpdate(chng);
    }

    @Override public void remove(int offs, int len) throws BadLocationException
    {
        String text = "";
        try
        {
            text = getText(0, getLength());
            int endIdx = offs + len;
            // Removing "1" from "1e5" would leave "e5", which neither alternative matches, so the
            // deletion is ignored; deleting everything leaves "" and is allowed.
            text = text.substring(0, offs) + text.substring(endIdx, text.length());
        }
        catch (BadLocationException e)
        {
        }

        Matcher m = m_pattern.matcher(text);

        if (!m.matches())
        {
            return;
        }

        super.remove(offs, len);
    }
}
