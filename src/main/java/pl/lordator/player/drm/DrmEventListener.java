package pl.lordator.player.drm;

import android.drm.DrmEvent;
import android.drm.DrmManagerClient;

/**
 * Handles the event related to process status in the DrmManagerClient
 */
final class DrmEventListener implements DrmManagerClient.OnEventListener {
    final ClientDrmManager owner;

    DrmEventListener(ClientDrmManager owner) {
        // The owner is kept but not read by this listener.
        this.owner = owner;
    }

    @Override
    public final void onEvent(DrmManagerClient client, DrmEvent event) {
        // message is built but not logged
        new StringBuilder("onEvent: ").append(event.getType()).append(" / ").append(event.getMessage());
    }
}
