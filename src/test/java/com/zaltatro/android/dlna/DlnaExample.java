/*
 * Runs the whole flow once against the loopback renderer and report servers: discover, set volume,
 * play, then a status search.
 */
package com.zaltatro.android.dlna;

import com.zaltatro.android.dlna.j.request.DlnaStatusRequest;
import com.zaltatro.android.dlna.renderer.MediaRenderer;
import com.zaltatro.android.dlna.state.action.PlayState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Vector;

/** The README's example, the app's part against the stand-ins; no test. */
@RunWith(RobolectricTestRunner.class)
public class DlnaExample {
	@Test
	public void run() throws Exception {
		// Called directly; it also points SSDP_ADDRESS and DLNA_REPORT_URL at the servers.
		new DlnaModuleTest().startStubs();
		List<String> ids = new Vector<String>();
		// search(false, ...) waits for all renderers, and get(0) takes tv, the first answering.
		MediaRenderer renderer = new MediaRenderer(DlnaModuleTest.search(false, false, ids).get(0));
		System.out.println("found (id@address) " + ids);
		new DlnaPlayer(renderer).getState().setVolume(30);
		new PlayState(renderer).play();
		DlnaStatusRequest.startSearch();
		// Waits as long as the tests allow startSearch to report.
		Thread.sleep(12000);
	}
}
