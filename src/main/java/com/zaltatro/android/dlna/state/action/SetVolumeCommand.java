package com.zaltatro.android.dlna.state.action;

import com.zaltatro.android.dlna.renderer.MediaRenderer;
import com.zaltatro.common.utils.LogUtils;

import java.io.IOException;

public class SetVolumeCommand implements Runnable {
	private MediaRenderer renderer;
	private int precent;

	public SetVolumeCommand(MediaRenderer renderer, int precent) {
		this.renderer = renderer;
		this.precent = precent;
	}

	@Override
	public void run() {
		try {
			renderer.sendAction("urn:schemas-upnp-org:service:RenderingControl:1", "SetVolume",
					"<InstanceID>0</InstanceID><Channel>Master</Channel><DesiredVolume>" + precent
							+ "</DesiredVolume>");
		} catch (IOException e) {
			LogUtils.info("SetVolumeCommand", "SetVolume failed: " + e);
		}
	}
}
