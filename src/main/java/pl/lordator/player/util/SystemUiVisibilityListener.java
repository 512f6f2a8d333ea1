/*
 * Forwards system UI visibility callbacks to whichever listener the controller currently holds,
 * dropping them when none is set or after release.
 */
package pl.lordator.player.util;

import android.view.View;

final class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {

    final SystemUiController controller;

    SystemUiVisibilityListener(SystemUiController controller) {
        this.controller = controller;
    }

    @Override
    public final void onSystemUiVisibilityChange(int visibility) {
        if (controller.visibilityListener != null) {
            controller.visibilityListener.onUiVisibilityChanged(visibility);
        }
    }
}
