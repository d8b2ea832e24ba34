package com.ti.eps.util.profiles;

/**
 * The keys of the user's settings kept by a profile manager.
 */
public enum UserProperty {
	/** The directory resources were last read from. */
	ResourceDir,
	/** The directory resources were last read from in this session. */
	SessionResourceDir
}
