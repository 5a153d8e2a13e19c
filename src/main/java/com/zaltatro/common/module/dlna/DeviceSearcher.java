/*
 * Holds only the packet callback that listeners passed to DeviceSearchModule.addListener
 * implement.
 */
package com.zaltatro.common.module.dlna;

public interface DeviceSearcher {
	interface Callback {
		/** Returning true asks a search to end. */
		boolean onPacketReceived(SsdpPacket packet);
	}
}
