/*
 * Keeps toolbar item settings in three collections: a master list in insertion order, and two
 * Swing list models holding the items not yet chosen (available) and the items placed on the
 * toolbar (selected). Items move between the two models through makeSelected and removeSelected.
 * The separator is handled differently: it stays in the available model and each selection adds a
 * clone, so it can appear in the selected model many times. Changing the text or icon option
 * re-fires a contents-changed event over both models so their views redraw.
 */
package com.ti.eps.awt.toolbarCustomizer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.Icon;

public class ToolbarCustomizerModel
{
   /**
    * Master order of every item, with the separator at index 0 once set; removeSelected uses it to
    * restore an item's place in the available model.
    */
   protected Vector               m_all = new Vector();
   protected TCButtonListModel    m_available = new TCButtonListModel();
   protected TCButtonListModel    m_selected  = new TCButtonListModel();

   protected int                  m_textOptions = ToolbarItemSettings.TEXT_OPTION_NO_TEXT;
   protected int                  m_iconOptions = ToolbarItemSettings.ICON_OPTION_LARGE_ICON;

   protected
   class ButtonListModel extends DefaultListModel
   {

   }

   /**
    * Subclass needed because fireContentsChanged is protected in DefaultListModel.
    */
   class TCButtonListModel extends ButtonListModel
   {
      // Exposes fireContentsChanged so it can be called by the outer class,
      // since the outer class is what has changed
      void doFireContentsChanged(
         Object source, int startIndex, int endIndex
      ) {
         super.fireContentsChanged(source, startIndex, endIndex);
      }
   }

   protected ToolbarItemSettings m_separatorButton = null;

   public ToolbarItemSettings getElementAt(int index)
   {
      return (ToolbarItemSettings)m_all.elementAt(index);
   }

   public void setTextOptions(int textOption)
   {
      m_textOptions = textOption;
      // Covers the whole range so every cell re-renders with the new option; for an empty model
      // the range is 0 to -1.
      m_available.doFireContentsChanged(
        this, 0, m_available.size() - 1
      );
      m_selected.doFireContentsChanged(
        this, 0, m_selected.size() - 1
      );
   }

   public int getTextOptions()
   {
      return m_textOptions;
   }

   public void setIconOptions(int iconOption)
   {
      m_iconOptions = iconOption;
      m_available.doFireContentsChanged(
        this, 0, m_available.size() - 1
      );
      m_selected.doFireContentsChanged(
        this, 0, m_selected.size() - 1
      );
   }

   public int getIconOptions()
   {
      return m_iconOptions;
   }

   public int getSize()
   {
      return m_all.size();
   }

   public void setSeparatorButton(ToolbarItemSettings tis)
   {
      // Places the separator first in both the master list and the available model.
      m_all.add(0, tis);
      m_available.add(0, tis);
      tis.setSelected(false);
      m_separatorButton = tis;
   }

   public void addElement(ToolbarItemSettings tis)
   {
      tis.setSelected(false);
      m_all.add(tis);
      m_available.addElement(tis);
   }

   public void addToolbarButton(
         String id, String name, String shortDescription, String longDescription,
         Icon smallIcon, Icon medIcon, Icon largeIcon
   )
   {
      ToolbarItemSettings settings = new ToolbarItemSettings(
      id, name, shortDescription, longDescription, smallIcon,
            medIcon, largeIcon
      );
      addElement(settings);
   }

   public void setToolbarButtonSelected(String id)
   {
      // availableIterator returns a copy, so makeSelected can change the available model while
      // this loop holds the iterator.
      Iterator i = availableIterator();
      while(i.hasNext())
      {
         ToolbarItemSettings tis = (ToolbarItemSettings)i.next();
         // Only the first item with a matching ID is moved; id must not be null, since equals is
         // called on it.
         if(id.equals(tis.getID()))
         {
            makeSelected(tis);

            return;
         }
      }
   }

   public void setToolbarButtonAvailable(String id)
   {
      Iterator i = selectedIterator();
      while(i.hasNext())
      {
         ToolbarItemSettings tis = (ToolbarItemSettings)i.next();
         if(id.equals(tis.getID()))
         {
            removeSelected(tis);

            return;
         }
      }
   }

   public Iterator allIterator()
   {
      return m_all.iterator();
   }

   public Iterator selectedIterator()
   {
      // Copies the model into a new list so callers can change the model while they iterate.
      List l = new ArrayList();

      for(int i = 0; i < m_selected.size(); ++i)
      {
         l.add(m_selected.elementAt(i));
      }
      return l.iterator();
   }

   public Iterator availableIterator()
   {
      List l = new ArrayList();

      for(int i = 0; i < m_available.size(); ++i)
      {
         l.add(m_available.elementAt(i));
      }
      return l.iterator();
   }


   String getSeparatorLabel()
   {
      return m_separatorButton != null ? m_separatorButton.getName() : "";
   }

   ButtonListModel getAvailableModel()
   {
      return m_available;
   }

   ButtonListModel getSelectedModel()
   {
      return m_selected;
   }

   ToolbarItemSettings makeSelected(ToolbarItemSettings button)
   {
      // Appends the item to the end of the selected model.
      return makeSelected(button, m_selected.size());
   }

   // Return an object that can be used to clone the original button
   // since that same button may be added to the selected list
   // more than once
   ToolbarItemSettings makeSelected(ToolbarItemSettings button, int index)
   {
      ToolbarItemSettings returnButton = button;

      try
      {
         // Just added to the other list if it's a separator
         if(button.toString() != getSeparatorLabel())
         {
            m_available.removeElement(button);
            m_selected.add(index, button);
            button.setSelected(true);
         }
         else
         {
            // If clone throws, the exception is swallowed, nothing is added, and the original
            // button is returned.
            returnButton = (ToolbarItemSettings)button.clone();
            m_selected.add(index, returnButton);
            returnButton.setSelected(true);
         }
      }
      catch(CloneNotSupportedException ex) {}

      return returnButton;
   }

   // Return an object that can be used to clone the original button
   ToolbarItemSettings removeSelected(ToolbarItemSettings button)
   {
      ToolbarItemSettings returnButton = button;

      // Remove from the selected
      m_selected.removeElement(button);

      // Only if not a separator
      if(button.toString() != getSeparatorLabel())
      {
         // Insert into the available
         int allIndex = m_all.indexOf(button);
         int index = 0;
         // Finds the first available item that comes later in the master list and inserts before
         // it. Example: the master list is [sep, A, B, C] and available is [sep, C]; removing B
         // (master index 2) stops at C (master index 3), so index is 1 and available becomes [sep,
         // B, C]. If no later item exists, the index equals the size and the item is appended.
         for(index = 0; index < m_available.size(); index++)
         {
            int availIndex = m_all.indexOf(m_available.elementAt(index));
            if(allIndex < availIndex)
            {
               break;
            }
         }
         button.setSelected(false);
         m_available.add(index, button);

         return returnButton;
      }

      return returnButton;
   }
}
