/*
 * Turns each action event on a JCheckBox into an undoable edit and sends it to the registered
 * UndoableEditListeners. The constructor adds an ActionListener that records the selected state
 * just after the action. The edit's undo selects the opposite state, and its redo restores the
 * recorded one. While an edit replays, m_isDoingUndoRedo is true, so any fireUndoableEditUpdate
 * call made then is dropped.
 */
package com.ti.eps.awt.undoRedo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.event.EventListenerList;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.UndoableEdit;

public class UndoableJCheckBoxHandler implements UndoableComponent {

  protected transient EventListenerList m_listenerList = new EventListenerList();
  private JCheckBox m_cb;

  // required to fire events from this class (does not have source component)
  private Object m_this;
  
  private boolean m_isDoingUndoRedo = false;

  public UndoableJCheckBoxHandler(JCheckBox cb) {
    m_cb = cb;
    m_this = this;

    m_cb.addActionListener(new ActionListener() 
    {
      public void actionPerformed(ActionEvent e) 
        {
          final boolean state = m_cb.isSelected();
          UndoableEdit edit = new AbstractUndoableEdit(){
            // Records the post-action state, so undo assumes the box was in the opposite state
            // before the action.
            boolean nState = state;
            public void undo()
              {
                // super.undo runs first, so an edit that cannot be undone throws before the box
                // changes. The same ordering holds in redo.
                super.undo();
                m_isDoingUndoRedo = true;
                m_cb.setSelected(!nState);
                m_isDoingUndoRedo = false;
              }
            public void redo()
              {
                super.redo();
                m_isDoingUndoRedo = true;
                m_cb.setSelected(nState);
                m_isDoingUndoRedo = false;
              }
            };
          fireUndoableEditUpdate(new UndoableEditEvent(m_this, edit));
        }
    });
  }

  public void addUndoableEditListener(UndoableEditListener uel) {
    m_listenerList.add(UndoableEditListener.class, uel);
  }

  public void removeUndoableEditListener(UndoableEditListener uel) {
    m_listenerList.remove(UndoableEditListener.class, uel);
  }

  /**
   * Returns at once during a replay. Otherwise it walks the EventListenerList's class/listener
   * pairs from the end, so the most recently added listener is notified first.
   */
  public void fireUndoableEditUpdate(UndoableEditEvent e) {
    if(m_isDoingUndoRedo) return;

    // Guaranteed to return a non-null array
    Object[] listeners = m_listenerList.getListenerList();

    // Process the listeners
    for (int i = listeners.length - 2; i >= 0; i -= 2) {
      // Lookup the appropriate listener class to notify
      if (listeners[i] == UndoableEditListener.class) {
        ((UndoableEditListener) listeners[i + 1]).undoableEditHappened(e);
      }
    }
  }
}

/* class UndoableJCheckBoxHandler */
