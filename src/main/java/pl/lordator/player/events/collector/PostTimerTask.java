/*
 * Timer task that clears the scheduler's running flag before calling its callback, so the callback
 * can start it again. After release the callback is null and nothing happens.
 */
package pl.lordator.player.events.collector;

import java.util.TimerTask;

final class PostTimerTask extends TimerTask {

    final PostScheduler scheduler;

    PostTimerTask(PostScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public final void run() {
        if (scheduler.callback != null) {
            scheduler.running = false;
            scheduler.callback.onTimer();
        }
    }
}
