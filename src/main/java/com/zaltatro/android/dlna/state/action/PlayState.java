/*
 * Playback state whose play call sets the renderer's state to 1, sends a status report, and then
 * notifies the listener, if one is set.
 */
package com.zaltatro.android.dlna.state.action;

import com.zaltatro.android.dlna.renderer.MediaRenderer;
import com.zaltatro.android.dlna.j.request.DlnaStatusRequest;
import com.zaltatro.android.dlna.net.request.entity.RequestParams;
import com.zaltatro.android.dlna.state.DlnaStateBase;
import com.zaltatro.common.app.KGCommonApplication;
import com.zaltatro.common.network.RequestSender;

public class PlayState extends DlnaStateBase {

	public PlayState(MediaRenderer renderer) {
		super(renderer);
	}

	@Override
	public void play() {
		renderer.setState(1);
		// The report is sent before the listener runs, and its RequestParams values are fixed.
		RequestSender.send(new DlnaStatusRequest(KGCommonApplication
				.getContext(), new RequestParams(1, true)));
		if (getListener() != null) {
			getListener().onFinished();
		}
	}

}
