/*
 * Builds the UDP sockets for discovery from one setting: a search socket that sends the given
 * requests and is handed back for reading replies, and a listen socket. Both read SSDP_ADDRESS
 * afresh on each call, so changing the system property between calls redirects them. Failures are
 * logged and become null, which callers must check.
 */
package com.zaltatro.android.dlna.ssdp;

import com.zaltatro.common.config.ConfigKey;
import com.zaltatro.common.config.ConfigManager;
import com.zaltatro.common.utils.LogUtils;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.URI;
import java.util.List;

/** Sockets for the SSDP_ADDRESS setting, host:port; null where they fail. */
public class SsdpSockets {
	private static InetSocketAddress getAddress() {
		URI address = URI.create("//" + ConfigManager.getInstance().getConfig(ConfigKey.SSDP_ADDRESS));
		return new InetSocketAddress(address.getHost(), address.getPort());
	}

	/** A socket that has sent each request, with SO_TIMEOUT = timeout. */
	public static MulticastSocket sendSearch(List<byte[]> requests, int timeout) {
		MulticastSocket socket = null;
		try {
			// With no port given, the socket binds an ephemeral local port, where replies sent
			// back to the sender arrive.
			socket = new MulticastSocket();
			// Later receives throw SocketTimeoutException after timeout ms without a datagram; 0
			// waits forever.
			socket.setSoTimeout(timeout);
			InetSocketAddress address = getAddress();
			for (byte[] request : requests) {
				socket.send(new DatagramPacket(request, request.length, address));
			}
			// The caller owns the open socket and must close it.
			return socket;
		} catch (IOException e) {
			LogUtils.info("SsdpSockets", "search not sent: " + e);
			// Releases the port of a socket made before the failure.
			if (socket != null) {
				socket.close();
			}
			return null;
		}
	}

	/** A socket bound to the setting's port, in its group where it is multicast. */
	public static MulticastSocket createListenSocket() {
		try {
			InetSocketAddress address = getAddress();
			// Binds the wildcard address, so unicast datagrams to the port arrive too, as the
			// listener test sends to 127.0.0.1.
			MulticastSocket socket = new MulticastSocket(address.getPort());
			if (address.getAddress().isMulticastAddress()) {
				socket.joinGroup(address.getAddress());
			}
			return socket;
		} catch (IOException e) {
			LogUtils.info("SsdpSockets", "not listening: " + e);
			return null;
		}
	}
}
