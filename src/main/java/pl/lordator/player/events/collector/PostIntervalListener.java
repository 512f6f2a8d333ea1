/*
 * Receives the outcome of an event report: either failure, or success with the next posting
 * interval.
 */
package pl.lordator.player.events.collector;

public interface PostIntervalListener {

    void onFail();

    void onSuccess(long intervalMillis);
}
