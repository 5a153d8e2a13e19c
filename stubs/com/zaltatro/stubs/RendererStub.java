/*
 * Stand-in for DLNA media renderers (a device is not rebuilt), JDK only. It answers each M-SEARCH
 * on its loopback UDP port with a 200 OK per device, twice as real devices often do; its HttpStub
 * serves their descriptions and records each SOAP action posted to a control URL.
 */
package com.zaltatro.stubs;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

public class RendererStub {
	public final HttpStub http = new HttpStub();
	private final DatagramSocket ssdp = new DatagramSocket(0, InetAddress.getLoopbackAddress());
	private final List<String> locations = new ArrayList<String>();

	/** Each device is a name; "name-Service" lacks that service. */
	public RendererStub(String... devices) throws IOException {
		for (String device : devices) {
			String name = device.split("-")[0];
			String xml = "<root><device><deviceType>urn:schemas-upnp-org:device:MediaRenderer:1"
					+ "</deviceType><UDN>uuid:" + name + "</UDN><serviceList>";
			for (String service : new String[] {"AVTransport", "ConnectionManager", "RenderingControl"}) {
				if (!device.endsWith("-" + service)) {
					xml += "<service><serviceType>urn:schemas-upnp-org:service:" + service
							+ ":1</serviceType><controlURL>/" + name + "/" + service + "</controlURL></service>";
				}
			}
			http.pages.put("/" + name, xml + "</serviceList></device></root>");
			locations.add(http.getUrl("/" + name));
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				DatagramPacket packet = new DatagramPacket(new byte[1024], 1024);
				try {
					while (true) {
						ssdp.receive(packet);
						// Every M-SEARCH gets a reply per device whatever its ST header, with only
						// LOCATION in it, whereas a UPnP device answers a matching ST only and
						// also sends ST, USN and CACHE-CONTROL.
						if (new String(packet.getData(), 0, packet.getLength()).startsWith("M-SEARCH")) {
							for (String location : locations) {
								byte[] reply = ("HTTP/1.1 200 OK\r\nLOCATION: " + location + "\r\n\r\n").getBytes("UTF-8");
								ssdp.send(new DatagramPacket(reply, reply.length, packet.getSocketAddress()));
								ssdp.send(new DatagramPacket(reply, reply.length, packet.getSocketAddress()));
							}
						}
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/** host:port for the SSDP_ADDRESS setting. */
	public String getSsdpAddress() {
		return "127.0.0.1:" + ssdp.getLocalPort();
	}

	/** Serves the devices named on the command line. */
	public static void main(String[] args) throws IOException {
		System.out.println("SSDP_ADDRESS=" + new RendererStub(args).getSsdpAddress());
	}
}
