/*
 * Builds and completes media-stats events. createPlaybackEvent makes a new PlaybackStats from
 * reported PlaybackTimes plus the current playlist item. fillMediaStatsEvent completes an event
 * that arrived on the bus. Both stamp common fields: timestamp, page URL, config identifiers and
 * device info. Ready timings are read from the PlayerTimings shared with the Kropka enricher.
 */
package pl.lordator.player.analytics;

import pl.lordator.player.playback.metrics.PlayerTimings;
import pl.lordator.player.playback2.PlaybackTimes;
import pl.lordator.player.config.PlayerConfig;
import pl.lordator.player.media.AdInfo;
import pl.lordator.player.media.MediaItem;
import pl.lordator.mediastats.event.ContentType;
import pl.lordator.mediastats.event.InitStats;
import pl.lordator.mediastats.event.MediaStatsEvent;
import pl.lordator.mediastats.event.PlaybackStartStats;
import pl.lordator.mediastats.event.PlaybackStats;

public final class MediaStatsEventBuilder {

    private PlayerConfig playerConfig;
    private MediaItem playlistItem;
    private int bitrate;

    private final PlayerTimings timingTracker;

    public MediaStatsEventBuilder(final PlayerTimings timingTracker) {
        this.timingTracker = timingTracker;
    }

    public final PlaybackStats createPlaybackEvent(final PlaybackTimes playbackTimes) {
        // Stays null, and is returned as null, until a playlist item has been set.
        PlaybackStats playbackStats = null;
        if (playlistItem != null) {
            playbackStats = new PlaybackStats();

            addCommonFields(playbackStats);
            playbackStats.setPlayingTime(playbackTimes.getPlayTime());
            playbackStats.setBufferingTime(playbackTimes.getBufferingTime());
            playbackStats.setPausedTime(playbackTimes.getPauseTime());
            playbackStats.setWaitingTime(playbackTimes.getWaitingTime());
            playbackStats.setErrorTime(playbackTimes.getErrorTime());

            playbackStats.setUri(playlistItem.getUri().toString());
            playbackStats.setContentType(ContentType.getContentType(playlistItem.getVideoType().toString()));
            // A bitrate of 0 is treated as unknown, and the field is left unset.
            if (bitrate != 0) {
                playbackStats.setBitrate(bitrate);
            }

            // Advert items also record the roll type and their position within the ad block.
            final AdInfo adInfo = playlistItem.getAdvertInfo();
            if (adInfo != null) {
                playbackStats.setAdType(adInfo.getVideoRoll());
                playbackStats.setAdNumber(adInfo.getAdPosition());
                playbackStats.setAdBlockNumber(adInfo.getAdBlockPosition());
            }
        }
        return playbackStats;
    }

    /**
     * Called for both created and completed events. A null config skips identifiers and device
     * info, and a new DeviceInfoFiller is made on each call.
     */
    private void addCommonFields(final MediaStatsEvent event) {
        event.setTimestamp(System.currentTimeMillis());
        if (playlistItem != null) {
            // The page URL is the media item's URI, the same value used for the uri field above.
            event.setPageUrl(playlistItem.getUri().toString());
        }
        if (playerConfig != null) {
            event.setPublicationId(playerConfig.getVideoId());
            event.setSessionId(playerConfig.getSessionId());
            event.setType(playerConfig.getFidgetPlayerType());
            event.setVersion(playerConfig.getAppVersion());
            new DeviceInfoFiller(playerConfig).fill(event);
        }
    }

    public final MediaStatsEvent fillMediaStatsEvent(final MediaStatsEvent mediaStatsEvent) {
        addCommonFields(mediaStatsEvent);

        // The casts require a PLAYBACKSTART event to be a PlaybackStartStats and an INIT event to
        // be an InitStats; other types get only the common fields.
        switch (mediaStatsEvent.getMediaStatsEventType()) {
            case PLAYBACKSTART:
                ((PlaybackStartStats) mediaStatsEvent).setTppr(timingTracker.getTpprTime());
                break;
            case INIT:
                ((InitStats) mediaStatsEvent).setTpr(timingTracker.getTprTime());
                break;
        }

        return mediaStatsEvent;
    }

    public final void setPlaylistItem(final MediaItem playlistItem) {
        this.playlistItem = playlistItem;
    }

    public final void setBitrate(final int bitrate) {
        this.bitrate = bitrate;
    }

    public final void setPlayerConfig(final PlayerConfig playerConfig) {
        this.playerConfig = playerConfig;
    }
}
