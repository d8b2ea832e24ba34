/*
 * Extends Swing's UndoManager with two flags. One is set while undo or redo runs. The other is
 * raised while ignore events remain open, and it nests.
 */
package com.ti.eps.awt.undoRedo;

import javax.swing.undo.UndoManager;

public class ExtendedUndoManager extends UndoManager implements ExtendedUndoListener
  {
    /**
     * if currently performing an undo/redo
     */
    protected boolean m_isDoingUndoRedo = false;

    /**
     * if currently performing a programatic operation
     */
  protected boolean m_isDoingProgramaticOperation = false;

    /**
     * Count of ignore-on events minus ignore-off events. It can go below zero if off events
     * outnumber on events.
     */
    protected int lockCnt = 0;

    public void undo()
      {
        // If super.undo throws CannotUndoException, the flag stays true.
        m_isDoingUndoRedo = true;
        super.undo();
        m_isDoingUndoRedo = false;
      }

    public void redo()
      {
        m_isDoingUndoRedo = true;
        super.redo();
        m_isDoingUndoRedo = false;
      }

    public synchronized void ignoreStateChanged(ExtendedUndoEvent e)
        {
          if(e.getIgnore()) lockCnt++;
          else lockCnt--;
          // Example: two on events make the count 2 and the flag true. One off event leaves the
          // count at 1 and the flag true. The second off event brings the count to 0 and clears
          // the flag.
          if(e.getIgnore() || lockCnt <= 0)
              m_isDoingProgramaticOperation = e.getIgnore();
        }
  }
