/*
 * Timer task that sends a has_focus event carrying the device path, id, screen size, location and
 * network fields.
 */
package pl.privozo.api.analytics;

import java.util.TimerTask;

final class HasFocusReportTask extends TimerTask {

	final Tracker2 tracker;

	HasFocusReportTask(Tracker2 tracker) {
		this.tracker = tracker;
	}

	@Override
	public final void run() {
		String url = "http://metrics.example/_s/stats/1?DV=" + tracker.getDvPath();

		url += "&RT=AppEvent";
		url += "&VE=" + "has_focus";
		url += "&VI=" + tracker.androidId;

		// Elapsed time since the last gotFocus; for example, two minutes after focus this gives
		// VR=120000.
		url += "&VR=" + Long.toString(System.currentTimeMillis() - tracker.focusStart);

		url += "&VW=" + tracker.getScreenSize();

		url += tracker.buildParams(true, false);

		tracker.send(url);
	}

}
