/*
 * Analytics hooks: paired start/stop calls for action, launch and background time, plus focus
 * changes.
 */
package pl.privozo.sport.timing;

public interface AnalyticsTracker {
	void setEnabledKropka(boolean status);
	void stopActionTime();
	void startActionTime();
	void stopLaunchTime();
	void startLaunchTime();
	void gotFocus();
	void lostFocus();
	void startBackgroundTimeLog();
	void stopBackgroundTimeLog();
}
