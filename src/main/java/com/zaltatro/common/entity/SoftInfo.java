/*
 * Immutable device and app facts that InputMethodUtils.getSoftInfo fills: the telephony device id,
 * the app's versionName, the PLATFORM_ID meta-data and the SDK level. imei holds the id as given.
 */
package com.zaltatro.common.entity;

public class SoftInfo {
	private String imei;
	private String version;
	private String platformId;
	private int apiVersion;

	public SoftInfo(String imei, String version, String platformId, int apiVersion) {
		this.imei = imei;
		this.version = version;
		this.platformId = platformId;
		this.apiVersion = apiVersion;
	}

	public String getImei() {
		return imei;
	}

	public String getVersion() {
		return version;
	}

	public String getPlatformId() {
		return platformId;
	}

	public int getApiVersion() {
		return apiVersion;
	}
}
