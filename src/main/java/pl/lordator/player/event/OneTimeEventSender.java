/*
 * Posts lifecycle events to the event bus at most once per instance, using one flag per event that
 * is set after posting. Document-ready and play-ready send both a Kropka event and a media-stats
 * event. Init sends only InitStats, and the remaining methods send only Kropka events. No flag is
 * ever reset.
 */
package pl.lordator.player.event;

import pl.lordator.player.events.EventBus;
import pl.lordator.mediastats.event.DocumentReadyStats;
import pl.lordator.mediastats.event.InitStats;
import pl.lordator.mediastats.event.PlaybackStartStats;
import pl.lordator.analytics.event.video.KropkaEvent;
import pl.lordator.analytics.event.video.KropkaEventType;

public final class OneTimeEventSender {

    private boolean playingStartSent;
    private boolean documentReadySent;
    private boolean initSent;
    private boolean playerReadySent;
    private boolean playerPlayReadySent;
    private boolean startSent;
    private boolean licenseAcquiredSent;
    /**
     * Chooses whether the playing-start event is reported as autostart or as a user start.
     */
    private final boolean autoStart;

    public OneTimeEventSender(final boolean autoStart) {
        this.autoStart = autoStart;
    }

    public final void documentReadyEventOccurred() {
        if (!documentReadySent) {
            EventBus.send(new KropkaEvent(KropkaEventType.DOCUMENT_READY));
            EventBus.send(new DocumentReadyStats());
            documentReadySent = true;
        }
    }

    public final void initEventOccurred() {
        if (!initSent) {
            EventBus.send(new InitStats());
            initSent = true;
        }
    }

    public final void playerReadyEventOccurred() {
        if (!playerReadySent) {
            EventBus.send(new KropkaEvent(KropkaEventType.PLAYER_READY));
            playerReadySent = true;
        }
    }

    public final void playerPlayReadyEventOccurred() {
        if (!playerPlayReadySent) {
            EventBus.send(new KropkaEvent(KropkaEventType.PLAYER_PLAY_READY));
            // Its TPPR value is filled by MediaStatsEventBuilder from the shared timings.
            EventBus.send(new PlaybackStartStats());
            playerPlayReadySent = true;
        }
    }

    public final void simpleLicenseAcquired() {
        if (!licenseAcquiredSent) {
            EventBus.send(new KropkaEvent(KropkaEventType.SIMPLE_LICENSE_ACQUIRED));
            licenseAcquiredSent = true;
        }
    }

    public final void playingStartEventOccurred() {
        if (!playingStartSent) {
            EventBus.send(new KropkaEvent(autoStart ? KropkaEventType.PLAYING_AUTOSTART : KropkaEventType.PLAYING_START));
            playingStartSent = true;
        }
    }

    public final void startEventOccurred() {
        if (!startSent) {
            EventBus.send(new KropkaEvent(KropkaEventType.START));
            startSent = true;
        }
    }
}
