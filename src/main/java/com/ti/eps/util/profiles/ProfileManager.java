/*
 * Keeps one process-wide profile manager built on the inherited profile handling; createInstance
 * must run before getInstance, and errors at warning or severe level are also shown to the user.
 */
package com.ti.eps.util.profiles;

import com.ti.eps.awt.userFeedback.UserInformationDisplay;

import java.util.logging.Level;

public class ProfileManager extends DefaultProfileManager {

	private static ProfileManagerInterface m_instance = null;

	/**
	 * Only the first call builds the manager, so later calls ignore their locations and return the
	 * existing instance.
	 */
	public static ProfileManagerInterface createInstance(String configLocation, String defaultLocation) {
		if (m_instance == null) {
			m_instance = new ProfileManager(configLocation, defaultLocation);
		}

		return getInstance();
	}

	public static ProfileManagerInterface getInstance() {
		if (m_instance == null) {
			throw new IllegalStateException("Cannot get a profile manager because it has not yet been created.");
		}
		return m_instance;
	}

	private ProfileManager(String configLocation, String defaultLocation) {
		super(configLocation, defaultLocation);
	}

	@Override
	protected void error(final Level level, final String message, final String logMessage) {
		super.error(level, message, logMessage);

		// Levels other than WARNING and SEVERE get only the inherited handling and show nothing to
		// the user.
		if (level.equals(Level.WARNING)) {
			UserInformationDisplay.getUserInformationDisplay().displayWarning(message);
		} else if (level.equals(Level.SEVERE)) {
			UserInformationDisplay.getUserInformationDisplay().displaySevere(message);
		}

	}

}
