/*
 * Drives SymbolPalettePanel in a visible frame. Device and character-range combo boxes choose
 * which characters the table shows and which are enabled, and a keyboard check box adds or hides
 * keyboard characters. Clicks append enabled glyphs to the insert text, and the Copy and Insert
 * buttons send that text to the clipboard or the focused field. Swing calls go through edt, and
 * the last test checks the device and range sets themselves.
 */
package com.ti.eps.awt.symbolPalette;

import static org.junit.Assert.*;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class SymbolPalettePanelTest
{
  /**
   * Works like Runnable but may throw checked exceptions, so test bodies can call the clipboard
   * APIs directly.
   */
  private interface Job
  {
    void run() throws Exception;
  }

  private SymbolPalettePanel m_panel;
  private JFrame m_frame;
  private JTextField m_target;

  /**
   * Runs job on the event thread and waits for it. Checked exceptions are wrapped to get out of
   * the Runnable, and the InvocationTargetException from invokeAndWait is unwrapped so that a
   * failed assertion reaches JUnit as itself.
   */
  private static void edt(final Job job) throws Throwable
  {
    try
    {
      SwingUtilities.invokeAndWait(() -> {
        try
        {
          job.run();
        }
        catch (Exception e)
        {
          throw new RuntimeException(e);
        }
      });
    }
    catch (InvocationTargetException e)
    {
      throw e.getCause();
    }
  }

  /**
   * Each test gets a fresh panel, a target text field above it and a shown frame, so focus and
   * mouse events can work.
   */
  @Before
  public void showPalette() throws Throwable
  {
    edt(() -> {
      m_panel = new SymbolPalettePanel(null, null, null, null);
      m_target = new JTextField(10);
      m_frame = new JFrame();
      m_frame.add(m_target, BorderLayout.NORTH);
      m_frame.add(m_panel);
      m_frame.pack();
      m_frame.setVisible(true);
    });
  }

  @After
  public void close() throws Throwable
  {
    // Disposing the frame after each test keeps windows from piling up across tests.
    edt(() -> m_frame.dispose());
  }

  /** The characters the table shows, in order. */
  private String shown()
  {
    StringBuffer sb = new StringBuffer();
    for (int r = 0; r < m_panel.m_table.getRowCount(); r++)
    {
      for (int c = 0; c < m_panel.m_table.getColumnCount(); c++)
      {
        Integer code = (Integer) m_panel.m_table.getValueAt(r, c);
        // Empty cells hold null and are skipped, so the result lists the visible characters with
        // no gaps.
        if (code != null)
        {
          sb.append((char) code.intValue());
        }
      }
    }
    return sb.toString();
  }

  private boolean enabled(char ch)
  {
    // Asks the table model whether the character is enabled for the chosen device.
    return ((SymbolPalettePanel.CharacterMapTableModel) m_panel.m_table.getModel()).isEnabled(Integer.valueOf(ch));
  }

  private static String chars(CharacterSet cs)
  {
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < cs.size(); i++)
    {
      sb.append(cs.get(i));
    }
    return sb.toString();
  }

  private void click(char ch)
  {
    // Assumes 20 columns and no empty cell before ch; for example, index 45 maps to row 2, column
    // 5.
    int index = shown().indexOf(ch);
    Rectangle r = m_panel.m_table.getCellRect(index / 20, index % 20, true);
    // A press and a release at the cell's centre, dispatched straight to the table, make a click
    // without a real mouse.
    for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED})
    {
      m_panel.m_table.dispatchEvent(new MouseEvent(m_panel.m_table, id, System.currentTimeMillis(),
          InputEvent.BUTTON1_DOWN_MASK, r.x + r.width / 2, r.y + r.height / 2, 1, false, MouseEvent.BUTTON1));
    }
  }

  /**
   * Searches depth-first for the first JCheckBox; when a nested container holds one, that
   * container is searched again to return it.
   */
  private static JCheckBox checkBox(Container c)
  {
    for (Component child : c.getComponents())
    {
      if (child instanceof JCheckBox)
      {
        return (JCheckBox) child;
      }
      if (child instanceof Container && checkBox((Container) child) != null)
      {
        return checkBox((Container) child);
      }
    }
    return null;
  }

  /** The mnemonic of the label tied to the given field. */
  private static int labelMnemonic(Container c, Component field)
  {
    for (Component child : c.getComponents())
    {
      if (child instanceof JLabel && ((JLabel) child).getLabelFor() == field)
      {
        return ((JLabel) child).getDisplayedMnemonic();
      }
      if (child instanceof Container && labelMnemonic((Container) child, field) != 0)
      {
        return labelMnemonic((Container) child, field);
      }
    }
    // Returning 0 when no label points at field also tells the recursion to keep looking.
    return 0;
  }

  @Test
  public void labelsAndButtonsHaveTheirMnemonics() throws Throwable
  {
    edt(() -> {
      // Each mnemonic is read from the label tied to the control through labelFor, or from the
      // control itself for the check box and the buttons.
      assertEquals('D', labelMnemonic(m_panel, m_panel.m_jcbDevice));
      assertEquals('R', labelMnemonic(m_panel, m_panel.m_jcbCharacterRange));
      assertEquals('H', labelMnemonic(m_panel, m_panel.m_insertText));
      assertEquals('K', checkBox(m_panel).getMnemonic());
      assertEquals('C', m_panel.m_copyButton.getMnemonic());
      assertEquals('I', m_panel.m_insertButton.getMnemonic());
    });
  }

  @Test
  public void eachDeviceEnablesJustItsCharacters() throws Throwable
  {
    edt(() -> {
      // The Greek range holds characters that some devices lack, so the devices give different
      // enabled patterns.
      m_panel.m_jcbCharacterRange.setSelectedItem("Greek");
      for (Iterator it = m_panel.getDeviceCharMap().iterator(); it.hasNext(); )
      {
        CharacterSet device = (CharacterSet) it.next();
        m_panel.m_jcbDevice.setSelectedItem(device.getName());
        for (char ch : shown().toCharArray())
        {
          // A shown character must be enabled exactly when the device's set contains it.
          assertEquals(device + " " + ch, device.contains(ch), enabled(ch));
        }
      }
      m_panel.m_jcbDevice.setSelectedItem("TI-83 Plus");
      // Zeta is missing from the TI-83 Plus set but present for the TI-89, while alpha is on the
      // TI-83 Plus.
      assertFalse(enabled('\u03B6'));
      assertTrue(enabled('\u03B1'));
      m_panel.m_jcbDevice.setSelectedItem("TI-89");
      assertTrue(enabled('\u03B6'));
    });
  }

  @Test
  public void eachRangeShowsItsCharacters() throws Throwable
  {
    edt(() -> {
      // Turning keyboard characters on first lets each range show its full set, ASCII included.
      checkBox(m_panel).doClick();
      for (Iterator it = m_panel.getCharCharMap().iterator(); it.hasNext(); )
      {
        CharacterSet range = (CharacterSet) it.next();
        m_panel.m_jcbCharacterRange.setSelectedItem(range.getName());
        // Each range's table must list exactly its characters, in their stored order.
        assertEquals(range.getName(), chars(range), shown());
      }
      m_panel.m_jcbCharacterRange.setSelectedItem("German");
      assertEquals("\u00C4\u00D6\u00DC\u00DF\u00E4\u00F6\u00FC", shown());
    });
  }

  @Test
  public void keyboardCheckBoxShowsAndHidesAscii() throws Throwable
  {
    edt(() -> {
      // Keyboard characters are hidden by default: 161 are shown, and 256 with them, so 95 are
      // keyboard characters.
      assertEquals(161, shown().length());
      assertFalse(shown().contains("A"));
      checkBox(m_panel).doClick();
      assertEquals(256, shown().length());
      assertTrue(shown().contains("A"));
      checkBox(m_panel).doClick();
      assertFalse(shown().contains("A"));
    });
  }

  @Test
  public void clickingAnEnabledGlyphAddsItAndShowsItsCode() throws Throwable
  {
    edt(() -> {
      m_panel.m_jcbDevice.setSelectedItem("TI-83 Plus");
      m_panel.m_jcbCharacterRange.setSelectedItem("Greek");
      click('\u03B1');
      // Zeta is disabled on the TI-83 Plus, so this click changes neither the insert text nor the
      // code label, which still describes alpha.
      click('\u03B6');
      assertEquals("\u03B1", m_panel.m_insertText.getText());
      assertEquals("U+03B1 (GREEK)", m_panel.m_unicodeValue.getText());
      click('\u03B2');
      assertEquals("\u03B1\u03B2", m_panel.m_insertText.getText());
    });
  }

  @Test
  public void copyPutsTheTextOnTheClipboard() throws Throwable
  {
    edt(() -> {
      m_panel.m_insertText.setText("\u03C0r\u00B2");
      m_panel.m_copyButton.doClick();
      // Reads the system clipboard back as a string, so the test needs a working system clipboard.
      assertEquals("\u03C0r\u00B2", Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
    });
  }

  @Test
  public void insertPutsTheTextIntoTheFieldThatHadFocus() throws Throwable
  {
    // Focus moves asynchronously, so up to 500 empty jobs are pushed through the event queue until
    // the target owns focus.
    edt(() -> m_target.requestFocus());
    for (int i = 0; i < 500 && KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner() != m_target; i++)
    {
      edt(() -> { });
    }
    edt(() -> {
      m_target.setText("x=");
      m_panel.m_insertText.setText("\u221A2");
      // The expected x=√2 shows the text landing after the existing x=.
      m_panel.m_insertButton.doClick();
      assertEquals("x=\u221A2", m_target.getText());
    });
  }

  @Test
  public void devicesAndRangesFollowTheRules() throws Throwable
  {
    // This test only reads the sets, so it runs on the calling thread. In the device list, entry 0
    // holds every character (256), entry 1 holds those common to all devices (180), and the rest
    // are devices.
    List devices = m_panel.getDeviceCharMap();
    CharacterSet all = (CharacterSet) devices.get(0);
    CharacterSet common = (CharacterSet) devices.get(1);
    assertEquals(256, all.size());
    assertEquals(180, common.size());
    for (int i = 2; i < devices.size(); i++)
    {
      CharacterSet device = (CharacterSet) devices.get(i);
      // Each device must lie within the full set and include every common character.
      assertEquals(0, device.minus(all).size());
      assertEquals(0, common.minus(device).size());
    }
    CharacterSet ti83 = (CharacterSet) devices.get(2);
    CharacterSet ti89 = (CharacterSet) devices.get(3);
    // By inclusion–exclusion, 256 = |TI-83| + |TI-89| - 180, which fits the two devices together
    // covering the full set and sharing exactly the common characters.
    assertEquals(all.size(), ti83.size() + ti89.size() - common.size());
    // Without keyboard characters 161 remain, the same count the table shows by default.
    CharacterSet noAscii = all.minus(m_panel.m_kybdCharSet);
    assertEquals(161, noAscii.size());
    assertFalse(noAscii.contains('A'));
    assertTrue(all.contains('A'));
    for (Iterator it = m_panel.getCharCharMap().iterator(); it.hasNext(); )
    {
      CharacterSet range = (CharacterSet) it.next();
      assertEquals(range.getName(), 0, range.minus(all).size());
      // Each range must be strictly ascending, which also rules out duplicates.
      for (int i = 1; i < range.size(); i++)
      {
        assertTrue(range.getName(), range.get(i - 1) < range.get(i));
      }
    }
  }
}
