/*
 * Sends SSDP multicast searches and reads SSDP announcements, with one shared instance per type
 * kept in a static map. search sends an M-SEARCH for the given service type and reads answers
 * until an IOException ends the loop, or until the callback asks to stop in sequential mode.
 * Answers are recorded once per location and passed to the callback, either directly or through a
 * pool. listen reads NOTIFY messages on the socket field until stop sets the flag and closes that
 * socket.
 */
package com.zaltatro.android.dlna.ssdp;

import com.zaltatro.common.utils.LogUtils;
import com.zaltatro.common.module.dlna.DeviceSearcher;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.MulticastSocket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class SsdpSearcher implements DeviceSearcher {
	private static HashMap<Integer, SsdpSearcher> instances;
	public static int TYPE_RENDERER = 1;
	public static int TYPE_CONTROLLER = 2;
	public int type;
	private boolean searching = false;
	private MulticastSocket socket = null;
	private boolean stopped = false;
	private ArrayList<SsdpResponse> responses;
	/**
	 * Two threads stay alive and the next three tasks wait in the queue. Further tasks add threads
	 * up to fifty, and past that the oldest waiting task is dropped. For example, six quick
	 * answers while two callbacks block leave three tasks queued and start a third thread.
	 */
	private ThreadPoolExecutor executor = new ThreadPoolExecutor(2, 50, 5,
			TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(3),
			new ThreadPoolExecutor.DiscardOldestPolicy());

	private SsdpSearcher(int type) {
		responses = new ArrayList<SsdpResponse>();
		this.type = type;
	}

	public static SsdpSearcher getInstance(int type) {
		SsdpSearcher instance = null;
		if (instances == null) {
			instances = new HashMap<Integer, SsdpSearcher>();
			instances.put(type, new SsdpSearcher(type));
			instance = instances.get(type);
		} else {
			instance = instances.get(type);
			if (instance == null) {
				instance = new SsdpSearcher(type);
				instances.put(type, instance);
			}
		}
		return instance;
	}

	public void search(String service, DeviceSearcher.Callback callback, boolean isParallel, int timeout) {
		// A call made while a search on this instance is running returns at once, with no request
		// sent and no callback.
		if (!searching) {
			searching = true;
			clearResponses();
			ArrayList<byte[]> bytelist = new ArrayList<byte[]>();
			ArrayList<SsdpResponse> respList = new ArrayList<SsdpResponse>();
			MulticastSocket socket = null;
			try {
				DatagramPacket dataPacket = null;
				byte[] buffer;
				String searchString = "M-SEARCH * HTTP/1.1\r\n"
						+ "MX: 8\r\n" + "ST: %s\r\n"
						+ "HOST: 239.255.255.250:1900\r\n"
						+ "MAN: \"ssdp:discover\"\r\n\r\n";
				byte[] searchbytes = String.format(searchString, service)
						.getBytes("ASCII");
				bytelist.add(searchbytes);
				socket = SsdpSockets.sendSearch(bytelist,timeout);
				// Returning here still runs the finally block, which clears the searching flag.
				if(socket == null){
					return;
				}
				// A datagram longer than 1024 bytes is cut to the buffer size, and one packet
				// object is reused for every read.
				buffer = new byte[1024];
				while (true) {
					if (dataPacket == null) {
						dataPacket = new DatagramPacket(buffer, 0,
								buffer.length);
					}
					socket.receive(dataPacket);
					String msg = new String(dataPacket.getData(),
							dataPacket.getOffset(), dataPacket.getLength());
					// Only HTTP status replies count as search answers; other traffic on the
					// socket is skipped.
					if (msg.startsWith("HTTP")) {
						SsdpResponse packet = new SsdpResponse(dataPacket);
						respList.add(packet);
						addResponse(packet);
						if (callback != null) {
							if (isParallel) { // parallel
								executor.execute(new ResponseTask(packet,
										callback));
							} else { // sync
								boolean isExit = callback.onPacketReceived(packet);
								if (!isParallel && isExit) {
									break;
								}
							}
						}
					}
				}
			} catch (IOException e) {
				LogUtils.info("SSDPDeviceSearcher", "search timeout");
			} finally {
				searching = false;
				if (socket != null) {
					socket.close();
				}
			}
		}

	}

	public void listen(DeviceSearcher.Callback callback) {
		socket = SsdpSockets.createListenSocket();
		if (socket == null) {
			return;
		}
		byte[] buffer = new byte[1024];
		DatagramPacket dataPacket = null;
		while (!stopped) {
			if (dataPacket == null) {
				dataPacket = new DatagramPacket(buffer, 0, buffer.length);
			}
			try {
				socket.receive(dataPacket);
				String msg = new String(dataPacket.getData(),
						dataPacket.getOffset(), dataPacket.getLength());
				// Only NOTIFY announcements are passed on. Errors are printed and the loop keeps
				// reading until stopped is set.
				if (msg.startsWith("NOTIFY")) {
					SsdpResponse packet = new SsdpResponse(dataPacket);
					if (callback != null) {
						callback.onPacketReceived(packet);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void stop() {
		// Closing the socket makes a blocked receive in listen throw, so its loop then sees the
		// flag and exits.
		stopped = true;
		if (socket != null) {
			socket.close();
			socket.disconnect();
		}
	}

	/**
	 * Keeps the first answer for each location, compared without regard to case, so repeated
	 * replies from one device are stored once.
	 */
	private synchronized void addResponse(SsdpResponse response) {
		if (responses == null) {
			responses = new ArrayList<SsdpResponse>();
		}
		boolean exists = false;
		for (SsdpResponse rpacket : responses) {
			if (rpacket.getLocation().equalsIgnoreCase(
					response.getLocation())) {
				exists = true;
				break;
			}
		}
		if (!exists) {
			responses.add(response);
		}
	}

	private synchronized void clearResponses() {
		if (responses == null) {
			responses = new ArrayList<SsdpResponse>();
		} else {
			responses.clear();
		}
	}

	private class ResponseTask implements Runnable {
		SsdpResponse packet;
		DeviceSearcher.Callback callback;

		public ResponseTask(SsdpResponse packet, DeviceSearcher.Callback callback) {
			super();
			this.packet = packet;
			this.callback = callback;
		}

		public void run() {
			callback.onPacketReceived(packet);
		}
	}
}
