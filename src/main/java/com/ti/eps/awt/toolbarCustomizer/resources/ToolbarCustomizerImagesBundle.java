package com.ti.eps.awt.toolbarCustomizer.resources;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;

/** This ResourceBundle Hashtable is used only to fetch Resource Keys for
  * icon resource names
  */
public class ToolbarCustomizerImagesBundle extends ResourceBundle
{
   /**
    * Entries are split on whitespace and each key is split from its path at the first comma, so a
    * path may hold neither.
    */
   private static final String KEY_VALS =
     "Spacer16,icons/Spacer16.gif " +
     "Spacer24,icons/Spacer24.gif";

   /** This HashTable's values are initialized with property notation
     * values and are changed to icon values when first gotten, in the
     * handleGetObject method
     */
   static Map m_resources = new Hashtable();

   static {
      // Entries are separated by whitespace
      StringTokenizer st = new StringTokenizer(KEY_VALS);

      /* Now add all the key value pairs separated by "," to the Hash Table
       */
      while(st.hasMoreElements())
      {
         String keyVal = (String)st.nextElement();
         String[] keyValArray = keyVal.split(",");

         m_resources.put(keyValArray[0], keyValArray[1]);
      }
   };

   public Enumeration getKeys()
   {
      return ((Hashtable)m_resources).keys();
   }

   protected Object handleGetObject(String key)
   {
      // Since the Resource Bundle may be full of images that aren't shown
      // (for example if the application only has menus w/o icons)
      // only instantiate those values when first requested by the programmer
      Object value = m_resources.get(key);
      if(value instanceof String)
      {
         // The path is swapped for an ImageIcon on first request, so later lookups return the
         // cached icon. The path is resolved relative to this class's package.
         m_resources.put(key, new ImageIcon(getClass().getResource((String)m_resources.get(key))));
      }

      return m_resources.get(key);
   }
}
