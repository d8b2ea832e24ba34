package com.ti.eps.awt.imageEditor;

import java.beans.PropertyChangeEvent;

/**
 * 
 * An event that is generated when the properties of an annotation change. Client
 * programs will listen for events of this type to be apprised of actions taken
 * on Annotations
 * 
 */
public class AnnotationChangeEvent extends PropertyChangeEvent
{

	/**
	 * Used for events that occur due to a modification in the label on an
	 * Annotation
	 */
	public static final String LABEL = "Label";



	/**
	 * Construct an event given the source of the event and the old and new
	 * Annotation labels.
	 * 
	 * @param source
	 *            Source of the event
	 * @param propName
	 *            Type of annotation property changed. Currently, only LABEL
	 * @param oldValue
	 *            Old value of the property. For label, this would be the
	 *            label's old value.
	 * @param newValue
	 *            New value of the property. For label, this would be the
	 *            label's new value.
	 */
	public AnnotationChangeEvent(Object source, String propName, Object oldValue, Object newValue)
	{
		super(source, propName, oldValue, newValue);
		
	
	
	}
	
	

}
