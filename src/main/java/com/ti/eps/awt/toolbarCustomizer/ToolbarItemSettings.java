/*
 * Holds one toolbar item's id, name, two descriptions, three icon sizes and a selection flag, all
 * set by the constructor and read through getters. getIcon turns an ICON_OPTION code into a stored
 * icon, and only code in the same package can change the selection flag.
 */
package com.ti.eps.awt.toolbarCustomizer;

import javax.swing.Icon;

public class ToolbarItemSettings implements Cloneable
{
   public static final int TEXT_OPTION_NO_TEXT       = 0;
   public static final int TEXT_OPTION_TEXT_ON_RIGHT = 1;
   public static final int TEXT_OPTION_TEXT_ON_LEFT  = 2;
   public static final int TEXT_OPTION_TEXT_ON_TOP   = 3;
   public static final int TEXT_OPTION_TEXT_ON_BOTTOM= 4;

   public static final int ICON_OPTION_LARGE_ICON  = 0;
   public static final int ICON_OPTION_SMALL_ICON  = 1;
   public static final int ICON_OPTION_NO_ICON     = 2;

   String m_id = null;
   String m_name = null;
   String m_shortDescription = null;
   String m_longDescription = null;

   Icon m_smallIcon = null;
   Icon m_largeIcon = null;
   Icon m_medIcon = null;

   boolean m_isSelected = false;

   public ToolbarItemSettings(
      String id, String name, String shortDescription, String longDescription,
      Icon smallIcon, Icon medIcon, Icon largeIcon
   ) {
      m_id = id;
      m_name = name;
      m_shortDescription = shortDescription;
      m_longDescription = longDescription;
      m_smallIcon = smallIcon;
      m_medIcon = medIcon;
      m_largeIcon = largeIcon;
      // Every new item starts unselected, whatever the other arguments.
      m_isSelected = false;
   }

   public Object clone() throws CloneNotSupportedException
   {
      // super.clone succeeds because the class implements Cloneable; the copy shares the same
      // String and Icon objects with this item.
      ToolbarItemSettings ts = (ToolbarItemSettings)super.clone();

      ts.m_id = m_id;
      ts.m_name = m_name;
      ts.m_shortDescription = m_shortDescription;
      ts.m_longDescription = m_longDescription;
      ts.m_smallIcon = m_smallIcon;
      ts.m_medIcon = m_medIcon;
      ts.m_largeIcon = m_largeIcon;
      ts.m_isSelected = m_isSelected;

      return ts;
   }

   public String getID()
   {
      return m_id;
   }

   public String getName()
   {
      return m_name;
   }

   public String getShortDescription()
   {
      return m_shortDescription;
   }

   public String getLongDescription()
   {
      return m_longDescription;
   }

   /**
    * No code returns m_medIcon; ICON_OPTION_NO_ICON and any unknown code, such as 5, both yield
    * null.
    */
   public Icon getIcon(int iconType)
   {
      switch(iconType)
      {
      case ICON_OPTION_LARGE_ICON:
         return m_largeIcon;
      case ICON_OPTION_SMALL_ICON:
         return m_smallIcon;
      case ICON_OPTION_NO_ICON:
         return null;

      default:
         return null;
      }
   }

   public boolean isSelected()
   {
      return m_isSelected;
   }

   /**
    * Package-private, so callers outside this package can read the selection but not change it.
    */
   void setSelected(boolean selected)
   {
      m_isSelected = selected;
   }

   /**
    * Shows the item by its name, which may be null.
    */
   public String toString()
   {
      return m_name;
   }
}
