/*
 * Wraps one discovered device to send it UPnP control actions as SOAP over HTTP. It also carries
 * an int state that callers set and read; the test expects 1 after play.
 */
package com.zaltatro.android.dlna.renderer;

import com.zaltatro.android.dlna.upnp.model.DlnaDevice;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class MediaRenderer {
	private DlnaDevice device;
	/**
	 * Starts at 0; this class only stores it.
	 */
	private int state;

	public MediaRenderer(DlnaDevice device) {
		this.device = device;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	/**
	 * POSTs a SOAP action, with its arguments as XML, to the control URL of the device's service
	 * of serviceType. An answer that isn't 2xx is an IOException.
	 */
	public void sendAction(String serviceType, String action, String arguments) throws IOException {
		// A device without that service gives null, and the URL constructor turns a null spec into
		// MalformedURLException, an IOException, so a missing service fails like a bad request.
		HttpURLConnection connection = (HttpURLConnection) new URL(
				device.getService(serviceType)).openConnection();
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "text/xml; charset=\"utf-8\"");
		// The value is quoted serviceType#action, e.g.
		// "urn:schemas-upnp-org:service:RenderingControl:1#SetVolume".
		connection.setRequestProperty("SOAPACTION", "\"" + serviceType + "#" + action + "\"");
		OutputStream out = connection.getOutputStream();
		// arguments is spliced in as raw XML, so callers must escape text values; the action
		// element takes the service type as its namespace.
		out.write(("<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\""
				+ " s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><s:Body><u:" + action
				+ " xmlns:u=\"" + serviceType + "\">" + arguments + "</u:" + action
				+ "></s:Body></s:Envelope>").getBytes("UTF-8"));
		out.close();
		// Integer division maps 200 to 299 onto 2; reading the response code is also what sends
		// the request.
		if (connection.getResponseCode() / 100 != 2) {
			throw new IOException(action + ": HTTP " + connection.getResponseCode());
		}
	}
}
