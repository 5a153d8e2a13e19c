/*
 * execute returns at once; the worker thread is made on the first command, is non-daemon, and
 * nothing here shuts it down.
 */
package com.zaltatro.android.dlna.state;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs a player's commands one at a time, in order, on its own background thread. */
public class CommandExecutor {
	private ExecutorService executor = Executors.newSingleThreadExecutor();

	public void execute(Runnable command) {
		executor.execute(command);
	}
}
