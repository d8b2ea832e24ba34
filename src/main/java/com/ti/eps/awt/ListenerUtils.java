/*
 * Static helper that registers each mouse listener currently on one component onto another, so
 * both react to the same mouse events.
 */
package com.ti.eps.awt;

import java.awt.event.MouseListener;

import javax.swing.JComponent;

public class ListenerUtils {

   /** Copy all MouseListeners from compFrom to compTo */
   public static void copyMouseListeners(final JComponent compFrom, final JComponent compTo){
      MouseListener[] listeners = compFrom.getMouseListeners();
      for(int idx=0; idx<listeners.length; idx++){ 
         compTo.addMouseListener(listeners[idx]); 
      }
   }
}
