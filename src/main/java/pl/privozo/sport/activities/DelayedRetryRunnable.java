package pl.privozo.sport.activities;

final class DelayedRetryRunnable implements Runnable {

    final MainActivity activity;

    DelayedRetryRunnable(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Defers the action to MainActivity's retry method.
     */
    public final void run() {
        activity.retryDelayedAction();
    }
}
