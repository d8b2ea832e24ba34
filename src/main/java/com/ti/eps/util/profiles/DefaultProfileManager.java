package com.ti.eps.util.profiles;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Keeps the user's settings in a properties file at the config location, over
 * the default settings read from the properties file at the default location.
 * Every change is written back to the config location, leaving out the
 * settings that last for this session only.
 */
public class DefaultProfileManager implements ProfileManagerInterface {

	/** Logger for this class. */
	private static Logger m_logger = Logger.getLogger(DefaultProfileManager.class.getName());

	private String m_configLocation;
	private Properties m_defaults = new Properties();
	private Properties m_properties = new Properties(m_defaults);
	private Set m_sessionKeys = new HashSet();

	public DefaultProfileManager(String configLocation, String defaultLocation) {
		m_configLocation = configLocation;
		load(m_defaults, defaultLocation);
		load(m_properties, configLocation);
	}

	public String getProperty(UserProperty key) {
		return m_properties.getProperty(key.name());
	}

	public String getProperty(UserProperty key, String defaultValue) {
		return m_properties.getProperty(key.name(), defaultValue);
	}

	public void setProperty(UserProperty key, String value) {
		m_properties.setProperty(key.name(), value);
		if (!m_sessionKeys.contains(key.name())) {
			save();
		}
	}

	public void setSessionProperty(UserProperty key, boolean sessionOnly) {
		if (sessionOnly) {
			m_sessionKeys.add(key.name());
		} else {
			m_sessionKeys.remove(key.name());
		}
		save();
	}

	/**
	 * Reports a failure to read or write the settings.
	 * @param level how bad the failure is.
	 * @param message the message for the user.
	 * @param logMessage the message for the log.
	 */
	protected void error(Level level, String message, String logMessage) {
		m_logger.log(level, logMessage);
	}

	/**
	 * Reads the properties file at the location; no file yet means no settings.
	 */
	private void load(Properties props, String location) {
		if (!new File(location).exists()) {
			return;
		}
		try {
			InputStream in = new FileInputStream(location);
			try {
				props.load(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			error(Level.WARNING, "Your settings could not be read.", "Cannot read settings from " + location + ": " + e);
		}
	}

	private void save() {
		Properties kept = new Properties();
		for (Iterator i = m_properties.keySet().iterator(); i.hasNext();) {
			String key = (String)i.next();
			if (!m_sessionKeys.contains(key)) {
				kept.setProperty(key, m_properties.getProperty(key));
			}
		}
		File file = new File(m_configLocation);
		try {
			if (file.getParentFile() != null) {
				file.getParentFile().mkdirs();
			}
			OutputStream out = new FileOutputStream(file);
			try {
				kept.store(out, null);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			error(Level.WARNING, "Your settings could not be saved.", "Cannot save settings to " + m_configLocation + ": " + e);
		}
	}
}
