/*
 * Called from the scheduler's Timer thread when the post delay elapses.
 */
package pl.lordator.player.events.collector;

public interface TimerCallback {

    void onTimer();
}
