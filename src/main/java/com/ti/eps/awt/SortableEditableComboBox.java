package com.ti.eps.awt;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.JComboBox;

/** an editable combo box whose items are sorted in a case-insensitive
  * manner. An optional maximum size of list can be used,
  * with removal of oldest item, this will also optionally make
  * a case-insensitve check for any new edits that aren't in the
  * list, so you don't get the same item with differing cases on the list;
  * this will replace the old item with the edited one.
  */
public class SortableEditableComboBox extends JComboBox {

   /**
    * Kept in insertion order; the combo shows a sorted copy. Index 0 is treated as the oldest
    * entry.
    */
   private List m_originalList = new Vector();

   private int m_maxItems = 0;
   private String m_defaultValue = null;
   private boolean m_alwaysShowDefault = false;
   private boolean m_limitSize = false;

   public SortableEditableComboBox(){
      super();
      setEditable(true);
   }

   public SortableEditableComboBox(final String defValue, final int maxItems){
      this(true, defValue, maxItems);
   }

   /** set max items = 0 for unlimited size */
   public SortableEditableComboBox(final boolean showDefault, final String defValue, final int maxItems){
      this();
      m_alwaysShowDefault = showDefault;
      setDefaultValue(defValue);
      setMaxItems(maxItems);
   }

   public SortableEditableComboBox(final List list){
      this();
      setList(list);
      init();
   }

   /* set <= 0 for unlimited size.
      setting this to <= 0 will set
      limitSize to false */
   public void setMaxItems(final int i){
      m_maxItems = i;
      // Size limiting is only on while the maximum is positive.
      m_limitSize = i > 0;
   }

   public int getMaxItems(){
      return m_maxItems;
   }

   public void setDefaultValue(final String s){
      // A null or empty default can never be shown, so always-show is switched off.
      if( s==null || s.equals("") ){
         m_alwaysShowDefault = false;
      }
      m_defaultValue = s;
   }

   public String getDefaultValue(){
      return m_defaultValue;
   }

   public void setAlwaysShowDefault(final boolean b){
      m_alwaysShowDefault = b;
   }

   public boolean isAlwaysShowDefault(){
      return m_alwaysShowDefault;
   }

   public void setLimitSize(final boolean b){
      m_limitSize = b;
   }

   public boolean isLimitSize(){
      return m_limitSize;
   }

   public List getList(){
      // Folds the value in the editor into the list before returning it.
      updateList(); // in case current editable has a new value
      return m_originalList;
   }

   public String getSelectedValue(){
      return (String) getSelectedItem();
   }

   public void setList(final List list){
      m_originalList = new Vector(list);
      init();
   }

   public void addToList(final String s){
      // No dropOldest() here. init() trims from the end, so the new front item survives and the
      // last one is dropped.
      m_originalList.add(0, s); // add at beginning
      init();
   }

   public void appendToList(final String s){
      m_originalList.add(s);
      dropOldest();
      init();
   }

   private void init(){
      if( m_limitSize && m_originalList.size() > m_maxItems ){
         // Keeps the first m_maxItems entries and discards the rest.
         m_originalList = new Vector(m_originalList.subList(0,m_maxItems));
      }

      Vector sortedList = new Vector(m_originalList);
      Comparator comp = new MyComparator();
      Collections.sort(sortedList, comp);

      removeAllItems();
      for(int i=0; i<sortedList.size(); i++){
         addItem((String)sortedList.get(i));
      }
   }

   private void updateList(){
      String selItem = (String) getSelectedItem();
      if( selItem == null ){
         return;
      }

      Vector lcaseList = new Vector();
      Iterator i = m_originalList.iterator();
      while( i.hasNext() ){
         lcaseList.add(((String)i.next()).toLowerCase());
      }

      // Compared case-insensitively. If the list holds "Foo", editing to "FOO" overwrites it in
      // place, so there is no duplicate and its age is kept.
      if( ! lcaseList.contains(selItem.toLowerCase()) ){
         // A new value goes at the end as the newest entry.
         m_originalList.add(selItem);
         dropOldest();

      }
      else { // replace old with new edited item
         int idx = lcaseList.indexOf(selItem.toLowerCase());
         m_originalList.set(idx, selItem);
      }
   }

   /** Drops the oldest item of a list grown past its size; a default shown first stays. */
   private void dropOldest(){
      if( m_limitSize && m_originalList.size() > m_maxItems ){
         // A default kept at the front is protected: the next entry, index 1, goes instead.
         if( isAlwaysShowDefault() && ((String)m_originalList.get(0)).equals(m_defaultValue)){
            m_originalList.remove(1);
         }
         else {
            m_originalList.remove(m_originalList.get(0));
         }
      }
   }


   class MyComparator implements Comparator {

      public int compare(final Object o1, final Object o2) {
         // Case-insensitive order. The sort is stable, so values equal apart from case keep their
         // list order.
         return ( (String)o1 ).toLowerCase().compareTo(
         ( (String)o2 ).toLowerCase());
      }

      public boolean equals(final Object obj) {
         return true;
      }

   }

}
