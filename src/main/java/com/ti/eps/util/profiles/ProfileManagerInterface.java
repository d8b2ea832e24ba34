package com.ti.eps.util.profiles;

/**
 * Keeps the user's settings.
 */
public interface ProfileManagerInterface {

	/**
	 * @return the value of the setting, or null when it has none.
	 */
	public String getProperty(UserProperty key);

	/**
	 * @return the value of the setting, or defaultValue when it has none.
	 */
	public String getProperty(UserProperty key, String defaultValue);

	/**
	 * Sets the value of the setting; it is kept for later sessions unless the
	 * setting is session-only.
	 */
	public void setProperty(UserProperty key, String value);

	/**
	 * Marks the setting as one that lasts for this session only (true) or is
	 * kept for later sessions (false).
	 */
	public void setSessionProperty(UserProperty key, boolean sessionOnly);
}
