/*
 * Settings are read afresh on each call, so System.setProperty takes effect at once; only
 * SSDP_ADDRESS has a default, and other unset keys give null.
 */
package com.zaltatro.common.config;

/** Settings: the JVM system property of the key's name, else the default shipped here. */
public class ConfigManager {
	private static ConfigManager instance = new ConfigManager();

	public static ConfigManager getInstance() {
		return instance;
	}

	public String getConfig(String key) {
		return System.getProperty(key,
				ConfigKey.SSDP_ADDRESS.equals(key) ? "239.255.255.250:1900" : null);
	}
}
