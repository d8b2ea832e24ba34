/*
 * Tests that the check box, combo box and radio-group handlers report each change as one undoable
 * edit to a shared ExtendedUndoManager. Undoing walks the edits back newest first, redoing replays
 * them in the original order, and undo and redo themselves add no edits. Both tests build and
 * drive the components inside invokeAndWait, so all Swing work runs on the event dispatch thread.
 * The second test shows that a group with nothing selected returns to having no selection.
 */
package com.ti.eps.awt.undoRedo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class UndoHandlersTest
{
    @Test
    public void checkBoxComboAndRadioGroupUndoAndRedo() throws Exception
    {
        SwingUtilities.invokeAndWait(() -> {
            ExtendedUndoManager um = new ExtendedUndoManager();
            JCheckBox check = new JCheckBox();
            new UndoableJCheckBoxHandler(check).addUndoableEditListener(um);
            JComboBox combo = new JComboBox(new String[] {"a", "b", "c"});
            new UndoableJComboBoxHandler(combo).addUndoableEditListener(um);
            JRadioButton r1 = new JRadioButton("1", true);
            JRadioButton r2 = new JRadioButton("2");
            ButtonGroup group = new ButtonGroup();
            group.add(r1);
            group.add(r2);
            new UndoableRadioButtonGroupHandler(group).addUndoableEditListener(um);

            // Three real changes in order: check box, combo box, radio group; these become the
            // three edits on the manager.
            check.doClick();
            combo.setSelectedIndex(2);
            combo.setSelectedIndex(2); // no change, no edit
            r2.doClick();

            // The newest edit, the radio click, is undone first, putting the selection back on r1.
            um.undo();
            assertTrue(r1.isSelected());
            um.undo();
            // The combo box starts at index 0 ("a") and returns there.
            assertEquals(0, combo.getSelectedIndex());
            um.undo();
            assertFalse(check.isSelected());
            assertFalse("three edits, none recorded by undoing", um.canUndo());

            // Three redos replay the edits oldest first; after the third nothing is left to redo,
            // but all three edits can be undone again.
            um.redo();
            um.redo();
            um.redo();
            assertTrue(check.isSelected());
            assertEquals(2, combo.getSelectedIndex());
            assertTrue(r2.isSelected());
            assertFalse(um.canRedo());
            assertTrue(um.canUndo());
        });
    }

    @Test
    public void radioGroupWithNoSelectionUndoesToNone() throws Exception
    {
        SwingUtilities.invokeAndWait(() -> {
            ExtendedUndoManager um = new ExtendedUndoManager();
            JRadioButton r1 = new JRadioButton("1");
            ButtonGroup group = new ButtonGroup();
            group.add(r1);
            group.add(new JRadioButton("2"));
            new UndoableRadioButtonGroupHandler(group).addUndoableEditListener(um);

            r1.doClick();
            um.undo();
            // The group started with no button selected, and undo restores that empty state
            // instead of picking a button.
            assertNull(group.getSelection());
            um.redo();
            assertTrue(r1.isSelected());
        });
    }
}
