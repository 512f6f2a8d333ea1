/*
 * Forwards fullscreen button clicks to the MediaController's listener, read at click time, so a
 * listener set later or cleared on release is respected.
 */
package pl.lordator.player.view.media;

import android.view.View;

final class FullscreenClickListener implements View.OnClickListener {

    final MediaController controller;

    FullscreenClickListener(MediaController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        if (this.controller.mediaControllerListener != null) {
            this.controller.mediaControllerListener.onFullscreenClicked();
        }
    }

}
