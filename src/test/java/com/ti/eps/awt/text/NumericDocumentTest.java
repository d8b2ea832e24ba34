/*
 * Checks that NumericDocument in a text field accepts digits up to 8 characters and refuses any
 * insert that would break either rule.
 */
package com.ti.eps.awt.text;

import static org.junit.Assert.assertEquals;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class NumericDocumentTest
{
    @Test
    public void keepsDigitsAndRefusesAnythingElse() throws Exception
    {
        SwingUtilities.invokeAndWait(() -> {
            JTextField field = new JTextField(new NumericDocument(8), "", 8);
            for (String typed : new String[] {"123", "1abc", "", "x", "456", "789"})
            {
                // 123 and 456 go in; 1abc and x contain letters and are refused whole; 789 would
                // make 9 characters and is refused.
                field.replaceSelection(typed);
            }
            assertEquals("pasted 1abc and past the limit of 8 refused", "123456", field.getText());
            // Adding 78 brings the text to exactly 8 characters.
            field.replaceSelection("78");
            assertEquals("12345678", field.getText());
        });
    }
}
