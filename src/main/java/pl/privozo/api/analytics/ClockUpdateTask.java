/*
 * Timer task that stamps the tracker's lastTickTime with the current wall-clock time on each run.
 */
package pl.privozo.api.analytics;

import java.util.TimerTask;

final class ClockUpdateTask extends TimerTask {

	final Tracker2 tracker;

	ClockUpdateTask(Tracker2 tracker) {
		this.tracker = tracker;
	}

	@Override
	public final void run() {
		tracker.lastTickTime = System.currentTimeMillis();
	}
}
