/*
 * Delivers one captured MediaTimerState to each listener in the MediaTimer's list as it stands
 * when run, so listeners cleared by release before then receive nothing.
 */
package pl.lordator.player.timer;

final class ListenerNotifier implements Runnable {

    final MediaTimer owner;
    final MediaTimerState state;

    ListenerNotifier(MediaTimer owner, MediaTimerState state) {
        this.owner = owner;
        this.state = state;
    }

    @Override
    public final void run() {
        if (owner.listeners != null) {
            for (MediaTimerListener listener : owner.listeners) {
                listener.onMediaTimerUpdated(state);
            }
        }
    }
}
