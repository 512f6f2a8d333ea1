/*
 * Runs an animated hide of the overlay, posted by HideTimerTask when the auto-hide delay expires.
 */
package pl.lordator.player.view.media;

final class HideRunnable implements Runnable {

    final ControlsOverlay overlay;

    HideRunnable(ControlsOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public void run() {
        overlay.hide();
    }

}
