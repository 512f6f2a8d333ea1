/*
 * One-shot delayed callback, fired 10 seconds after start unless cancel runs first.
 */
package pl.lordator.android.privacy.internal;

import android.os.Handler;

public class Timeout {
    private final int TIMEOUT_MILLISECONDS = 10_000;
    private TimeoutCallback timeoutCallback;
    private Handler handler;

    public Timeout(TimeoutCallback timeoutCallback) {
        this.timeoutCallback = timeoutCallback;
    }

    /**
     * The no-argument Handler binds to the calling thread's Looper, so start must be called on a
     * thread that has one. The callback then runs on that thread.
     */
    public void start() {
        this.handler = new Handler();
        handler.postDelayed(() -> {
            if (timeoutCallback != null) {
                timeoutCallback.onTimeout();
            }
        }, TIMEOUT_MILLISECONDS);
    }

    /**
     * Clearing the callback as well as the queued runnable makes the Timeout permanently inert. A
     * later start still posts, but its runnable finds a null callback and does nothing.
     */
    public void cancel() {
        timeoutCallback = null;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        handler = null;
    }

    public interface TimeoutCallback {
        void onTimeout();
    }
}
