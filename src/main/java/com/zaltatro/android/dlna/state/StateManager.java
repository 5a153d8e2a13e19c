/*
 * Holds a player's current state, null until the first setState.
 */
package com.zaltatro.android.dlna.state;

public class StateManager {
	private DlnaState state;

	public DlnaState getState() {
		return state;
	}

	public void setState(DlnaState state) {
		this.state = state;
	}
}
