/*
 * One-shot timer for the next post. start cancels any pending timer and schedules a single
 * PostTimerTask after the current interval. running stays true until that task fires or the timer
 * is cancelled.
 */
package pl.lordator.player.events.collector;

import java.util.Timer;

public final class PostScheduler {

    private Timer timer;
    TimerCallback callback;
    private long postIntervalMillis = 500;
    boolean running;

    public PostScheduler(TimerCallback callback) {
        this.callback = callback;
    }

    public final void setPostInterval(long millis) {
        // Values under 250 ms are ignored; for example, 100 keeps the previous interval, which is
        // initially 500.
        if (millis >= 250) {
            postIntervalMillis = millis;
        }
    }

    public final void start() {
        cancelTimer();
        running = true;
        timer = new Timer();
        timer.schedule(new PostTimerTask(this), postIntervalMillis);
    }

    public final boolean isRunning() {
        return running;
    }

    private void cancelTimer() {
        running = false;
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    public final void release() {
        callback = null;
        cancelTimer();
    }
}
