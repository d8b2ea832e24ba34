/*
 * Editable combo box whose selections accumulate into a comma-separated list: each selected value
 * is appended to the editor text, then the list is split, de-duplicated and rejoined with ", ";
 * null or blank selections clear it.
 */
package com.ti.eps.awt;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.swing.JComboBox;
import javax.swing.JTextField;

public class ComboListField extends JComboBox
{
    private final Set<String> values = new LinkedHashSet<String>();
    private final StringBuffer buffer = new StringBuffer(256);

    
    
    public ComboListField()
    {
        setEditable(true);
        super.setSelectedItem("");
    }

    @Override
    public void setSelectedItem(Object anObject)
    {
        if (anObject!=null && !"".equals(anObject.toString().trim()))
        {
            String currentValue=((JTextField)getEditor().getEditorComponent()).getText()+", "+ anObject;
            buffer.setLength(0);
            values.clear();
            // The insertion-ordered set drops repeats but keeps first-seen order, so editor "a, b"
            // plus "b" gives "a, b, b" and then "a, b".
            values.addAll(Arrays.asList(currentValue.split("\\s*,\\s*")));
            for (String value : values)
            {
                value=value.trim();
                // An empty editor gives ", x", whose leading empty piece is skipped here.
                if (value.length()>0)
                {
                    if (buffer.length()>0)
                        buffer.append(", ");
                    buffer.append(value);
                }
            }
            super.setSelectedItem(buffer.toString());
        }
        else
            super.setSelectedItem("");
    }
}
