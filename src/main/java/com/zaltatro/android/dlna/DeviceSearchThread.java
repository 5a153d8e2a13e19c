/*
 * Runs one device search off the caller's thread. Every device the search manager reports is added
 * to a local list, and the list is handed to the callback once search returns.
 */
package com.zaltatro.android.dlna;

import com.zaltatro.android.dlna.discovery.DeviceSearchManager;
import com.zaltatro.android.dlna.upnp.model.DlnaDevice;
import com.zaltatro.common.module.dlna.DeviceSearchModule;

import java.util.ArrayList;
import java.util.List;

/** Searches for renderers; the callback gets those found when the search ends. */
public class DeviceSearchThread extends Thread {
	private SearchCallback callback;

	public DeviceSearchThread(SearchCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		final List<DlnaDevice> result = new ArrayList<DlnaDevice>();
		// The trailing false is what the tests pass as isParallel for an in-order search.
		DeviceSearchManager.getInstance().search(new DeviceSearchModule.Callback() {
			@Override
			public boolean onDeviceFound(DlnaDevice device) {
				result.add(device);
				// Returning false never asks the search to end early, so every device found is
				// collected.
				return false;
			}
		}, false);
		// This runs on the background thread, so the callback runs off the thread that started the
		// search.
		callback.onSearchFinished(result);
	}

	public interface SearchCallback {
		void onSearchFinished(List<DlnaDevice> mSearchResult);
	}
}
