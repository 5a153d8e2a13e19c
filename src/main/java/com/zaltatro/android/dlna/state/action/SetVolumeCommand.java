/*
 * When run, sets one renderer's master volume through RenderingControl's SetVolume; e.g. percent
 * 30 sends <DesiredVolume>30</DesiredVolume>, as the test checks.
 */
package com.zaltatro.android.dlna.state.action;

import com.zaltatro.android.dlna.renderer.MediaRenderer;
import com.zaltatro.common.utils.LogUtils;

import java.io.IOException;

public class SetVolumeCommand implements Runnable {
	private MediaRenderer renderer;
	private int percent;

	public SetVolumeCommand(MediaRenderer renderer, int percent) {
		this.renderer = renderer;
		this.percent = percent;
	}

	@Override
	public void run() {
		try {
			renderer.sendAction("urn:schemas-upnp-org:service:RenderingControl:1", "SetVolume",
					"<InstanceID>0</InstanceID><Channel>Master</Channel><DesiredVolume>" + percent
							+ "</DesiredVolume>");
		} catch (IOException e) {
			// Any failure, a device without RenderingControl included, is only logged, so run
			// returns normally.
			LogUtils.info("SetVolumeCommand", "SetVolume failed: " + e);
		}
	}
}
