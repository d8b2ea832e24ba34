/*
 * Exercises a combo box with a fixed size limit and a default entry. It displays its items sorted
 * without regard to case, while getList keeps them oldest first. Selecting or appending an item at
 * the limit removes the oldest entry other than the default.
 */
package com.ti.eps.awt;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class SortableEditableComboBoxTest
{
    @Test
    public void sortsIgnoringCaseAndKeepsTheDefaultWhenFull()
    {
        // The limit is 3, and Default is the entry kept. The fourth listed item, dropped, is over
        // the limit and never appears.
        SortableEditableComboBox box = new SortableEditableComboBox("Default", 3);
        box.setList(Arrays.asList("Default", "banana", "Apple", "dropped"));
        assertEquals(3, box.getItemCount());
        assertEquals(Arrays.asList("Apple", "banana", "Default"),
            Arrays.asList(box.getItemAt(0), box.getItemAt(1), box.getItemAt(2)));

        // A case variant of an existing item replaces that item rather than adding a fourth one.
        box.setSelectedItem("APPLE");
        assertEquals("an edit replaces its other-case twin",
            Arrays.asList("Default", "banana", "APPLE"), box.getList());
        // The list is full at three, so cherry takes the place of banana, the oldest entry after
        // Default, while Default stays first.
        box.setSelectedItem("cherry");
        assertEquals("the oldest after the default goes",
            Arrays.asList("Default", "APPLE", "cherry"), box.getList());
    }

    @Test
    public void anEmptyBoxGivesAnEmptyList()
    {
        // With neither a default nor any items, getList gives an empty list rather than null.
        assertEquals(Arrays.asList(), new SortableEditableComboBox().getList());
    }

    @Test
    public void anItemAppendedToAFullListPushesOutTheOldest()
    {
        SortableEditableComboBox box = new SortableEditableComboBox("Default", 3);
        box.setList(Arrays.asList("Default", "banana", "Apple"));
        // Appending evicts in the same way as selecting: banana goes, Apple keeps its place and
        // cherry goes on the end.
        box.appendToList("cherry");
        assertEquals(Arrays.asList("Default", "Apple", "cherry"), box.getList());
    }
}
