/*
 * Turns raw SSDP search answers into DlnaDevice objects, using the shared SsdpSearcher for its
 * type. Each searchDevices call starts with an empty id map. It builds a device from each packet's
 * location, drops devices whose id was already seen, copies the packet's address onto the device
 * and hands it to the callback. The callback's return value goes back to the searcher as its stop
 * signal.
 */
package com.zaltatro.android.dlna.ssdp;

import com.zaltatro.android.dlna.upnp.model.DlnaDevice;
import com.zaltatro.common.module.dlna.DeviceSearcher;
import com.zaltatro.common.module.dlna.SsdpPacket;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Controller device search
 */
public class DeviceSearchController {
	private SsdpSearcher searcher;
	boolean searching = false;
	private List<DlnaDevice> devices = new ArrayList<DlnaDevice>();

	public DeviceSearchController(int type) {
		setSearcher(SsdpSearcher.getInstance(type));
	}

	public void start() {
		searching = true;
	}

	public void stop() {
		searching = false;
		if (searcher != null) {
			searcher.stop();
		}
	}

	public void listen(final DeviceSearcher.Callback callback) {
		if (searcher != null) {
			// SsdpSearcher.listen loops until stopped, so it runs on its own thread and this call
			// returns at once.
			new Thread(new Runnable() {
				@Override
				public void run() {
					searcher.listen(callback);
				}
			}).start();
		}
	}

	public synchronized void searchDevices(String type,
			final DeviceCallback callback, final boolean isParallel) {
		final List<DlnaDevice> deviceList = new ArrayList<DlnaDevice>();
		final LinkedHashMap<String, DlnaDevice> deviceHash = new LinkedHashMap<String, DlnaDevice>();
		getSearcher().search(type, new DeviceSearcher.Callback() {
			@Override
			public boolean onPacketReceived(SsdpPacket packet) {
				DlnaDevice device = DlnaDevice.create(packet
						.getLocation());
				synchronized (deviceHash) {
					if (device != null
							&& !deviceHash.containsKey(device.getId())) {
						device.setAddress(packet.getAddress());
						deviceList.add(device);
						deviceHash.put(device.getId(), device);
						if (callback != null) {
							return callback.onDeviceFound(device);
						}
					}
				}
				return false;
			}
		}, isParallel, 10 * 1000);

	}

	public SsdpSearcher getSearcher() {
		return searcher;
	}

	public void setSearcher(SsdpSearcher searcher) {
		this.searcher = searcher;
	}

	public interface DeviceCallback {
		public boolean onDeviceFound(DlnaDevice device);
	}
}
