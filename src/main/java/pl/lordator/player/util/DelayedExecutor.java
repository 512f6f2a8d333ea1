package pl.lordator.player.util;

import java.util.Timer;
import java.util.concurrent.Executor;

/**
 * An {@link java.util.concurrent.Executor} which is executing {@link Runnable}
 * with the specified delay.
 */
public final class DelayedExecutor implements Executor {

    private final long delayMillis;

    private Timer timer;

    public DelayedExecutor(long delayMillis) {
        this.delayMillis = delayMillis;
    }

    @Override
    public final void execute(Runnable command) {
        // Executing again cancels any previously scheduled command.
        stop();
        if (delayMillis == 0) {
            // Zero delay runs on the calling thread, not the main thread.
            command.run();
        } else {
            timer = new Timer();
            // Delayed commands are handed to the main thread when the timer fires.
            timer.schedule(new DelayedTask(this, command), delayMillis);
        }
    }

    /**
     * Stops the execution of this <tt>Executor</tt>.
     */
    public final void stop() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }
}
