/*
 * Read-only view of one SSDP message; SsdpResponse gives "" for a missing LOCATION.
 */
package com.zaltatro.common.module.dlna;

public interface SsdpPacket {
	String getLocation();

	/** The sender's host address. */
	String getAddress();
}
