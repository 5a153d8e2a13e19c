/*
 * Pairs one renderer with a state holder that starts in IdleState. Callers reach playback commands
 * through getState, whose object the manager can replace.
 */
package com.zaltatro.android.dlna;

import com.zaltatro.android.dlna.renderer.MediaRenderer;
import com.zaltatro.android.dlna.state.CommandExecutor;
import com.zaltatro.android.dlna.state.DlnaState;
import com.zaltatro.android.dlna.state.IdleState;
import com.zaltatro.android.dlna.state.StateManager;

public class DlnaPlayer {
	private MediaRenderer renderer;
	private StateManager stateManager = new StateManager();

	public DlnaPlayer(MediaRenderer renderer) {
		this.renderer = renderer;
		// Each player gets its own CommandExecutor, so its commands run in order on one thread,
		// apart from other players.
		stateManager.setState(new IdleState(new CommandExecutor(), this, stateManager));
	}

	public MediaRenderer getRenderer() {
		return renderer;
	}

	public DlnaState getState() {
		return stateManager.getState();
	}
}
