package com.ti.eps.util.clipboard;

import java.util.EventListener;

/**
 * Listens for changes of the system clipboard's contents.
 */
public interface ClipboardListener extends EventListener {

    /**
     * Called when the contents of the system clipboard have changed.
     */
    public void clipboardModified(ClipboardEvent e);
}
