package com.ti.eps.awt.undoRedo;

import javax.swing.event.UndoableEditListener;

/**
 * Handles component undo functionality for a component
 * that does not already provide a facility to fire events
 * when it has been modified. This is just a wrapper interface for
 * not having to implement something at the component level that
 * may intrude with an existing interface definition.
 */
public interface UndoableComponent {
  public void addUndoableEditListener(UndoableEditListener l);

  public void removeUndoableEditListener(UndoableEditListener l);

}
