/*
 * Discovery contract with two levels of callback: addListener takes raw SSDP packets through
 * DeviceSearcher.Callback, while the nested Callback receives parsed devices.
 */
package com.zaltatro.common.module.dlna;

import com.zaltatro.android.dlna.upnp.model.DlnaDevice;

public interface DeviceSearchModule {
	void start();

	void stop();

	void addListener(DeviceSearcher.Callback callback);

	DeviceSearcher getPlayer();

	interface Callback {
		/** Returning true asks the search to end. */
		boolean onDeviceFound(DlnaDevice device);
	}
}
