package com.ti.eps.awt.imageEditor;

import java.util.EventObject;

/** This is an event that is fired when a preview document changes. */
public class ImageEditorDocumentChangeEvent extends EventObject
{
	/** The image has been changed. */
	public final static int CHANGED_IMAGE = 1;

	/** A hot spot has been added. */
	public final static int CHANGED_HOT_SPOT_ADD = 2;
	
	/** A hot spot's point has changed. */
	public final static int CHANGED_HOT_SPOT_POSITION = 4;
	
	/** A hot spot has been removed. */
	public final static int CHANGED_HOT_SPOT_REMOVE = 8;
	
	/** A hot spot label has changed. */
	public final static int CHANGED_HOT_SPOT_LABEL = 16;


	/** A hotspot point annotation has been add to the current path. */
	public final static int CHANGED_PATH_ADD_TO_ACTIVE = 32;

	/** A hotspot point annotation has been remove from the current path. */
	public final static int CHANGED_PATH_REMOVE_FROM_ACTIVE = 64;



	/** A path has been added. */
	public final static int CHANGED_PATH_ADD = 128;

	/** A path has been deleted. */
	public final static int CHANGED_PATH_REMOVE = 256;
	
	/** The active path has changed. */
	public final static int CHANGED_ACTIVE_PATH = 512;
	
	/** The parameters for a path has changed. */
	public final static int CHANGED_PATH_ALTS_UPDATE = 1024;
	
	/** The position of the image has changed. */
	public final static int CHANGED_IMAGE_POS = 2048;
	
	/** The number of correct responses has changed. */
	public final static int CHANGED_CORRECT_RESPONSE_CARDINALITY = 4096;
	
	/** The image filter type has changed. */
	public final static int CHANGED_IMAGE_FILTER_TYPE = 8192;
	
	/** An imaege filter type that does scale a specified rectangle size. */
	public final static int IMAGE_FILTER_SCALE = 1;
	
	/** An imaege filter type that does crop or scale a rectangle's size. */
	public final static int IMAGE_FILTER_SCALE_CROP = 2;

	/** The type of change. This is the CHANGED_* fields. */
	int m_changeType = 0;

	/** The Object that changed. */
	Object m_changedObject = null;

	/** The new filter type. This is IMAGE_FILTER_SCALE or
	 * IMAGE_FILTER_SCALE_CROP.
	 */
	 int m_filterType = -1;

	/** Constructor.
	 * Constructs ImageEditorDocumentChangeEvent.
	 * @param source The object that changed.
	 * @param changeType The type of change.
	 * @param changedObject Any object that maybe needed for deletion.
	 * For example the point changed for a HotSpotAnnotation change.
	 */
	public ImageEditorDocumentChangeEvent(Object source, int changeType, Object changedObject)
	{
		super(source);
		
		m_changeType = changeType;
		m_changedObject = changedObject;
	}

	public static boolean isHotSpotChanged(int changeType)
	{
		if(changeType == CHANGED_HOT_SPOT_ADD ||
			changeType == CHANGED_HOT_SPOT_POSITION ||
			changeType == CHANGED_HOT_SPOT_REMOVE ||
			changeType == CHANGED_HOT_SPOT_LABEL)
		{
			return true;
		}
			
		return false;
	}

	/** Gets the type of change that has occurred to cause the event to fire. */
	public int getChangeType()
	{
		return m_changeType;
	}
	
	/** Gets the Object that changed. */
	public Object getChangedObject()
	{
		return m_changedObject;
	}
	
	/** Has the image changed. */
	public boolean hasImageChanged()
	{
		return (getChangeType() == CHANGED_IMAGE);	
	}
	
	/** Tests whether this is the changed image filter type event. */
	public boolean hasImageFilterTypeChanged()
	{
		return (getChangeType() == CHANGED_IMAGE_FILTER_TYPE);
	}

	/** Has a label for the image changed. */
	public boolean hasLabelBeenChanged()
	{
		return (getChangeType() == CHANGED_HOT_SPOT_LABEL);	
	}

	/** Has a hotspot position changed change. */
	public boolean hasPositionBeenChanged()
	{
		return (getChangeType() == CHANGED_HOT_SPOT_POSITION);	
	}
	
	/** Has a hotspot point been added. */
	public boolean hasPointBeenAdded()
	{
		return (getChangeType() == CHANGED_HOT_SPOT_ADD);	
	}
		public boolean hasPointBeenRemoved()
	{
		return (getChangeType() == CHANGED_HOT_SPOT_REMOVE);	
	}
	
	public boolean hasPathBeenAdded()
	{
		return (getChangeType() == CHANGED_PATH_ADD);	
	}
	
	public boolean hasPathBeenRemoved()
	{
		return (getChangeType() == CHANGED_PATH_REMOVE);	
	}
	
	public boolean hasActivePathChanged()
	{
		return (getChangeType() == CHANGED_ACTIVE_PATH);	
	}

	public boolean hasPathGenAltsBeenUpdated()
	{
		return (getChangeType() == CHANGED_PATH_ALTS_UPDATE);	
	}
	
	public boolean hasImagePositionChanged()
	{
		return (getChangeType() == CHANGED_IMAGE_POS);	
	}

	/** Has the cardinality of correct responses changed. */
	public boolean hasCorrectResponseCardinalityChanged()
	{
		return (getChangeType() == CHANGED_CORRECT_RESPONSE_CARDINALITY);	
	}
}
