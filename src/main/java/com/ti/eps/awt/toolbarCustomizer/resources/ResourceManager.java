package com.ti.eps.awt.toolbarCustomizer.resources;

import com.ti.eps.awt.resourceManager.DefaultResourceManager;
import com.ti.eps.util.actions.MnemonicInfo;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButton;
import javax.swing.KeyStroke;

/** ResourceManager that handles resources related to the ToolbarCustomizer
  * component.
  */
public class ResourceManager
{
   private static final String BUNDLE_PATH =  "com.ti.eps.awt.toolbarCustomizer.resources.toolbarCustomizer";
   private static final String IMAGE_BUNDLE_PATH = "com.ti.eps.awt.toolbarCustomizer.resources.ToolbarCustomizerImagesBundle";

/////////// static variables

   static com.ti.eps.awt.resourceManager.ResourceManager m_rm = new DefaultResourceManager(
      ResourceBundle.getBundle(
         BUNDLE_PATH,
         Locale.getDefault()
      ),
      ResourceBundle.getBundle(
         IMAGE_BUNDLE_PATH,
         Locale.getDefault()
      )
   );

/////////// static methods

   /**
     * @param  key The key to look up in the ResourceBundle
     * @return The String value associated with the given key
     */
   public static String getString(String key)
   {
      return m_rm.getString(key);
   }

   /**
     * @param  key The key to look up in the ResourceBundle
     * @param  arguments An array of objects to fill in the string's place holders
     * @return The formatted String value associated with the given key
     */
   public static String getString(String key, Object[] arguments)
   {
      return m_rm.getString(key, arguments);
   }

   /**
     * @param  key The key to look up in the ResourceBundle
     * @return A KeyStroke made by looking up the String given in the ResourceBundle
     *         looks like -"shift+F1" or "F2"
     */
   public static KeyStroke getAccel(String key)
   {
      return m_rm.getAccel(key);
   }

   /**
     * @param  key The key to look up in the ResourceBundle
     * @return An ImageIcon associated with the given key
     */
   public static ImageIcon getImageIcon(String key)
   {
      return m_rm.getImageIcon(key);
   }

   /**
     * @param  key The key to look up in the ResourceBundle
     * @param  tooltip The tooltip to associate with the icon
     * @return An ImageIcon associated with the given key
     */
   public static ImageIcon getImageIcon(String key, String tooltip)
   {
      return m_rm.getImageIcon(key, tooltip);
   }

   /**
     * @param  key The key to look up in the ResourceBundle
     * @return A MnemonicInfo that can later be associated with an AbstractButton
     */
   public static MnemonicInfo getMnemonicInfo(String key)
   {
      return m_rm.getMnemonicInfo(key);
   }

   /**
     * JMenu factory method.  Each basekey looks up a series of
     * attributes in the ResourceBundle to create a JMenu
     *
     * @param baseKey The base string key from which several keys will be built
     *                to look up properties for the JMenu
     *
     * @return JMenu instance
     */
   public static JMenu createMenu(String baseKey)
   {
      return m_rm.createMenu(baseKey);
   }

   /**
     * JMenuItem factory method.  Creates a JMenuItem for the given action.
     *
     * @param menu - the parent JMenu that will receive the JMenuItem
     * @param srcAction the action used to create the JMenuItem
     * @return JMenuItem instance
     */
   public static JMenuItem createMenuItem(JMenu menu, Action srcAction)
   {
      return m_rm.createMenuItem(menu, srcAction);
   }

   /**
     * JMenuItem factory method.  Each basekey looks up a series of
     * attributes in the ResourceBundle to create a JMenuItem
     *
     * @param baseKey The base string key from which several keys will be built
     *                to look up properties for the JMenuItem
     *
     * @return JMenuItem instance
     */
   public static JMenuItem createMenuItem(String baseKey)
   {
      return m_rm.createMenuItem(baseKey);
   }

   /**
     * JLabel factory method.  Each basekey looks up a series of
     * attributes in the ResourceBundle to create a JLabel
     *
     * @param baseKey The base string key from which several keys will be built
     *                to look up properties for the JLabel
     *
     * @return JLabel instance
     */
   public static JLabel createLabel(String baseKey)
   {
      return m_rm.createLabel(baseKey);
   }

   /**
     * JCheckBox factory method.  Each base key looks up a series of
     * attributes in the ResourceBundle to create a JCheckBox
     *
     * @param baseKey The base string key from which several keys will be built
     *                to look up properties for the JCheckBox
     *
     * @return JCheckBox instance
     */
   public static JCheckBox createCheckBox(String baseKey)
   {
      return m_rm.createCheckBox(baseKey);
   }

   /**
     * JRadioButton factory method.  Each base key looks up a series of
     * attributes in the ResourceBundle to create a JRadioButton
     *
     * @param baseKey The base string key from which several keys will be built
     *                to look up properties for the JRadioButton
     *
     * @return JRadioButton instance
     */
   public static JRadioButton createRadioButton(String baseKey)
   {
      return m_rm.createRadioButton(baseKey);
   }

   /**
     * JButton factory method.  Each basekey looks up a series of
     * attributes in the ResourceBundle to create a JButton
     *
     * @param baseKey The base string key from which several keys will be built
     *                to look up properties for the JButton
     *
     * @return JButton instance
     */
   public static JButton createButton(String baseKey)
   {
      return m_rm.createButton(baseKey);
   }
}
