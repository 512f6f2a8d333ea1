/*
 * Builds a RetryStats record from a task's request time, with retry fixed at zero and count at
 * one.
 */
package pl.lordator.player.analytics;

import pl.lordator.mediastats.event.RetryStats;
import pl.lordator.player.task.BaseTask;

/**
 * Builds message events from task request data.
 */
public final class PlaybackMessageFactory {

    public static RetryStats fillMessageEvent(BaseTask task) {
        RetryStats retryStats = new RetryStats();
        retryStats.setRequestTime(task.getRequestTimeMs());
        retryStats.setRetry(0);
        retryStats.setCount(1);
        return retryStats;
    }
}
