/*
 * Timer task that runs one MediaTimer.updateState per tick on the Timer's thread.
 */
package pl.lordator.player.timer;

import java.util.TimerTask;

final class MediaTimerTask extends TimerTask {

    final MediaTimer owner;

    MediaTimerTask(MediaTimer owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.updateState();
    }
}
