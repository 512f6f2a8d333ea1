/*
 * Fans player context out to two fillers: MediaStatsEventBuilder for media-stats events and
 * KropkaEventEnricher for Kropka and ad events. Each setter routes its value to whichever filler
 * uses it, and the fill and create methods simply delegate. Both fillers share one PlayerTimings,
 * so the ready timings read by media-stats events come from the same object that Kropka events are
 * passed to.
 */
package pl.lordator.player.analytics;

import java.util.Map;

import pl.lordator.player.playback.metrics.PlayerTimings;
import pl.lordator.player.playback2.PlaybackTimes;
import pl.lordator.player.playback2.PositionProvider;
import pl.lordator.player.playback.video.ViewSize;
import pl.lordator.player.config.PlayerConfig;
import pl.lordator.player.media.AdItemInfo;
import pl.lordator.player.media.MediaItem;
import pl.lordator.mediastats.event.MediaStatsEvent;
import pl.lordator.mediastats.event.PlaybackStats;
import pl.lordator.analytics.event.video.AdTypedEvent;
import pl.lordator.analytics.event.video.KropkaEvent;
import pl.lordator.enums.VideoClipType;
import pl.lordator.feed.model.media.MediaInfo;
import pl.lordator.feed.model.media.Video;

public final class EventBuilder {

    private MediaStatsEventBuilder playbackFiller;
    private KropkaEventEnricher kropkaFiller;

    public EventBuilder() {
        // This single instance is deliberately shared by both fillers.
        final PlayerTimings timings = new PlayerTimings();
        playbackFiller = new MediaStatsEventBuilder(timings);
        kropkaFiller = new KropkaEventEnricher(timings);
    }

    public final void setVideoPack(final Video videoPack) {
        // A null pack skips the length update, so the old lengths stay in place while the pack
        // reference itself is still cleared below.
        if (videoPack != null) {
            final Map<VideoClipType, MediaInfo> videoClips = videoPack.getVideoPlayList().getVideoClips();

            final MediaInfo videoMediaInfo = videoClips.get(VideoClipType.WIDEO);
            // A missing clip counts as length 0; for example, a 120 video clip with no bumper
            // gives videoLength 120 and bumperLength 0.
            final int videoLength = videoMediaInfo != null ? videoMediaInfo.getLength() : 0;

            final MediaInfo bumperMediaInfo = videoClips.get(VideoClipType.BUMPER);
            final int bumperLength = bumperMediaInfo != null ? bumperMediaInfo.getLength() : 0;

            kropkaFiller.setVideoLength(videoLength);
            kropkaFiller.setBumperLength(bumperLength);
        }

        kropkaFiller.setVideoPack(videoPack);
    }

    public final void setScreenSize(final ViewSize viewSize) {
        kropkaFiller.setScreenSize(viewSize);
    }

    public final void setPlayerConfig(final PlayerConfig playerConfig) {
        playbackFiller.setPlayerConfig(playerConfig);
        kropkaFiller.setPlayerConfig(playerConfig);
    }

    public final void setObserver(final PositionProvider observer) {
        kropkaFiller.setObserver(observer);
    }

    public final void setMainItemInfo(final AdItemInfo mainItemInfo) {
        kropkaFiller.setMainItemInfo(mainItemInfo);
    }

    public final void setPlaylistItem(final MediaItem playlistItem) {
        playbackFiller.setPlaylistItem(playlistItem);
        kropkaFiller.setPlaylistItem(playlistItem);
        // The item's own bitrate overwrites any value set earlier through setBitrate.
        setBitrate(playlistItem.getBitrate());
    }

    /**
     * The Kropka filler does not receive the advert item, so Kropka positions keep using the main
     * item's video type. getAdvertInfo must be non-null here.
     */
    public final void setupAdvertPlaylistItem(final MediaItem playlistItem) {
        playbackFiller.setPlaylistItem(playlistItem);
        // Only adverts with an id replace the ad parameters; otherwise the previous ad's
        // parameters stay in use.
        if (!(playlistItem.getAdvertInfo().getAdId() == null)) {
            kropkaFiller.setAdConfigParamProvider(playlistItem.getAdvertInfo());
        }
    }

    public final void setBitrate(final int bitrate) {
        playbackFiller.setBitrate(bitrate);
        kropkaFiller.setBitrate(bitrate);
    }

    public final AdTypedEvent fillAdKropkaEvent(final AdTypedEvent adKropkaEvent) {
        return kropkaFiller.fillAdKropkaEvent(adKropkaEvent);
    }

    public final KropkaEvent fillKropkaEvent(final KropkaEvent kropkaEvent) {
        return kropkaFiller.fillKropkaEvent(kropkaEvent);
    }

    public final PlaybackStats createPlaybackEvent(final PlaybackTimes playbackTimes) {
        return playbackFiller.createPlaybackEvent(playbackTimes);
    }

    public final MediaStatsEvent fillMediaStatsEvent(final MediaStatsEvent mediaStatsEvent) {
        return playbackFiller.fillMediaStatsEvent(mediaStatsEvent);
    }

}
