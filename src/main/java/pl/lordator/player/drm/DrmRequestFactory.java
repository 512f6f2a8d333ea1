/*
 * Fills a DrmRequestBuilder from a MediaItem and the playback session id, ready to pass to a
 * DrmRequest subclass.
 */
package pl.lordator.player.drm;

import pl.lordator.player.media.MediaItem;

/**
 * Prepares representation of DRM request.
 */
public final class DrmRequestFactory {

    public static DrmRequestBuilder create(final MediaItem mediaItem, final String sessionId) {
        // The media URI is stored in its string form, so a null URI fails here with a
        // NullPointerException before any builder is returned.
        return new DrmRequestBuilder()
                .withVideoId(mediaItem.getVideoId())
                .withVideoUrl(mediaItem.getUri().toString())
                .withFormatType(mediaItem.getFormatType())
                .withClientId(mediaItem.getClientId())
                .withDrmKey(mediaItem.getDrmKey())
                .withLicenseUrl(mediaItem.getLicenseUrl())
                .withSessionId(sessionId);
    }

}
