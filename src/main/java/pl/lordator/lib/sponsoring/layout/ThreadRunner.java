package pl.lordator.lib.sponsoring.layout;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ThreadRunner {

    /**
     * There is one worker thread, so background tasks and delayed retries run one at a time in the
     * order they were submitted.
     */
    private static ScheduledThreadPoolExecutor threadExecutor = new ScheduledThreadPoolExecutor(1);
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Runs passed runnable on main thread
     */
    public static void runOnMain(Runnable runnable) {
        mainHandler.post(runnable);
    }

    /**
     * Runs passed runnable on single background thread
     */
    public static void runOnThread(Runnable runnable) {
        threadExecutor.execute(runnable);
    }

    /**
     * Runs passed runnable on single background thread after certain delay in milliseconds
     */
    public static void runOnThread(Runnable runnable, int delay) {
        threadExecutor.schedule(runnable, delay, TimeUnit.MILLISECONDS);
    }

}
