/*
 * Runs a BaseRequest as one HTTP exchange on a new thread per call. It appends the request's
 * parameters as the query, reads the whole body of a 2xx response into memory and hands it to
 * doWithResult; a missing URL, another status or an exception ends in onFaile.
 */
package com.zaltatro.common.network;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class RequestSender {
	/** Sends the request on a background thread when it may be sent. */
	public static void send(final BaseRequest request) {
		// false drops the request with no callback at all.
		if (!request.canSend()) {
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					request.initParams();
					String url = request.getUrl();
					if (url == null) {
						request.onFaile("no url");
						return;
					}
					for (Map.Entry<String, String> param : request.mParams.entrySet()) {
						// The first parameter opens the query with ?, later ones use &, e.g.
						// /report with type=11 and stype=3 gives /report?type=11&stype=3; HashMap
						// order is not fixed.
						url += (url.indexOf('?') < 0 ? "?" : "&") + URLEncoder.encode(param.getKey(), "UTF-8")
								+ "=" + URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8");
					}
					HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
					connection.setRequestMethod(request.getRequestType());
					// The request is made here, with the method from getRequestType and no body.
					if (connection.getResponseCode() / 100 != 2) {
						request.onFaile("HTTP " + connection.getResponseCode());
						return;
					}
					InputStream in = connection.getInputStream();
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					byte[] buffer = new byte[4096];
					for (int n; (n = in.read(buffer)) != -1;) {
						out.write(buffer, 0, n);
					}
					in.close();
					request.doWithResult(out.toByteArray());
				} catch (Exception e) {
					// Exceptions thrown by doWithResult also land here, so onFaile can follow a
					// delivered result.
					request.onFaile(String.valueOf(e));
				}
			}
		}).start();
	}
}
