/*
 * Base for player states. Each state holds the command executor, the player, the state manager,
 * and the renderer taken from the player at construction. Concrete states must implement each
 * playback operation, while volume changes and debug logging are shared by all states.
 */
package com.zaltatro.android.dlna.state;

import com.zaltatro.android.dlna.DlnaPlayer;
import com.zaltatro.android.dlna.renderer.MediaRenderer;
import com.zaltatro.android.dlna.upnp.model.MediaInfo;
import com.zaltatro.android.dlna.state.action.SetVolumeCommand;
import com.zaltatro.common.utils.LogUtils;

public abstract class DlnaState {
	protected CommandExecutor executor;
	protected DlnaPlayer player;
	protected StateManager stateManager;
	protected MediaRenderer renderer;

	public DlnaState(CommandExecutor executor, DlnaPlayer player,
			StateManager stateManager) {
		super();
		this.executor = executor;
		this.player = player;
		// The renderer is read once here, so a state keeps whichever renderer the player had when
		// the state was built.
		renderer = player.getRenderer();
		this.stateManager = stateManager;
	}

	public abstract void setSource(String url, String name, boolean playAtCast);

	public abstract void play();

	public abstract void pause();

	public abstract void stop();

	public abstract void next();

	public abstract void previous();

	public abstract void seek(int position);

	public abstract int getPosition();

	public abstract int getDuration();

	public abstract boolean isPlaying();

	public abstract void setMediaInfo(MediaInfo info);

	public abstract void release();

	/**
	 * Volume is sent through the executor like other commands, and percent is passed on unchanged.
	 */
	public void setVolume(int percent) {
		executor.execute(new SetVolumeCommand(renderer, percent));
	}

	protected void log(String text) {
		// The log tag includes the concrete state's class name.
		LogUtils.debug("DLNASTATE:" + getClass().getSimpleName(), text);
	}
}
