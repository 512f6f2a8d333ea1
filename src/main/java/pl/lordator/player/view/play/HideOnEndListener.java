/*
 * Makes the play/pause view INVISIBLE once its fade-out ends, so the transparent view also stops
 * taking touches.
 */
package pl.lordator.player.view.play;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class HideOnEndListener extends AnimatorListenerAdapter {
    final PlayPauseView view;

    HideOnEndListener(PlayPauseView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.setVisibility(View.INVISIBLE);
    }
}
