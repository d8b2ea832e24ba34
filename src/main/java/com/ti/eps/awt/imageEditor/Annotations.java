package com.ti.eps.awt.imageEditor;

import com.ti.eps.awt.imageEditor.resources.ResourceManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * This is a class that models the hotspots, paths and labels in an image.
 * 
 * <p>This is used by the model for <code>ImageEditor</code> <code>ImageEditorDocument</code>.</p>
 *
 *
 * @see com.ti.eps.awt.imageEditor.ImageEditor
 */
public class Annotations
{
	/** The default path name for newly created paths. A number is appended when
	 * the path name is generated, so the first default named path is
	 * "&lt;name&gt; 1", the second "&lt;name&gt; 2", etc.
	 */
	static final String DEFAULT_PATH_NAME =
		ResourceManager.getString("ImageEditor.pathEditor.defaultPathName") + " ";
	
	/** The maximum number of paths that can be created for any one image. */
	static final int MAX_NUM_PATHS = 30;

	/** The max number of hot spots that can be added to an image. */
	static final int MAX_NUM_HOT_SPOTS = 30;

	/** In single correct response problems only 1 correct answer can exist. */
	static final int MAX_NUM_CORRECT_HOT_SPOTS = 1;

	/** Set of the hotspots in this image in the order they were made.
	 * This list is in sync with paths.
	 * */
	Set m_hotSpots = new TreeSet();
	
	/** Specifies whether or not there can be multiple correct responses for any path. */
	boolean m_isMultiCorrectReponse = false;

	/** List of all the paths in the image. */
	List m_paths = new ArrayList();

	/** The current path that PathView is editing/displaying. */
	Path m_currentPath = null;

	/** The number of correct hot spots.
	 * This is not restricted to the number of correct hot spots on any given path.*/
	int m_correctHotSpots = 0;

	/** Constructor. */
	public Annotations()
	{
	}
	
	/** Getter for the multi correct response property. */
	public boolean isMultiCorrectResponse()
	{
		return m_isMultiCorrectReponse;
	}

	/** Sets whether or not multiple correct responses can exist for the item.
	 * @param isMulti If this can have multiple correct responses.
	 * @throws MaxCorrectHotSpotsExceededException If there is more than one correct response
	 * and is only allowed a single correct response.
	 */
	public void setMultiCorrectResponse(boolean isMulti) throws MaxCorrectHotSpotsExceededException
	{
		//if there is more than 1 hot spot and the restriction is
		//being changed from multi to single then the state of the
		//item is invalid
		if(m_correctHotSpots > MAX_NUM_CORRECT_HOT_SPOTS &&
			isMulti == false)
		{
			throw new MaxCorrectHotSpotsExceededException("", MAX_NUM_CORRECT_HOT_SPOTS);	
		}
			
		m_isMultiCorrectReponse = isMulti;
	}
		
	/** Add a hotspot to the image editor.
	 * @param p The hotspot annotation to add.
	 * @throws MaxHotSpotsExceededException If there are no more hotspots to be added
	 * since the max has been reached.
	 * @throws MaxCorrectHotSpotsExceededException If this hot spot is correct and there
	 * can only be 1 correct hot spot for the element.
	 */
	public void addHotSpot(HotSpotAnnotation p) throws MaxHotSpotsExceededException, MaxCorrectHotSpotsExceededException
	{
		if(m_hotSpots.size() >= MAX_NUM_HOT_SPOTS)
		{
			throw new MaxHotSpotsExceededException("", MAX_NUM_HOT_SPOTS);	
		}
		
		if(isMultiCorrectResponse() == false &&
			p instanceof CorrectHotSpotAnnotation &&
			m_correctHotSpots >= MAX_NUM_CORRECT_HOT_SPOTS)
		{
			throw new MaxCorrectHotSpotsExceededException("", MAX_NUM_CORRECT_HOT_SPOTS);	
		}

		if(p instanceof CorrectHotSpotAnnotation)
		{
			++m_correctHotSpots;
		}
			 
		m_hotSpots.add(p);
	}
	
	/** Gets the number of correct hot spots. */
	int getNumCorrectHotSpots()
	{
		return m_correctHotSpots;	
	}

	/** Removes a hotspot from this image editor. */
	public void removeHotSpot(HotSpotAnnotation p)
	{
		if(p instanceof CorrectHotSpotAnnotation)
		{
			--m_correctHotSpots;
		}
		
		m_hotSpots.remove(p);

		Iterator i = m_paths.iterator();
		while(i.hasNext())
		{
			Path path = (Path)i.next();
			path.removeHotSpot(p);
		}
	}

	/** Set the text on a target point*/
	public void toggleHotSpotLabel(HotSpotAnnotation p)
	{
		//if this target point is already labeled then
		//removing the label
		if(p.isShowingLabel())
		{
			p.setLabel(null);	
		}
		else
		{
			p.setLabel("" + createDefaultLabel());
		}
	}
	
	/** Sets the hot spot identifier label. */
	public void setHotSpotLabel(HotSpotAnnotation p, String label) throws DuplicatedLabelException
	{
		if(label.length() != 1)
		{
			throw new IllegalArgumentException("Only 1 character labels are currently supported");	
		}
		
		char lChar = label.charAt(0);
		boolean isLabelUsed = isCharLabelUsed(lChar);
	
		//this hot spot labeled themselves so they can be
		//changed to the same thing again
		boolean isHSALabelUser = false;
		if(p.isShowingLabel())
		{
			isHSALabelUser = p.getLabel().equals(label);	
		}
		
		if(isLabelUsed && !isHSALabelUser)
		{
			throw new DuplicatedLabelException(label);
		}
			
		p.setLabel(label);
	}
	
	/** Removes the identifier label on a hot spot. */
	public void removeHotSpotLabel(HotSpotAnnotation p)
	{
		p.setLabel(null);
	}

	/** Gets all the hot spot annotations on the image. */
	public Set getHotSpots()
	{
		return m_hotSpots;
	}

	protected Path getPath(String pathName)
	{
		Iterator i = m_paths.iterator(); 
		while(i.hasNext())
		{
			Path path = (Path)i.next();
			
			if(path.getName().equals(pathName))
			{
				return path;	
			}
		}
		
		return null;
	}

	/** Adds a hotspot to the current path. This returns the active path. */
	public Path addToPath(HotSpotAnnotation hsa)
	{
		if(m_currentPath != null)
		{
			m_currentPath.addHotSpot(hsa);
		}

		return getActivePath();
	}
	
	/** Adds a hotspot to the current path. */
	public Path addToPath(HotSpotAnnotation hsa, int index)
	{
		if(m_currentPath != null)
		{
			m_currentPath.addHotSpot(hsa, index);
		}

		return getActivePath();
	}

	public Path removeFromPath(HotSpotAnnotation hsa)
	{
		if(m_currentPath != null)
		{
			m_currentPath.removeHotSpot(hsa);
		}

		return getActivePath();
	}
	
	/** Adds a path.
	 * @param name The name of the path to create or if given null the name is created.
	 * @throws MaxPathsExceededException If the max number of paths has already been
	 * created for this item. */
	public Path createPath(String name) throws MaxPathsExceededException
	{
		if(m_paths.size() >= MAX_NUM_PATHS)
		{
			throw new MaxPathsExceededException("", MAX_NUM_PATHS);	
		}
		
		String pathName = name;
		
		if(pathName == null)
		{
			pathName = createDefaultPathName();
		}
		 
		Path p = new Path(pathName);
		m_paths.add(p);
		
		//setting only added paths 
		setActivePath(p);

		return p;
	}
	
	/** Sets whether or not to generate alternate paths. */
	public void setGenAlts(Path p, boolean genAlts)
	{
		if(p != null)
		{
			p.setGenAlts(genAlts);	
		}
		else
		{
			throw new IllegalArgumentException();	
		}
	}
	
	/** Sets a path as the path currently being edited. This is the path
	 * to which newly added hotspots are added, etc.  
	 */
	public Path setActivePath(Path p)
	{
		m_currentPath = p;
		return p;
	}
	
	/** Removes the specified path.
	 * @param p The path to remove.
	 */
	public Path deletePath(Path p)
	{
		m_paths.remove(p);
		if(m_currentPath == p) m_currentPath = null;
		
		return p;
	}

	public Path getActivePath()
	{
		return m_currentPath;	
	}

	/** Gets the list of the paths that exist for the item. */
	public List getPaths()
	{
		return m_paths;	
	}

	/** Returns the information that enables one to know which paths the hotspot annotation is on
	 * and the position of the annotation on that path.
	 * @param hsa The hot spot annotation the result info should correspond to. */	
	public HotSpotPathInfo[] getHotSpotPathInfo(HotSpotAnnotation hsa)
	{
		ArrayList al = new ArrayList();
		Path p = null;
		
		List paths = getPaths();
		Iterator i = paths.iterator();
		while(i.hasNext())
		{
			p = (Path)i.next();
			
			for(int j=0; j < p.getNumHotSpots(); ++j)
			{
				if(p.getHotSpot(j) == hsa)
				{
					al.add(new HotSpotPathInfo(hsa, p, j));	
				}
			}
		}
		
		HotSpotPathInfo[] hspi = new HotSpotPathInfo[al.size()];
		for(int k=0; k < al.size(); ++k)
		{
			hspi[k] = (HotSpotPathInfo)al.get(k);	
		}
		
		return hspi;
	}

	protected String createDefaultPathName()
	{
		int maxID = 0;
		
		Iterator i = m_paths.iterator();
		while(i.hasNext())
		{
			Path p = (Path)i.next();
			String name = p.getName();

			if(name.startsWith(DEFAULT_PATH_NAME))
			{
				int id = getNameID(name);
				maxID = (id > maxID ? id : maxID);
			}
		}
		
		return DEFAULT_PATH_NAME + (maxID + 1);
	}		
	
	private static int getNameID(String name)
	{
		int id = 0;
		
		int index = name.length()-1;
		while(Character.isDigit(name.charAt(index)))
		{
			--index;	
		}
			
		String sub = name.substring(index+1, name.length());
		try
		{
			id = Integer.parseInt(sub);	
		}
		catch(Exception e)
		{
			id = -1;
		}
			
		return id;
	}

	/** This class only contains information about which paths a specific hotspot
	 * annotation is on. */
	public class HotSpotPathInfo
	{
		/** The hot spot annotation this information is regarding. */
		protected HotSpotAnnotation m_hsa;
		
		/** The path the hsa is on. */
		protected Path m_path;
		
		/** The position the hsa is at wihin the Path.
		 * This is the index not the actual display position.
		 * There could be 2 geometry path description elements but only 1
		 * HotSpotAnnotation
		 */
		protected int m_index;
		
		public HotSpotPathInfo(HotSpotAnnotation hsa, Path p, int i)
		{
			m_hsa = hsa;
			m_path = p;
			m_index = i;
		}
		
		public Path getPath()
		{
			return m_path;	
		}
		
		/** The position the hsa is at wihin the Path.
		 * This is the index not the actual display position.
		 * There could be 2 geometry path description elements but only 1
		 * HotSpotAnnotation
		 */
		public int getIndex()
		{
			return m_index;	
		}
		
		/** Gets the hot spot annotation this relates to. */
		public com.ti.eps.awt.imageEditor.HotSpotAnnotation getHotSpotAnnotation()
		{
			return m_hsa;	
		}
	}

	/** All the char that are allowed for hot spot labels. */
	final static char[] LETTER_CHAR_LIST = {'A','B','C','D','E','F','G','H','I',
		'J','K','L','M','N','O','P','Q','R','S','T','U','V','W','X','Y','Z','0',
		'1','2','3','4','5','6','7','8','9' 
	};
	
	/** This field is used as a cache that corresponds to LETTER_CHAR_LIST array
	 * of which labels are used by any of the hot spots.
	 * For example if LETTER_CHAR_LIST is {'A', 'B', C'} and the current hot spot
	 * annotations for the item only has A as one of the labeled hot spots then
	 * m_usedLabelArray would be new boolean[]{true, false, false};
	 */
	boolean[] m_usedLabelArray = new boolean[LETTER_CHAR_LIST.length];
	
	/** Tests whether or not the specified label is in use.
	 * @param label The character in the label for the item.
	 * This must correspond to one of the chars in LETTER_CHAR_LIST.
	 * @return Whether or not anything has been labeled with the specified label.
	 */
	 protected boolean isCharLabelUsed(char label)
	 {
		boolean[] ids = getUsedLabelArray();
		
		for(int i=0; i < ids.length; ++i)
		{
			if(LETTER_CHAR_LIST[i] == label)
			{
				return ids[i];
			}
		}

		throw new IllegalArgumentException(label + " is an invalid label");
	 }

	/** Creates a default label for the *first unused* item in
	 * in the getUsedLabelArray() array this is then returned as a char.
	 * If all the default elements have labels then '!' is returned.
	 */
	 protected char createDefaultLabel()
	 {
		boolean[] ids = getUsedLabelArray();
		 
		for(int i=0; i < ids.length; ++i)
		{
			if(ids[i] == false)
			{
				return LETTER_CHAR_LIST[i];
			}
		}
		
		 return '!';
	 }
	 
	 /** Checks whether or not any hot spot has a label and marks it.
	 * When all the hot spots are looped and update the m_usedLabelArray which
	 * is an array of boolean values for the ids.
	 * m_usedLabelArray index/false means no label with that index exists.
	 * m_usedLabelArray index/true means a label exists. */
	 protected boolean[] getUsedLabelArray()
	{
		boolean[] ids = m_usedLabelArray;
		
		//resetting
		int ind = -1;
		for(ind = 0; ind < ids.length; ++ind)
		{
			m_usedLabelArray[ind] = false;	
		}
		
		//set any id used to true
		Iterator i = m_hotSpots.iterator();
		while(i.hasNext())
		{
			HotSpotAnnotation a = (HotSpotAnnotation)i.next();
			
			if(a.isShowingLabel() && a.getLabel().length() > 0)
			{
				//get the label char
				char label = a.getLabel().charAt(0);
			
				//if this is labeled see which index it maps too
				for(int j=0; j < LETTER_CHAR_LIST.length; ++j)
				{
					if(label == LETTER_CHAR_LIST[j])
					{
						ids[j] = true;
					}
				}
			}
		}

		return m_usedLabelArray;
	}
}
