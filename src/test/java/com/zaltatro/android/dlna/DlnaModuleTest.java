/*
 * Robolectric tests of discovery, control and reporting against loopback servers shared by all
 * tests: an SSDP responder with three renderers and an HTTP server that records report requests.
 * Each test points the settings at them through system properties and counts recorded requests
 * from the size before its own action, so entries left by earlier tests don't matter.
 */
package com.zaltatro.android.dlna;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.zaltatro.android.dlna.discovery.DeviceSearchManager;
import com.zaltatro.android.dlna.j.request.DlnaStatusRequest;
import com.zaltatro.android.dlna.net.request.entity.RequestParams;
import com.zaltatro.android.dlna.renderer.MediaRenderer;
import com.zaltatro.android.dlna.state.DlnaStateBase;
import com.zaltatro.android.dlna.state.action.PlayState;
import com.zaltatro.android.dlna.upnp.model.DlnaDevice;
import com.zaltatro.common.app.KGCommonApplication;
import com.zaltatro.common.config.ConfigKey;
import com.zaltatro.common.module.dlna.DeviceSearchModule;
import com.zaltatro.common.module.dlna.DeviceSearcher;
import com.zaltatro.common.module.dlna.SsdpPacket;
import com.zaltatro.common.network.RequestSender;
import com.zaltatro.stubs.HttpStub;
import com.zaltatro.stubs.RendererStub;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

@RunWith(RobolectricTestRunner.class)
public class DlnaModuleTest {
	/**
	 * Static, so the servers and their ports outlive each test instance; they are never stopped.
	 */
	static RendererStub renderers;
	static HttpStub reports;

	/** Two full renderers and one without RenderingControl. */
	@Before
	public void startStubs() throws Exception {
		// Made once per JVM, while the properties below are reset before every test, since some
		// tests repoint SSDP_ADDRESS.
		if (renderers == null) {
			// The tests expect radio, which lacks RenderingControl, never to be reported as found.
			renderers = new RendererStub("tv", "speaker", "radio-RenderingControl");
			reports = new HttpStub();
		}
		System.setProperty(ConfigKey.SSDP_ADDRESS, renderers.getSsdpAddress());
		System.setProperty(ConfigKey.DLNA_REPORT_URL, reports.getUrl("/report"));
	}

	/** The renderers found, with a callback answering answer; ids gets "id@address". */
	static List<DlnaDevice> search(final boolean answer, boolean isParallel, final List<String> ids) {
		final List<DlnaDevice> found = new Vector<DlnaDevice>();
		DeviceSearchManager.getInstance().search(new DeviceSearchModule.Callback() {
			@Override
			public boolean onDeviceFound(DlnaDevice device) {
				ids.add(device.getId() + "@" + device.getAddress());
				// Vector.add always returns true, so the callback returns answer, and true ends
				// the search after the first device.
				return found.add(device) && answer;
			}
		}, isParallel);
		return found;
	}

	/** Waits up to 15 s for count items; the last. */
	private static String await(List<String> list, int count) throws InterruptedException {
		// 150 polls of 100 ms make the 15 s limit; the loop exits as soon as enough items arrive.
		for (int i = 0; i < 150 && list.size() < count; i++) {
			Thread.sleep(100);
		}
		// Also fails when more than count items arrived, not only fewer.
		assertEquals(count, list.size());
		return list.get(count - 1);
	}

	private static List<String> report(int count) throws InterruptedException {
		// Splits the recorded URI at ? and &, e.g. "/report?type=11&stype=3" gives [/report,
		// type=11, stype=3], so single key=value pairs can be checked.
		return Arrays.asList(await(reports.requests, count).split("[?&]"));
	}

	@Test
	public void searchHandsOnFullRenderersOnceInOrder() {
		List<String> both = Arrays.asList("uuid:tv@127.0.0.1", "uuid:speaker@127.0.0.1");
		List<String> ids = new Vector<String>();
		// Each renderer answers twice, yet each must be reported once, tv before speaker.
		search(false, false, ids);
		assertEquals(both, ids);
		ids.clear();
		long start = System.currentTimeMillis();
		// Only the first device, and the search must end well within 5 s.
		search(true, false, ids);
		assertEquals(both.subList(0, 1), ids);
		assertTrue(System.currentTimeMillis() - start < 5000);
		ids.clear();
		// Parallel search: both devices once each, in either order.
		search(false, true, ids);
		assertTrue(ids.toString(), ids.size() == 2 && ids.containsAll(both));
	}

	@Test
	public void listenerGetsNotifyUntilStopped() throws Exception {
		// Finds a free port by binding and closing a socket, then points SSDP_ADDRESS at it so the
		// listener binds there.
		DatagramSocket socket = new DatagramSocket();
		int port = socket.getLocalPort();
		socket.close();
		System.setProperty(ConfigKey.SSDP_ADDRESS, "127.0.0.1:" + port);
		final List<String> locations = new Vector<String>();
		DeviceSearchManager.getInstance().addListener(new DeviceSearcher.Callback() {
			@Override
			public boolean onPacketReceived(SsdpPacket packet) {
				return locations.add(packet.getLocation());
			}
		});
		// Gives the listener time to bind before anything is sent.
		Thread.sleep(1000);
		// Must not reach the callback, or its location would be the first item.
		send(port, "M-SEARCH * HTTP/1.1\r\nLOCATION: http://search");
		// Lower-case Location must still be read.
		send(port, "NOTIFY * HTTP/1.1\r\nLocation: http://notify");
		assertEquals("http://notify", await(locations, 1));
		DeviceSearchManager.getInstance().stop();
		// After stop no packet may arrive; 500 ms is how long the test waits for a stray one.
		send(port, "NOTIFY * HTTP/1.1\r\nLOCATION: http://late");
		Thread.sleep(500);
		assertEquals(1, locations.size());
	}

	private static void send(int port, String message) throws Exception {
		DatagramSocket socket = new DatagramSocket();
		// message.length() counts chars, equal to bytes here because the messages are ASCII.
		socket.send(new DatagramPacket(message.getBytes(), message.length(), InetAddress.getLoopbackAddress(), port));
		socket.close();
	}

	@Test
	public void reportCarriesStatus() throws Exception {
		Context context = KGCommonApplication.getContext();
		assertSame(RuntimeEnvironment.getApplication(), context);
		// Robolectric's shadow supplies the device id read for the report.
		Shadows.shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
				.setDeviceId("357000000000001");
		// One past the requests already recorded, so the next report is the one awaited.
		int count = reports.requests.size() + 1;
		RequestSender.send(new DlnaStatusRequest(context, new RequestParams(3, false)));
		// stype and islocal come from RequestParams(3, false), apiver and nettype from
		// Robolectric's environment, and imei is expected not as the raw id set above.
		assertTrue(report(count).containsAll(Arrays.asList("type=11", "stype=3",
				"islocal=0", "ver=1.0", "cid=1", "platid=2", "apiver=35", "nettype=mobile", "user_vt=0",
				"imei=d6f2bfff9797f2553778df906f0efbf8")));
	}

	@Test
	public void startSearchReportsOnlyFoundRenderers() throws Exception {
		int count = reports.requests.size() + 1;
		DlnaStatusRequest.startSearch();
		// With renderers answering, a report with stype=2 must follow.
		assertTrue(report(count).contains("stype=2"));
		// The new socket stays open but never replies, so this search finds no renderer.
		System.setProperty(ConfigKey.SSDP_ADDRESS, "127.0.0.1:" + new DatagramSocket().getLocalPort());
		DlnaStatusRequest.startSearch();
		Thread.sleep(12000);
		// After 12 s no further report may have arrived: a search that finds nothing reports
		// nothing.
		assertEquals(count, reports.requests.size());
	}

	@Test
	public void volumeAndPlayReachRendererAndReport() throws Exception {
		// search(true, ...) stops at the first device, tv.
		MediaRenderer renderer = new MediaRenderer(search(true, false, new Vector<String>()).get(0));
		new DlnaPlayer(renderer).getState().setVolume(30);
		// HttpStub records the POST as path then body, so the match checks tv's RenderingControl
		// URL and the SOAP body.
		String action = await(renderers.http.requests, 1);
		assertTrue(action, action.matches("/tv/RenderingControl .*<u:SetVolume .*<DesiredVolume>30</DesiredVolume>.*"));
		final List<String> finished = new Vector<String>();
		PlayState play = new PlayState(renderer);
		play.setListener(new DlnaStateBase.Listener() {
			@Override
			public void onFinished() {
				finished.add("play");
			}
		});
		int count = reports.requests.size() + 1;
		play.play();
		// Checked right after play, so play must set the state and call onFinished before
		// returning; only the report is awaited.
		assertEquals(1, renderer.getState());
		assertEquals(1, finished.size());
		assertTrue(report(count).containsAll(Arrays.asList("stype=1", "islocal=1")));
	}
}
