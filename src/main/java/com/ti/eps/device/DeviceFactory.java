package com.ti.eps.device;

import java.awt.Color;

/**
 * The DeviceFactory supplies the settings of the calculator devices
 * an image can be viewed on, always in the same order.
 */
public class DeviceFactory
{
	/** The light grey-green background of the calculator screens */
	public static final Color LCD_BACKGROUND = new Color(0xB4, 0xC2, 0xA6);

	/** The dark pixel color of the calculator screens */
	public static final Color LCD_FOREGROUND = new Color(0x20, 0x24, 0x1C);

	/** The settings of each device, in display order */
	protected static final DeviceSettings[] m_deviceSettings =
	{
		new DeviceSettings("TI83Plus", "TI-83 Plus Family",
		                   new ScreenSettings(96, 64, LCD_BACKGROUND, LCD_FOREGROUND)),
		new DeviceSettings("TI89", "TI-89",
		                   new ScreenSettings(160, 100, LCD_BACKGROUND, LCD_FOREGROUND)),
		new DeviceSettings("TI92Plus", "TI-92 Plus",
		                   new ScreenSettings(240, 128, LCD_BACKGROUND, LCD_FOREGROUND)),
		new DeviceSettings("V200", "Voyage 200",
		                   new ScreenSettings(240, 128, LCD_BACKGROUND, LCD_FOREGROUND))
	};

	/** Gets the number of known devices */
	public static int getDeviceSettingsCount()
	{
		return m_deviceSettings.length;
	}

	/**
	 * Gets the settings of a device.
	 * @param index the device index, from 0 to getDeviceSettingsCount() - 1
	 */
	public static DeviceSettings getDeviceSettings(int index)
	{
		return m_deviceSettings[index];
	}
}
