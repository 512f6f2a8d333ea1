/*
 * Turns a click on the icon into onPlayClicked when the button's state is 0, or onPauseClicked for
 * any other state. Clicks are ignored while no listener is set.
 */
package pl.lordator.player.view.play;

import android.view.View;

final class PlayClickListener implements View.OnClickListener {
    final PlayButton button;

    PlayClickListener(PlayButton button) {
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        if (button.listener != null) {
            if (button.state == 0) {
                button.listener.onPlayClicked();
            } else {
                button.listener.onPauseClicked();
            }
        }
    }
}
