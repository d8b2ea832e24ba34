package com.ti.eps.awt.imageEditor;

import java.beans.VetoableChangeListener;

/**
 * 
 * Interface to change the veto
 * veto means that we can veto the property we don't want 
 * 
 */
public interface AnnotationChangeListener extends VetoableChangeListener
{

}
