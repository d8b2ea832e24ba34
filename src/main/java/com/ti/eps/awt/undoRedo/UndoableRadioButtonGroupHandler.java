/*
 * Tracks which radio button in a ButtonGroup is selected and turns each change of selection into
 * an undoable edit that is sent to registered UndoableEditListeners. The constructor records the
 * button that starts out selected and adds an action listener to each button in the group. A click
 * on a different button builds an edit that holds the previous and new buttons, fires it, and then
 * updates m_curSelectedBtn. Undo and redo replay the selection with doClick while
 * m_isDoingUndoRedo is set, so the clicks they cause update the tracked button without firing new
 * edits.
 */
package com.ti.eps.awt.undoRedo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;
import javax.swing.event.EventListenerList;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.UndoableEdit;

/** Class to handle undoable events fired by a group of JRadioButtons from a ButtonGroup
 * 
 */
public class UndoableRadioButtonGroupHandler implements UndoableComponent {

  protected transient EventListenerList m_listenerList = new EventListenerList();
  private ButtonGroup m_btnGrp;
  private JRadioButton m_curSelectedBtn = null;

  /**
   * Set to the handler in the constructor so that the anonymous listeners and edits can pass it as
   * the event source.
   */
  private Object m_this;
  
  /**
   * True only while an edit's undo or redo is running; fireUndoableEditUpdate drops events while
   * it is set.
   */
  private boolean m_isDoingUndoRedo = false;

  public UndoableRadioButtonGroupHandler(ButtonGroup bg) {
    m_btnGrp = bg;
    m_this = this;

    Enumeration en = m_btnGrp.getElements();
    while(en.hasMoreElements()){
      JRadioButton rb = (JRadioButton)en.nextElement();
      // If more than one button reports being selected, the last one enumerated wins; if none
      // does, tracking starts at null.
      if(rb.isSelected()) m_curSelectedBtn = rb;

      rb.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) 
          {
            final JRadioButton rBtn = (JRadioButton)e.getSource();
            if(rBtn == m_curSelectedBtn) return;  // already selected: nothing changed
            UndoableEdit edit = new AbstractUndoableEdit(){
              JRadioButton prevBtn = m_curSelectedBtn;
              JRadioButton newBtn = rBtn;
              public void undo()
                {
                  super.undo();
                  m_isDoingUndoRedo = true;
                  // With no earlier selection there is no button to click, so undo clears the
                  // group and resets the tracked button here directly.
                  if(prevBtn != null) prevBtn.doClick();
                  else { m_btnGrp.clearSelection(); m_curSelectedBtn = null; }
                  m_isDoingUndoRedo = false;
                }
              public void redo()
                {
                  super.redo();
                  m_isDoingUndoRedo = true;
                  newBtn.doClick();
                  m_isDoingUndoRedo = false;
                }
              };
            fireUndoableEditUpdate(new UndoableEditEvent(m_this, edit));
            // The edit has already captured the old button as prevBtn, so tracking is updated only
            // after the edit is built and fired.
            m_curSelectedBtn = rBtn;  // keep track of last selected button
          }
      });
    }
  }

  public void addUndoableEditListener(UndoableEditListener uel) {
    m_listenerList.add(UndoableEditListener.class, uel);
  }

  public void removeUndoableEditListener(UndoableEditListener uel) {
    m_listenerList.remove(UndoableEditListener.class, uel);
  }

  /**
   * Listener entries are class and listener pairs, walked from the end, so the most recently added
   * listener is notified first.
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

/* class UndoableRadioButtonGroupHandler */
