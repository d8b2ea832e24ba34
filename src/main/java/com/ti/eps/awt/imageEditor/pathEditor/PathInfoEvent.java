/*
 * Event that reports a change to a path. It carries one of four change-type codes and the changed
 * object, which may be null.
 */
package com.ti.eps.awt.imageEditor.pathEditor;

import java.util.EventObject;

public class PathInfoEvent extends EventObject {

    /**
     * The constructor stores any int as the type without checking it against these codes.
     */
    public static final int PATH_ADDED = 0;
    public static final int PATH_REMOVED = 1;
    public static final int PATH_SELECTED = 2;
    public static final int PATH_MODIFIED = 3;

    protected int m_type;
    protected Object m_changedObject = null;


    public PathInfoEvent(Object source, int type, Object changedObject) {
        super(source);
        m_type = type;
        m_changedObject = changedObject;
    }

    public int getChangeType() {
        return m_type;
    }

    public Object getChangedObject() {
        return m_changedObject;
    }
}
