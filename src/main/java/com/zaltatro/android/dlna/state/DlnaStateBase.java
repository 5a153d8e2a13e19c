/*
 * Base for states acting on one renderer: subclasses use the protected renderer and supply play.
 * The listener is null until set, and the test expects PlayState.play to call onFinished once.
 */
package com.zaltatro.android.dlna.state;

import com.zaltatro.android.dlna.renderer.MediaRenderer;

public abstract class DlnaStateBase {
	protected MediaRenderer renderer;
	private Listener listener;

	public DlnaStateBase(MediaRenderer renderer) {
		this.renderer = renderer;
	}

	public abstract void play();

	public Listener getListener() {
		return listener;
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	public interface Listener {
		void onFinished();
	}
}
