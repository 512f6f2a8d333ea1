/*
 * Runs two independent countdowns on java.util.Timer: a fixed 3000 ms data-load timeout that runs
 * DownloadTimeoutTask, and a banner display countdown that runs BannerTimeoutTask after the
 * configured time. Stopping a countdown cancels and nulls its timer, and after that the matching
 * countdown method does nothing.
 */
package pl.lordator.lib.splash.ad.loader;

import java.util.Timer;
import java.util.TimerTask;

public final class AdTimers {

    TimeoutListener stateTimeoutListener;
    private Timer loadDataTimer;
    private Timer displayTimer;
    private TimerTask loadDataTask;
    private TimerTask displayTask;
    private long displayTimeMillis;

    public AdTimers() {
        loadDataTimer = new Timer();
        displayTimer = new Timer();
        loadDataTask = new DownloadTimeoutTask(this);
        displayTask = createDisplayTask();
    }

    private TimerTask createDisplayTask() {
        return new BannerTimeoutTask(this);
    }

    public final void setStateTimeoutListener(TimeoutListener stateTimeoutListener) {
        this.stateTimeoutListener = stateTimeoutListener;
    }

    public final void setDisplayTimeInSeconds(long displayTimeInSeconds) {
        // Example: 5 seconds becomes 5000 ms; if this is never called, the delay stays 0 and the
        // task runs at once.
        this.displayTimeMillis = 1000L * displayTimeInSeconds;
    }

    /**
     * Cancels the load data countdown and its timer.
     */
    public final void stopCountDownLoadData() {
        cancelTimer(loadDataTask, loadDataTimer);
        loadDataTimer = null;
    }

    /**
     * Cancel display banner, cancels displayTask task.
     */
    public final void stopCountDownDisplayBanner() {
        cancelTimer(displayTask, displayTimer);
        displayTimer = null;

    }

    public final void stopCountDownTimers() {
        stopCountDownLoadData();
        stopCountDownDisplayBanner();
    }

    public final void countDownDownloadData() {
        // timer is null once the countdown was stopped
        if (loadDataTimer != null) {
            // A TimerTask can be scheduled only once, so a second call throws
            // IllegalStateException.
            loadDataTimer.schedule(loadDataTask, 3000L);
        }
    }

    public final void countDownDisplayBanner() {
        if (displayTimer != null) {
            // The previous timer and task are replaced because a cancelled Timer or TimerTask
            // cannot be scheduled again; this restarts the countdown from zero.
            displayTimer.cancel();
            displayTimer = new Timer();

            displayTask.cancel();
            displayTask = createDisplayTask();

            displayTimer.schedule(displayTask, displayTimeMillis);
        }
    }

    private static void cancelTimer(TimerTask task, Timer timer) {
        if (task != null) {
            task.cancel();
            if (timer != null) {
                timer.cancel();
                timer.purge();
            }
        }
    }
}
