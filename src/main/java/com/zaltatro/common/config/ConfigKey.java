/*
 * Names of settings, each read by ConfigManager as the system property of the same name.
 */
package com.zaltatro.common.config;

public class ConfigKey {
	/** Where the DLNA status report goes. */
	public static final String DLNA_REPORT_URL = "DLNA_REPORT_URL";
	/** host:port that SSDP searches go to and whose port the listener binds. */
	public static final String SSDP_ADDRESS = "SSDP_ADDRESS";
}
