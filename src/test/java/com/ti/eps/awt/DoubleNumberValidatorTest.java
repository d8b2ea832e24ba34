package com.ti.eps.awt;

import static org.junit.Assert.assertEquals;

import java.awt.Color;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class DoubleNumberValidatorTest
{
    @Test
    public void keepsNumbersAsTypedAndRefusesTheRest() throws Exception
    {
        SwingUtilities.invokeAndWait(() -> {
            JTextField tf = new JTextField();
            tf.setDocument(new DoubleNumberValidator(tf));
            Color normal = tf.getForeground();
            for (String typed : new String[] {"-1", "x", ".5", "+", "e"})
            {
                tf.replaceSelection(typed);
            }
            assertEquals("-1.5e", tf.getText());
            assertEquals("unfinished number", Color.RED, tf.getForeground());
            tf.replaceSelection("3");
            assertEquals(normal, tf.getForeground());

            tf.select(0, 4);
            tf.replaceSelection("");
            assertEquals("would leave e3", "-1.5e3", tf.getText());
            tf.select(1, 3);
            tf.replaceSelection("");
            assertEquals("-5e3", tf.getText());
            tf.setText("");
            assertEquals("", tf.getText());
            assertEquals(normal, tf.getForeground());

            tf.setDocument(new DoubleNumberValidator(tf, 3));
            tf.replaceSelection("12");
            tf.replaceSelection("34");
            assertEquals("limit of 3", "12", tf.getText());
        });
    }
}
