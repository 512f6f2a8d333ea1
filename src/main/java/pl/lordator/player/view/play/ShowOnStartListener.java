/*
 * Makes the play/pause view visible as soon as its fade-in starts, because raising alpha alone
 * cannot show a view left INVISIBLE.
 */
package pl.lordator.player.view.play;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class ShowOnStartListener extends AnimatorListenerAdapter {
    final PlayPauseView view;

    ShowOnStartListener(PlayPauseView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        view.setVisibility(View.VISIBLE);
    }
}
