/*
 * Toggles the controller's mute flag on each click of the sound button, then lets applyMuteState
 * spread the new state.
 */
package pl.lordator.player.view.media.audio;

import android.view.View;

final class MuteClickListener implements View.OnClickListener {
    final MuteButtonController controller;

    MuteClickListener(MuteButtonController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.muted = !controller.muted;
        controller.applyMuteState();
    }
}
