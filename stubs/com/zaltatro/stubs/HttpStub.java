/*
 * Stand-in HTTP server on 127.0.0.1, JDK only: the report server, which can't be had here, and
 * RendererStub's web side. It serves the pages it is given, and records and prints any other
 * request with its query and body, answering 200.
 */
package com.zaltatro.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

public class HttpStub {
	public final List<String> requests = new Vector<String>();
	public final Hashtable<String, String> pages = new Hashtable<String, String>();
	private final HttpServer server = HttpServer.create(
			new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);

	public HttpStub() throws IOException {
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				String page = pages.get(exchange.getRequestURI().getPath());
				if (page == null) {
					String request = (exchange.getRequestURI() + " "
							+ new String(exchange.getRequestBody().readAllBytes(), "UTF-8")).trim();
					requests.add(request);
					System.out.println("got " + request);
					page = "";
				}
				// Paths not in pages, SOAP control posts among them, get an empty 200, whereas a
				// UPnP renderer answers an action with a SOAP response envelope.
				exchange.sendResponseHeaders(200, page.length());
				exchange.getResponseBody().write(page.getBytes("UTF-8"));
				exchange.close();
			}
		});
		server.start();
	}

	public String getUrl(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	/** Runs the report server. */
	public static void main(String[] args) throws IOException {
		System.out.println("DLNA_REPORT_URL=" + new HttpStub().getUrl("/report"));
	}
}
