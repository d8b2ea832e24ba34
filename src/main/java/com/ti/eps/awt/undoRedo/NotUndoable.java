/*
 * Empty marker interface that only tags a type.
 */
package com.ti.eps.awt.undoRedo;

public interface NotUndoable {}
