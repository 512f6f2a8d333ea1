/*
 * Completes Kropka and ad events in place from context supplied through setters. It adds document,
 * tenant, player, screen and length fields, a running event number, detail query data, and TPR or
 * TPPR timings for the ready events. playerConfig and screenSize are dereferenced unconditionally,
 * so they must be set before any fill. The video pack is needed once mainItemInfo is set, and the
 * observer once a playlist item is set. The player position is read from the PositionProvider and
 * adjusted for the bumper.
 */
package pl.lordator.player.analytics;

import pl.lordator.player.playback.metrics.PlaybackParams;
import pl.lordator.player.playback.metrics.PlayerTimings;
import pl.lordator.player.playback2.PositionProvider;
import pl.lordator.player.playback.video.ViewSize;
import pl.lordator.player.config.PlayerConfig;
import pl.lordator.player.media.AdItemInfo;
import pl.lordator.player.media.MediaItem;
import pl.lordator.analytics.ad.AdInfo;
import pl.lordator.analytics.event.video.AdEvent;
import pl.lordator.analytics.event.video.AdTypedEvent;
import pl.lordator.analytics.event.video.KropkaEvent;
import pl.lordator.analytics.event.video.KropkaEventType;
import pl.lordator.analytics.event.video.QueryBuilder;
import pl.lordator.feed.model.media.Video;
import pl.lordator.analytics.request.RequestParams;

public final class KropkaEventEnricher {

    private Video videoPack;
    private ViewSize screenSize;
    private PlayerConfig playerConfig;
    private PositionProvider observer;
    private MediaItem playlistItem;
    private AdItemInfo mainItemInfo;
    /**
     * Set only for adverts that carry an id; ad detail data needs it.
     */
    private AdInfo adConfigParams;

    private int videoLength;
    private int bumperLength;
    private int bitrate;
    /**
     * One counter is shared by Kropka and ad events; it starts at 0 and is post-incremented, so
     * the first event carries 0 and the next carries 1.
     */
    private int eventCount;

    private final PlayerTimings timingTracker;
    /**
     * Created once per instance, so every event from this enricher carries the same value.
     */
    private final String ipIvParams;

    public KropkaEventEnricher(final PlayerTimings timingTracker) {
        this.timingTracker = timingTracker;
        this.ipIvParams = RequestParams.createIpIvParams();
    }

    public final KropkaEvent fillKropkaEvent(final KropkaEvent kropkaEvent) {
        // Every Kropka event passes through the shared timings before any ready time is read
        // below.
        timingTracker.timeEvent(kropkaEvent);

        setUpSimpleKropkaEvent(kropkaEvent, kropkaEvent.getKropkaEventType().toString());

        final QueryBuilder queryBuilder;
        final KropkaEventType kropkaEventType = kropkaEvent.getKropkaEventType();
        // DOCUMENT_READY and PLAYER_READY always use the configured video id. Other types use the
        // pack's oid, format and bitrate once mainItemInfo is known, and otherwise fall back to
        // the same video-id query.
        switch (kropkaEventType) {
            case DOCUMENT_READY:
            case PLAYER_READY:
                queryBuilder = new QueryBuilder(playerConfig.getPrefix(), playerConfig.getVideoId());
                break;
            default:
                queryBuilder = mainItemInfo != null ?
                        new QueryBuilder(
                                playerConfig.getPrefix(),
                                videoPack.getOid(),
                                videoPack.getOidCkmMedia(),
                                mainItemInfo.getFormatType().toString(),
                                mainItemInfo.getBitrate()) :
                        new QueryBuilder(playerConfig.getPrefix(), playerConfig.getVideoId());
        }
        kropkaEvent.setDetailData(queryBuilder);

        // Only these two event types carry a timing value.
        if (KropkaEventType.PLAYER_READY.equals(kropkaEventType)) {
            kropkaEvent.setTpr(timingTracker.getTprTime());
        } else if (KropkaEventType.PLAYER_PLAY_READY.equals(kropkaEventType)) {
            kropkaEvent.setTppr(timingTracker.getTpprTime());
        }

        // Position and request URL are added only once a non-advert playlist item has been set.
        if (playlistItem != null) {

            final long currentPlayerPositionOfMainVideo = observer.getCurrentPlayerPositionOfMainVideo();
            // Combines the raw main-video position with the bumper length and the item's video
            // type.
            final long currentPosition = PlaybackParams.createCurrentPosition(
                    currentPlayerPositionOfMainVideo, bumperLength, playlistItem.getVideoType());
            kropkaEvent.setCurrentPlayerPosition(currentPosition);
            kropkaEvent.setRequestUrl("");
        }

        return kropkaEvent;
    }

    public final AdTypedEvent fillAdKropkaEvent(final AdTypedEvent adKropkaEvent) {
        // Unlike Kropka events, ad events are not timed and have no position. Their detail data
        // uses the bitrate field and the format's Kropka name, and is attached only when both the
        // main item info and the ad parameters are known.
        setUpSimpleKropkaEvent(adKropkaEvent, adKropkaEvent.getAdEventType().toString());
        if (mainItemInfo != null && adConfigParams != null) {
            final AdEvent adEvent = new AdEvent(
                    playerConfig.getPrefix(),
                    videoPack.getOid(),
                    videoPack.getOidCkmMedia(),
                    mainItemInfo.getFormatType().getKropkaName(),
                    bitrate,
                    adConfigParams
            );
            adKropkaEvent.setDetailData(adEvent);
        }
        return adKropkaEvent;
    }

    public final void setUpSimpleKropkaEvent(final KropkaEvent event, final String eventName) {
        if (videoPack != null) {
            event.setDocOwner(videoPack.getNamespaceDocOwner());
        }
        event.setDocumentReferrer("");
        event.setTenantId(playerConfig.getTenantId());
        event.setIpIv(ipIvParams);
        event.setEvent(eventName);
        event.setEventCount(eventCount++);
        event.setPlayerType(playerConfig.getFidgetPlayerType());
        event.setPlayerVersion(playerConfig.getAppVersion());
        event.setScreenResolution(screenSize.getWidth(), screenSize.getHeight());
        // The colour depth is a fixed 24.
        event.setScreenResolutionAndColorDepth(screenSize.getWidth(), screenSize.getHeight(), 24);
        // The reported length includes the bumper, e.g. 120 + 5 = 125.
        event.setVideoLength(videoLength + bumperLength);
        final String siteArea = PlaybackParams.createSiteAreaParam(playerConfig.getSite(), playerConfig.getArea());
        event.setSiteArea(siteArea);
        // The same site-area value fills both fields.
        event.setDocVirtualAddress(siteArea);

    }

    public final void setMainItemInfo(final AdItemInfo mainItemInfo) {
        this.mainItemInfo = mainItemInfo;
    }

    public final void setPlaylistItem(final MediaItem playlistItem) {
        this.playlistItem = playlistItem;
    }

    public final void setAdConfigParamProvider(final AdInfo adConfigParams) {
        this.adConfigParams = adConfigParams;
    }

    public final void setBitrate(final int bitrate) {
        this.bitrate = bitrate;
    }

    public final void setBumperLength(final int bumperLength) {
        this.bumperLength = bumperLength;
    }

    public final void setVideoLength(final int videoLength) {
        this.videoLength = videoLength;
    }

    public final void setObserver(final PositionProvider observer) {
        this.observer = observer;
    }

    public final void setPlayerConfig(final PlayerConfig playerConfig) {
        this.playerConfig = playerConfig;
    }

    public final void setScreenSize(final ViewSize screenSize) {
        this.screenSize = screenSize;
    }

    public final void setVideoPack(final Video videoPack) {
        this.videoPack = videoPack;
    }
}
