/*
 * Flips the drawable's playing flag when the morph animation ends, so draw switches to the
 * rotation branch for the finished shape.
 */
package pl.lordator.player.view.play;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class PlayStateToggleListener extends AnimatorListenerAdapter {
    final PlayPauseDrawable drawable;

    PlayStateToggleListener(PlayPauseDrawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        drawable.playing = !drawable.playing;
    }
}
