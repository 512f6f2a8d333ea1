/*
 * Sets the seek bar panel to GONE once the hide animation ends. The null check covers a release
 * that happened during the animation.
 */
package pl.lordator.player.view.media;

import android.view.View;

final class HideAnimationCallback implements AnimationFinishCallback {

    final ControlsOverlay overlay;

    HideAnimationCallback(ControlsOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public void onAnimationFinish() {
        if (this.overlay.seekBarAnimationView != null) {
            this.overlay.seekBarAnimationView.setVisibility(View.GONE);
        }
    }

}
