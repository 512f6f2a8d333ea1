package pl.privozo.sport.activities;

final class DelayedRetryRunnable implements Runnable {

    final MainActivity activity;

    DelayedRetryRunnable(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Shows the calendar error dialog on the UI thread.
     */
    public final void run() {
        activity.showCalendarErrorDialog();
    }
}
