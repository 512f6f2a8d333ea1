/*
 * Collects analytics from the event bus, completes each event through a single EventBuilder, and
 * hands it to EventLogger. Kropka and ad events are logged only when the Kropka consent flag is
 * on; media-stats events and playback-time reports are logged only when the media-stats flag is
 * on. Timer ticks arrive through onMediaTimerUpdated and are forwarded to PlaybackTimeTracker and
 * BufferingMonitor. The tracker also remembers the main video's position, which EventBuilder reads
 * back through PositionProvider. The constructor registers three bus subscribers, and release()
 * unregisters them and releases the logger and the timer tracker.
 */
package pl.lordator.player.analytics;

import android.content.Context;

import com.squareup.otto.Subscribe;

import pl.lordator.player.events.EventBus;
import pl.lordator.player.events.collector.EventLogger;
import pl.lordator.player.event.PlayerEvent;
import pl.lordator.player.playback2.PlaybackTimes;
import pl.lordator.player.playback2.PositionProvider;
import pl.lordator.player.playback.video.VideoType;
import pl.lordator.player.playback.video.ViewSize;
import pl.lordator.player.config.FeatureFlags;
import pl.lordator.player.config.PlayerConfig;
import pl.lordator.player.media.AdItemInfo;
import pl.lordator.player.media.MediaItem;
import pl.lordator.player.timer.MediaTimerListener;
import pl.lordator.player.timer.MediaTimerState;
import pl.lordator.player.util.Releasable;
import pl.lordator.mediastats.event.MediaStatsEvent;
import pl.lordator.analytics.event.video.AdTypedEvent;
import pl.lordator.analytics.event.video.KropkaEvent;
import pl.lordator.feed.model.media.Video;

public final class AnalyticsTracker implements MediaTimerListener, PositionProvider, PlaybackEventListener, Releasable {

    /**
     * Read on every event rather than once, so each handler checks the current flags held by this
     * object.
     */
    private FeatureFlags consentConfig;
    private EventLogger eventLogger;
    /**
     * One builder is shared by all handlers, so the playlist item, video pack and bitrate set on
     * one path are visible when events arrive on another.
     */
    private EventBuilder eventBuilder = new EventBuilder();
    private PlaybackTimeTracker mediaTimerMonitor;
    private BufferingMonitor bufferingMonitor;
    /**
     * Milliseconds from the last MOVIE-type tick; ad ticks never overwrite it, so during an advert
     * it still holds the main video's position, and it stays 0 until the first movie tick.
     */
    private long currentPosition;

    public AnalyticsTracker(final Context context, final ViewSize screenResolution, final PlayerConfig playerConfig) {
        // The builder must have this provider before any Kropka event is filled, because filling
        // reads the position through it.
        eventBuilder.setObserver(this);
        eventBuilder.setScreenSize(screenResolution);
        eventBuilder.setPlayerConfig(playerConfig);
        consentConfig = playerConfig.getConsentConfig();
        eventLogger = new EventLogger(context);
        mediaTimerMonitor = new PlaybackTimeTracker(this);
        bufferingMonitor = new BufferingMonitor();
        // Both monitors hear the buffering and end events from the bus; timer ticks come from here.
        EventBus.register(mediaTimerMonitor);
        EventBus.register(bufferingMonitor);
        EventBus.register(this);
    }

    @Override
    public final void release() {
        // Releases the owned helpers, then removes all three bus registrations made in the
        // constructor.
        mediaTimerMonitor.release();
        eventLogger.release();
        EventBus.unregister(mediaTimerMonitor);
        EventBus.unregister(bufferingMonitor);
        EventBus.unregister(this);
    }

    @Subscribe
    public final void onEventOccurred(KropkaEvent event) {
        // Events without a type are dropped, because the enricher calls toString on the type.
        if (eventBuilder != null && event.getKropkaEventType() != null) {
            if (consentConfig.isKropkaEventsEnabled()) {
                // Kropka events and ad events share the same consent flag.
                eventLogger.logEvent(eventBuilder.fillKropkaEvent(event));
            }
        }
    }

    @Subscribe
    public final void onAdEventOccurred(final AdTypedEvent adKropkaEvent) {
        if (eventBuilder != null) {
            if (consentConfig.isKropkaEventsEnabled()) {
                eventLogger.logEvent(eventBuilder.fillAdKropkaEvent(adKropkaEvent));
            }
        }
    }

    @Subscribe
    public final void onMediaStatsEventOccurred(final MediaStatsEvent mediaStatsEvent) {
        if (eventBuilder != null) {
            if (consentConfig.isMediaStatsEnabled()) {
                eventLogger.logEvent(eventBuilder.fillMediaStatsEvent(mediaStatsEvent));
            }
        }
    }

    @Subscribe
    public final void onEventOccurred(final PlayerEvent playerEvent) {
        if (eventBuilder != null) {
            // The playlist item must be non-null here. An advert item only updates the media-stats
            // filler and the ad parameters; any other item also replaces the Kropka filler's item
            // and the bitrate.
            final MediaItem playlistItem = playerEvent.getPlaylistItem();
            if (playlistItem.isAdvert()) {
                eventBuilder.setupAdvertPlaylistItem(playlistItem);
            } else {
                eventBuilder.setPlaylistItem(playlistItem);
            }
        }
    }

    @Override
    public final void onPlaybackEventOccurred(final PlaybackTimes playbackTimes) {
        if (eventBuilder != null) {
            // Periodic playback-time reports fall under the media-stats flag.
            if (consentConfig.isMediaStatsEnabled()) {
                eventLogger.logEvent(eventBuilder.createPlaybackEvent(playbackTimes));
            }
        }
    }

    public final void setVideoPack(final Video videoPack) {
        eventBuilder.setVideoPack(videoPack);
    }

    public final void setBitrate(final int bitrate) {
        eventBuilder.setBitrate(bitrate);
    }

    public final void setMainItemInfo(AdItemInfo mainItemInfo) {
        eventBuilder.setMainItemInfo(mainItemInfo);
    }

    @Override
    public final void onMediaTimerUpdated(final MediaTimerState timerState) {
        // Both monitors see every tick, including advert ticks; BufferingMonitor filters out
        // adverts itself.
        mediaTimerMonitor.onMediaTimerUpdated(timerState);
        bufferingMonitor.onMediaTimerUpdated(timerState);

        // Only main-movie ticks move the stored position.
        if (VideoType.MOVIE.equals(timerState.getVideoType())) {
            this.currentPosition = timerState.getPositionInMillis();
        }
    }

    @Override
    public final long getCurrentPlayerPositionOfMainVideo() {
        return currentPosition;
    }

}
