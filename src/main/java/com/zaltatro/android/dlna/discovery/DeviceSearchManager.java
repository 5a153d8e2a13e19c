/*
 * Keeps one shared manager for DLNA renderer searches, which wraps a DeviceSearchController and
 * filters what it finds. Each search call empties the found-device map. A reported device is then
 * kept only if it offers the AVTransport, ConnectionManager and RenderingControl services and its
 * id is new. The caller's callback, through its return value, decides whether the search should
 * end. start, stop and addListener pass straight to the controller, and the getters reach its
 * SsdpSearcher.
 */
package com.zaltatro.android.dlna.discovery;

import com.zaltatro.android.dlna.upnp.model.DlnaDevice;
import com.zaltatro.android.dlna.ssdp.DeviceSearchController;
import com.zaltatro.android.dlna.ssdp.SsdpSearcher;
import com.zaltatro.common.module.dlna.DeviceSearcher;
import com.zaltatro.common.module.dlna.DeviceSearchModule;

import java.util.LinkedHashMap;

public class DeviceSearchManager implements DeviceSearchModule {
	/**
	 * Emptied at the start of each search, and also the lock for the filtering callback, so its
	 * insertion order follows discovery order.
	 */
	private LinkedHashMap<String, DlnaDevice> devices;
	private DeviceSearchController searcher;
	private static DeviceSearchManager instance;

	private DeviceSearchManager() {
		searcher = new DeviceSearchController(SsdpSearcher.TYPE_RENDERER);
	}

	@Override
	public void start() {
		searcher.start();
	}

	@Override
	public void stop() {
		searcher.stop();
	}

	public void search(final DeviceSearchModule.Callback callback, final boolean isParallel) {
		if (devices == null) {
			devices = new LinkedHashMap<String, DlnaDevice>();
		} else {
			devices.clear();
		}
		searcher.searchDevices("urn:schemas-upnp-org:device:MediaRenderer:1",
				new DeviceSearchController.DeviceCallback() {
					@Override
					public boolean onDeviceFound(DlnaDevice device) {
						boolean isExit = false;
						synchronized (devices) {
							if (device != null
									&& device
											.getService("urn:schemas-upnp-org:service:AVTransport:1") != null
									&& device
											.getService("urn:schemas-upnp-org:service:ConnectionManager:1") != null
									&& device
											.getService("urn:schemas-upnp-org:service:RenderingControl:1") != null
									&& !devices.containsKey(device.getId())) {
								devices.put(device.getId(), device);
								if (callback != null) {
									// In sequential mode, a true result here ends the receive loop
									// in SsdpSearcher. In parallel mode it is ignored.
									isExit = callback.onDeviceFound(device);
								}
							}
						}
						return isExit;
					}
				}, isParallel);
	}

	@Override
	public void addListener(DeviceSearcher.Callback callback) {
		if (searcher != null) {
			searcher.listen(callback);
		}
	}

	@Override
	public DeviceSearcher getPlayer() {
		return getSearcher();
	}

	public SsdpSearcher getSearcher() {
		return searcher != null ? searcher.getSearcher() : null;
	}

	public synchronized static DeviceSearchManager getInstance() {
		if (instance == null) {
			instance = new DeviceSearchManager();
		}
		return instance;
	}
}
