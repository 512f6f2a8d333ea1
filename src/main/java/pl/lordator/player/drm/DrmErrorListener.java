package pl.lordator.player.drm;

import android.drm.DrmErrorEvent;
import android.drm.DrmManagerClient;

import pl.lordator.analytics.event.video.KropkaEvent;
import pl.lordator.analytics.event.video.KropkaEventType;
import pl.lordator.player.events.EventBus;

/**
 * Handles the event related to an error in the DrmManagerClient.
 */
final class DrmErrorListener implements DrmManagerClient.OnErrorListener {
    final ClientDrmManager owner;

    DrmErrorListener(ClientDrmManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onError(DrmManagerClient client, DrmErrorEvent event) {
        // Every error event is reported as a failed license regardless of its type.
        EventBus.sendOnMainThread(new KropkaEvent(KropkaEventType.LICENSE_FAILED));
        // message is built but not logged
        new StringBuilder("onError: ").append(event.getType()).append(" / ").append(event.getMessage());
    }
}
