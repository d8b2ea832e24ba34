/*
 * Keeps one lazily created watcher on the system clipboard. Its constructor registers a flavor
 * listener. Each flavor change is relayed as a ClipboardEvent, with the clipboard as source, to
 * every added ClipboardListener.
 */
package com.ti.eps.util.clipboard;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.FlavorEvent;
import java.awt.datatransfer.FlavorListener;

import javax.swing.event.EventListenerList;

/**
 * Watches the system clipboard and tells its listeners whenever the kind of
 * data it holds changes.
 */
public class ClipboardReader {

    private static ClipboardReader m_instance = null;

    protected EventListenerList m_listenerList = new EventListenerList();
    protected Clipboard m_clipboard;

    /**
     * @return the one reader of the system clipboard.
     */
    public static synchronized ClipboardReader getInstance() {
        // The method is synchronized, so concurrent first calls create only one reader and one
        // flavor listener.
        if (m_instance == null) {
            m_instance = new ClipboardReader();
        }
        return m_instance;
    }

    protected ClipboardReader() {
        m_clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        m_clipboard.addFlavorListener(new FlavorListener() {
            public void flavorsChanged(FlavorEvent e) {
                fireClipboardModified();
            }
        });
    }

    public void addClipboardListener(ClipboardListener l) {
        m_listenerList.add(ClipboardListener.class, l);
    }

    protected void fireClipboardModified() {
        Object[] listeners = m_listenerList.getListenerList();
        ClipboardEvent e = new ClipboardEvent(m_clipboard);
        // EventListenerList keeps class and listener in alternating slots, so the loop steps by
        // two from the last pair and notifies the newest listener first.
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == ClipboardListener.class) {
                ((ClipboardListener)listeners[i + 1]).clipboardModified(e);
            }
        }
    }
}
