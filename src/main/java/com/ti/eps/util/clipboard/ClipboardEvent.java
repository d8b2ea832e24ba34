package com.ti.eps.util.clipboard;

import java.util.EventObject;

/**
 * Tells that the contents of the system clipboard have changed. The source is
 * the system clipboard.
 */
public class ClipboardEvent extends EventObject {

    public ClipboardEvent(Object source) {
        super(source);
    }
}
