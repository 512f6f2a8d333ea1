package pl.lordator.lib.splash.ad.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Provides methods to execute tasks on main thread or background thread.
 */
public final class ThreadUtils {

    private static Handler mainHandler;
    private static ScheduledThreadPoolExecutor backgroundExecutor;

    static {
        {
            mainHandler = new Handler(Looper.getMainLooper());
            // A single worker thread runs all background tasks one after another, in submission
            // order for immediate tasks.
            backgroundExecutor = new ScheduledThreadPoolExecutor(1);
        }
    }

    /**
     * Runs a runnable on the UI thread.
     *
     * @param r the runnable
     */
    public static void runOnMain(Runnable r) {
        mainHandler.post(r);
    }

    /**
     * Runs a runnable on the background thread.
     *
     * @param r the runnable
     */
    public static void runOnThread(Runnable r) {
        backgroundExecutor.execute(r);
    }

    /**
     * Runs a runnable on the background thread.
     *
     * @param r         the runnable
     * @param millisDly time in milliseconds
     */
    public static void runOnThread(Runnable r, int millisDly) {
        // The delay counts from this call. Delayed tasks share the same single thread.
        backgroundExecutor.schedule(r, millisDly, TimeUnit.MILLISECONDS);
    }
}
