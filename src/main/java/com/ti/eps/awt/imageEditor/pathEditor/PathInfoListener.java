/*
 * Callback through which each PathInfoEvent reaches its listeners.
 */
package com.ti.eps.awt.imageEditor.pathEditor;

import java.util.EventListener;

public interface PathInfoListener extends EventListener {

    public void pathInfoChanged(PathInfoEvent event);

}
