/*
 * The state DlnaPlayer starts in. Its commands reach no renderer and report no result, and the
 * queries answer as if nothing were loaded: position 0, duration 0, not playing.
 */
package com.zaltatro.android.dlna.state;

import com.zaltatro.android.dlna.DlnaPlayer;
import com.zaltatro.android.dlna.upnp.model.MediaInfo;

/**
 * Stand-in for the player's first state: playback states are not part of this module, so these
 * methods only log. setVolume is DlnaState's own and acts for real.
 */
public class IdleState extends DlnaState {
	public IdleState(CommandExecutor executor, DlnaPlayer player, StateManager stateManager) {
		// The executor, player and state manager are passed to DlnaState; this class keeps no
		// fields of its own.
		super(executor, player, stateManager);
	}

	@Override
	public void setSource(String url, String name, boolean playAtCast) {
		log("setSource " + url);
	}

	@Override
	public void play() {
		log("play");
	}

	@Override
	public void pause() {
		log("pause");
	}

	@Override
	public void stop() {
		log("stop");
	}

	@Override
	public void next() {
		log("next");
	}

	@Override
	public void previous() {
		log("previous");
	}

	@Override
	public void seek(int position) {
		log("seek " + position);
	}

	@Override
	public int getPosition() {
		// Stays 0 even after seek, since seek only logs.
		return 0;
	}

	@Override
	public int getDuration() {
		return 0;
	}

	@Override
	public boolean isPlaying() {
		// Stays false after play, which only logs.
		return false;
	}

	@Override
	public void setMediaInfo(MediaInfo info) {
		log("setMediaInfo");
	}

	@Override
	public void release() {
		log("release");
	}
}
