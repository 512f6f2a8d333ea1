/*
 * Gives players access to video packs and, optionally, subtitles. Both providers come from the
 * configs passed to the constructor, and the player type comes from the FidgetProvider. Each
 * facade instance gets its own random UUID as its session id.
 */
package pl.lordator.player.facade;

import java.util.UUID;

import pl.lordator.feed.model.media.Video;
import pl.lordator.analytics.platform.Platform;
import pl.lordator.player.provider.AbstractVideoPackProvider;
import pl.lordator.player.provider.SubtitlesProvider;
import pl.lordator.content.collection.SubtitleTrack;
import pl.lordator.config.FidgetProvider;
import pl.lordator.config.PlaceholderConfig;

public final class VideoPackFacade {
    private final AbstractVideoPackProvider videoPackProvider;
    private final SubtitlesProvider subtitlesProvider;
    private final String sessionId;
    private final Platform playerType;

    public VideoPackFacade(final FidgetProvider fidgetProvider) {
        this.videoPackProvider = fidgetProvider.createProvider();
        // This constructor leaves subtitles unavailable. Only build the facade with a
        // PlaceholderConfig if getVideoSubtitlesForVideoPack will be called, because it
        // dereferences this field.
        this.subtitlesProvider = null;
        this.sessionId = UUID.randomUUID().toString();
        this.playerType = fidgetProvider.getFidgetPlayerType();
    }

    public VideoPackFacade(final FidgetProvider fidgetProvider, final PlaceholderConfig subtitlesUrlSource) {
        this.videoPackProvider = fidgetProvider.createProvider();
        this.subtitlesProvider = subtitlesUrlSource.createProvider();
        this.sessionId = UUID.randomUUID().toString();
        this.playerType = fidgetProvider.getFidgetPlayerType();
    }

    public final Video getVideoPackForVideoId(final String videoId) {
        return this.videoPackProvider.retrieveVideoPackForVideoId(videoId);
    }

    public final SubtitleTrack getVideoSubtitlesForVideoPack(final Video video) {
        // The subtitles are fetched from the URL that the video itself carries, not from a URL
        // built here.
        return this.subtitlesProvider.retrieveVideoSubtitlesForUrl(video.getSubtitlesUrl());
    }
}
