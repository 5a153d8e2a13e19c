/*
 * Models a UPnP device from its description XML: create fetches and parses it, keeping the UDN as
 * the id and a map from each serviceType to its absolute control URL. address is not read from the
 * description; the caller sets it, and the tests expect the sender's host address there.
 */
package com.zaltatro.android.dlna.upnp.model;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.net.URL;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;

public class DlnaDevice {
	private String id;
	private String address;
	/**
	 * Keyed by full type, e.g. urn:schemas-upnp-org:service:RenderingControl:1; a later service of
	 * the same type replaces an earlier one.
	 */
	private HashMap<String, String> services = new HashMap<String, String>();

	/** Fetches the device description at location; null where it can't be fetched or read. */
	public static DlnaDevice create(String location) {
		try {
			// parse(String) treats location as a URI and fetches it on the calling thread.
			Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(location)
					.getDocumentElement();
			DlnaDevice device = new DlnaDevice();
			device.id = text(root, "UDN");
			// getElementsByTagName searches all descendants, so services of embedded devices are
			// collected too.
			NodeList services = root.getElementsByTagName("service");
			for (int i = 0; i < services.getLength(); i++) {
				Element service = (Element) services.item(i);
				device.services.put(text(service, "serviceType"),
						new URL(new URL(location), text(service, "controlURL")).toString());
			}
			return device;
		} catch (Exception e) {
			// Any failure, such as a missing UDN or controlURL, makes the whole device null.
			return null;
		}
	}

	private static String text(Element element, String tag) {
		// The first matching descendant's text, trimmed; with no match item(0) is null and this
		// throws NullPointerException.
		return element.getElementsByTagName(tag).item(0).getTextContent().trim();
	}

	/** The UDN. */
	public String getId() {
		return id;
	}

	/** The control URL of the service of that type, null where the device lacks it. */
	public String getService(String serviceType) {
		return services.get(serviceType);
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
