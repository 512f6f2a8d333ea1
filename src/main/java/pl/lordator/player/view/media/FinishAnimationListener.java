/*
 * Adapts Animation.AnimationListener to AnimationFinishCallback and forwards only the end event. A
 * null callback, as passed for show animations, makes the listener do nothing.
 */
package pl.lordator.player.view.media;

import android.view.animation.Animation;

public final class FinishAnimationListener implements Animation.AnimationListener {

    private AnimationFinishCallback callback;

    public FinishAnimationListener(AnimationFinishCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // NOOP
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (callback != null) {
            callback.onAnimationFinish();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // NOOP
    }

}
