/*
 * Listener that receives ExtendedUndoEvent changes to the ignore flag.
 */
package com.ti.eps.awt.undoRedo;

import java.util.EventListener;

public interface ExtendedUndoListener 
  extends EventListener 
{
  void ignoreStateChanged(ExtendedUndoEvent evt);
}
