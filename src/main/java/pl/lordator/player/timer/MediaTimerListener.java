package pl.lordator.player.timer;

/**
 * Listener that provides method that is triggered on every timer tick.
 */
public interface MediaTimerListener {

    /**
     * Called on the main thread with the state read at the tick.
     */
    void onMediaTimerUpdated(MediaTimerState state);
}
