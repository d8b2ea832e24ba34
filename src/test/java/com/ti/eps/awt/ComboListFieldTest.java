package com.ti.eps.awt;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ComboListFieldTest
{
    @Test
    public void valuesKeepTheOrderEnteredWithoutRepeats()
    {
        ComboListField field = new ComboListField();
        for (String s : new String[] {"c", "a", "b", "a", "d, c"})
        {
            field.setSelectedItem(s);
        }
        assertEquals("c, a, b, d", field.getSelectedItem());
        field.setSelectedItem(" ");
        assertEquals("", field.getSelectedItem());
    }
}
