/*
 * Timer task that, when its delay expires on the timer thread, posts the wrapped runnable to the
 * main thread.
 */
package pl.lordator.player.util;

import java.util.TimerTask;

final class DelayedTask extends TimerTask {

    final DelayedExecutor executor;
    final Runnable runnable;

    DelayedTask(DelayedExecutor executor, Runnable run) {
        this.executor = executor;
        this.runnable = run;
    }

    @Override
    public final void run() {
        new MainThreadExecutor().execute(runnable);
    }
}
