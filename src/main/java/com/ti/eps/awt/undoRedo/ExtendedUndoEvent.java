/*
 * Event with a source and an ignore flag; ExtendedUndoManager counts events with the flag true
 * against events with it false.
 */
package com.ti.eps.awt.undoRedo;

import java.util.EventObject;

public class ExtendedUndoEvent
   extends EventObject
   {  
   public final static boolean IGNORE_ON = true;
   public final static boolean IGNORE_OFF = false;
 
   /**
    * Stays false, the same as IGNORE_OFF, when the one-argument constructor is used.
    */
   private boolean ignore = false;

   public ExtendedUndoEvent(Object source)
   {
      super(source);
   }
   public ExtendedUndoEvent(Object source, boolean b)
   {
      super(source);
      this.ignore = b;
   }   
   public void setIgnore(boolean b)
   {
     this.ignore = b;
   }
   public boolean getIgnore()
   {
      return this.ignore;
   }
}
