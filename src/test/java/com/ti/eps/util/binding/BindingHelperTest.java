package com.ti.eps.util.binding;

import static org.junit.Assert.*;

import com.jgoodies.binding.value.ValueHolder;
import com.ti.eps.awt.imageEditor.ImageEditorDocument;

import org.junit.Test;

public class BindingHelperTest {

    @Test
    public void documentAndModelStayInStep() {
        ImageEditorDocument doc = new ImageEditorDocument();
        ValueHolder position = new ValueHolder(Integer.valueOf(1));
        doc.bind(null, position, null, null, null);
        assertEquals(1, doc.getImagePosition());

        doc.setImagePosition(3);
        assertEquals(Integer.valueOf(3), position.getValue());
        position.setValue(Integer.valueOf(2));
        assertEquals(2, doc.getImagePosition());
    }
}
