package com.ti.eps.awt.imageEditor;

import java.util.EventListener;

public interface ImageEditorChangeListener extends EventListener
{
	/** Method gets called when the tool is changed. */
	public void toolChanged(ImageEditorChangeEvent ie);

	/** Method gets called when the zoom factor is changed. */
	public void zoomChanged(ImageEditorChangeEvent ie);
}
