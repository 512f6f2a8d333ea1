package pl.lordator.testing;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The ad libraries run all their HTTP on one worker thread per process. A test that waits on that
 * worker gives it a fresh one, after the old one has dropped what an earlier test left queued (a
 * late request of a gone test would otherwise reach the stand-in server of this one) and has
 * finished the request it was on.
 */
public final class Workers {

    private Workers() {
    }

    public static void freshWorker(Class<?> owner, String field) throws Exception {
        // The field must hold a ScheduledThreadPoolExecutor, or this cast throws.
        ScheduledThreadPoolExecutor old = (ScheduledThreadPoolExecutor) StaticFields.get(owner, field);
        // Drops the queued tasks and interrupts the one that is running.
        old.shutdownNow();
        // The wait is capped at 10 s and its result is not checked, so the worker is replaced
        // either way.
        old.awaitTermination(10, TimeUnit.SECONDS);
        StaticFields.set(owner, field, new ScheduledThreadPoolExecutor(1));
    }
}
