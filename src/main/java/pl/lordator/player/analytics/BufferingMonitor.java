/*
 * Emits a heartbeat Kropka event at most about every 15 seconds, driven by timer ticks outside
 * adverts. The event type is chosen from a buffering flag, which BUFFERING_START and
 * BUFFERING_STOP events on the bus keep current, and from the timer's playing state. Buffering
 * takes precedence over playing, and anything else counts as paused. An AD_STOP event restarts the
 * interval, so the first heartbeat after an ad comes a full period later.
 */
package pl.lordator.player.analytics;

import com.squareup.otto.Subscribe;

import pl.lordator.player.events.EventBus;
import pl.lordator.player.playback.video.VideoType;
import pl.lordator.player.timer.MediaTimerState;
import pl.lordator.analytics.event.video.AdEventType;
import pl.lordator.analytics.event.video.AdTypedEvent;
import pl.lordator.analytics.event.video.KropkaEvent;
import pl.lordator.analytics.event.video.KropkaEventType;

public final class BufferingMonitor {

    private boolean buffering = false;
    /**
     * Wall-clock milliseconds of the last heartbeat or reset; 0 means not started yet, and the
     * first non-advert tick arms it.
     */
    private long lastTimeMarker = 0;

    // Outside of adverts, reports the current playback state every 15 seconds.
    public final void onMediaTimerUpdated(final MediaTimerState mediaTimerState) {
        if (!VideoType.ADVERT.equals(mediaTimerState.getVideoType())) {

            if (lastTimeMarker == 0) {
                lastTimeMarker = System.currentTimeMillis();
            }
            // Strictly greater: with a marker at 1000, a tick at 16000 sends nothing and a tick at
            // 16001 sends. Since only ticks trigger the check, the real gap can exceed 15 s by up
            // to one tick interval.
            if (System.currentTimeMillis() - lastTimeMarker > 15000) {
                if (buffering) {
                    EventBus.send(new KropkaEvent(KropkaEventType.KEEP_BUFFERING));
                } else if (mediaTimerState.isPlaying()) {
                    EventBus.send(new KropkaEvent(KropkaEventType.KEEP_PLAYING));
                } else {
                    EventBus.send(new KropkaEvent(KropkaEventType.KEEP_PAUSED));
                }
                // Takes a fresh clock reading after sending, not the value used in the comparison.
                lastTimeMarker = System.currentTimeMillis();
            }
        }
    }

    @Subscribe
    public final void onEventOccurred(AdTypedEvent event) {
        if (AdEventType.AD_STOP.equals(event.getAdEventType())) {
            lastTimeMarker = System.currentTimeMillis();
        }
    }

    @Subscribe
    public final void onEventOccurred(final KropkaEvent event) {
        if (KropkaEventType.BUFFERING_START.equals(event.getKropkaEventType())) {
            buffering = true;
        } else if (KropkaEventType.BUFFERING_STOP.equals(event.getKropkaEventType())) {
            buffering = false;
        }
    }

}
