/*
 * Drives ToolbarCustomizer over a ToolbarCustomizerModel holding a separator and three buttons.
 * The add, remove, up and down buttons move items between the available and selected lists, and
 * the text and icon options change how the list renderer draws an item. A second test captures
 * ResourceManager log records while the customizer is built and expects none.
 */
package com.ti.eps.awt.toolbarCustomizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.junit.Test;

import com.ti.eps.awt.resourceManager.ResourceManager;

public class ToolbarCustomizerTest
{
    private final ImageIcon m_small = new ImageIcon();
    private final ImageIcon m_large = new ImageIcon();
    private ToolbarCustomizerModel m_model = new ToolbarCustomizerModel();
    private ToolbarCustomizer m_tc;

    private void build()
    {
        // The separator is set apart from the ordinary buttons, which lets it stay available after
        // it is added.
        m_model.setSeparatorButton(new ToolbarItemSettings("sep", "Separator", "Separator", "", null, null, null));
        for (String name : new String[] {"Open", "Save", "Print"})
        {
            m_model.addToolbarButton(name, name, name, name + " it", m_small, m_large, m_large);
        }
        // The customizer is built after the model is filled and works on that same model, so its
        // actions show in the model's iterators.
        m_tc = new ToolbarCustomizer(m_model);
    }

    /**
     * Uses toString on each item, which the assertions expect to return the button name.
     */
    private static List<String> names(Iterator i)
    {
        List<String> l = new ArrayList<String>();
        while (i.hasNext())
        {
            l.add(i.next().toString());
        }
        return l;
    }

    /**
     * Finds the item's position by iterating the available items, then selects the element at that
     * position in the available list model, so both must list items in the same order.
     */
    private void add(String name)
    {
        m_tc.m_availButtons.setSelectedValue(
            m_model.getAvailableModel().get(names(m_model.availableIterator()).indexOf(name)), false);
        m_tc.m_addButton.doClick();
    }

    @Test
    public void addRemoveAndReorderItemsAndSeparators() throws Exception
    {
        SwingUtilities.invokeAndWait(() -> {
            build();
            // Add stays disabled until an available item is selected.
            assertFalse("nothing chosen yet", m_tc.m_addButton.isEnabled());
            add("Save");
            add("Open");
            add("Separator");
            m_tc.m_selectedButtons.setSelectedIndex(0);
            // The selected list is Save, Open, Separator; adding with Save selected inserts the
            // new item after Save instead of at the end.
            add("Separator"); // goes after the chosen Save
            assertEquals(Arrays.asList("Save", "Separator", "Open", "Separator"), names(m_model.selectedIterator()));
            // Save and Open have left the available list, while the separator stays and can be
            // added again.
            assertEquals("a separator stays available", Arrays.asList("Separator", "Print"), names(m_model.availableIterator()));

            m_tc.m_selectedButtons.setSelectedIndex(2);
            // Open at index 2 moves up past the separator, giving Save, Open, Separator,
            // Separator.
            m_tc.m_upButton.doClick();
            assertEquals(Arrays.asList("Save", "Open", "Separator", "Separator"), names(m_model.selectedIterator()));
            m_tc.m_selectedButtons.setSelectedIndex(3);
            assertFalse("the last can't go down", m_tc.m_downButton.isEnabled());
            // Removing the last separator leaves Save, Open, Separator.
            m_tc.m_removeButton.doClick();
            m_tc.m_selectedButtons.setSelectedIndex(0);
            assertFalse("the first can't go up", m_tc.m_upButton.isEnabled());
            m_tc.m_removeButton.doClick();
            assertEquals(Arrays.asList("Open", "Separator"), names(m_model.selectedIterator()));
            // Save returns between Separator and Print, its original place, rather than at the
            // end.
            assertEquals("back in its place", Arrays.asList("Separator", "Save", "Print"), names(m_model.availableIterator()));
        });
    }

    @Test
    public void everyOptionReadsBackAndEveryTextIsInTheBundle() throws Exception
    {
        final List<String> warnings = new ArrayList<String>();
        Handler h = new Handler() {
            public void publish(LogRecord r) { warnings.add(r.getMessage()); }
            public void flush() {}
            public void close() {}
        };
        // Captures messages logged to ResourceManager's logger while the customizer is built; an
        // empty list means every text it looked up was found.
        Logger logger = Logger.getLogger(ResourceManager.class.getName());
        logger.addHandler(h);
        try
        {
            SwingUtilities.invokeAndWait(this::build);
        }
        finally
        {
            // The handler is removed in finally, so a failed build does not leave it on the shared
            // logger.
            logger.removeHandler(h);
        }
        assertEquals(new ArrayList<String>(), warnings);
        SwingUtilities.invokeAndWait(() -> {
            // Text options 0 to 4 and icon options 0 to 2 must read back, and the text option is
            // also stored in the model.
            for (int i = 0; i < 5; i++)
            {
                m_tc.setTextOption(i);
                assertEquals(i, m_tc.getTextOption());
                assertEquals(i, m_model.getTextOptions());
            }
            for (int i = 0; i < 3; i++)
            {
                m_tc.setIconOption(i);
                assertEquals(i, m_tc.getIconOption());
            }
            m_tc.setTextOption(ToolbarItemSettings.TEXT_OPTION_TEXT_ON_TOP);
            m_tc.setIconOption(ToolbarItemSettings.ICON_OPTION_SMALL_ICON);
            JLabel cell = (JLabel)m_tc.m_availButtons.getCellRenderer().getListCellRendererComponent(
                m_tc.m_availButtons, m_model.getElementAt(1), 1, false, false);
            // Element 1 is Open. Text on top sets the vertical text position to TOP, and the small
            // icon option picks m_small.
            assertEquals("Open", cell.getText());
            assertEquals(SwingConstants.TOP, cell.getVerticalTextPosition());
            assertSame(m_small, cell.getIcon());
            m_tc.setTextOption(ToolbarItemSettings.TEXT_OPTION_NO_TEXT);
            cell = (JLabel)m_tc.m_availButtons.getCellRenderer().getListCellRendererComponent(
                m_tc.m_availButtons, m_model.getElementAt(1), 1, false, false);
            // With the no-text option the label text is empty.
            assertEquals("", cell.getText());
        });
    }
}
