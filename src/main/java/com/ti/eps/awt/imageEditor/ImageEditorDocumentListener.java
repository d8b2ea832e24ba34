package com.ti.eps.awt.imageEditor;

import java.util.EventListener;

public interface ImageEditorDocumentListener extends EventListener
{
	/** Method gets called when the document has been changed with another
	 * image or a hotspot has been added to the document.
	 */
	public void documentChanged(ImageEditorDocumentChangeEvent pdce);
}
