/*
 * Parses one received SSDP datagram into the sender's host address and its LOCATION URL, the two
 * things needed to fetch a device description.
 */
package com.zaltatro.android.dlna.ssdp;

import com.zaltatro.common.module.dlna.SsdpPacket;

import java.net.DatagramPacket;

public class SsdpResponse implements SsdpPacket {
	private String location = "";
	private String address;

	/** Reads the datagram's LOCATION header, "" where there is none; names are case-insensitive. */
	public SsdpResponse(DatagramPacket packet) {
		address = packet.getAddress().getHostAddress();
		// Splitting on \n leaves a trailing \r on each line, which trim removes; the bytes decode
		// in the platform default charset.
		for (String line : new String(packet.getData(), packet.getOffset(), packet.getLength()).split("\n")) {
			// A later LOCATION line overwrites an earlier one, and "Location: x" matches as well.
			if (line.regionMatches(true, 0, "LOCATION:", 0, 9)) {
				location = line.substring(9).trim();
			}
		}
	}

	@Override
	public String getLocation() {
		return location;
	}

	@Override
	public String getAddress() {
		return address;
	}
}
