package pl.lordator.testing;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** The main looper of a Robolectric test. */
public final class MainLooper {

    private MainLooper() {
    }

    /**
     * Runs the main looper until the condition holds, while background threads do their work.
     */
    public static void idleUntil(BooleanSupplier condition, long timeoutMillis) {
        // The deadline uses wall-clock time, because the background threads run in real time and
        // not on Robolectric's clock.
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            // Runs the tasks that background threads posted to the main thread, so their results
            // land before the condition is read.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // This is reached only after a false check, so a condition met at the deadline still
            // passes. fail throws, which ends the loop.
            if (System.currentTimeMillis() > end) {
                fail("condition not met within " + timeoutMillis + " ms");
            }
            try {
                // The short pause lets the other threads make progress between idles.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
