package pl.lordator.player.drm;

import android.drm.DrmInfoEvent;
import android.drm.DrmManagerClient;

/**
 * Handles the information provided before the starting process in DrmManagerClient
 */
final class DrmInfoListener implements DrmManagerClient.OnInfoListener {
    final ClientDrmManager owner;

    DrmInfoListener(ClientDrmManager owner) {
        // The owner is kept but not read by this listener.
        this.owner = owner;
    }

    @Override
    public final void onInfo(DrmManagerClient client, DrmInfoEvent event) {
        // message is built but not logged
        new StringBuilder("onInfo: ").append(event.getType()).append(" / ").append(event.getMessage());
    }
}
