/*
 * Fires on the Timer's background thread and passes the hide to the overlay's executor. After
 * release that executor is null, so nothing happens.
 */
package pl.lordator.player.view.media;

import java.util.TimerTask;

final class HideTimerTask extends TimerTask {

    final ControlsOverlay overlay;

    HideTimerTask(ControlsOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public void run() {
        if (this.overlay.seekBarExecutor != null) {
            this.overlay.seekBarExecutor.execute(new HideRunnable(this.overlay));
        }
    }

}
