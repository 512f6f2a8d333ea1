/*
 * Mutable fluent builder that gathers the media id, media URL, format, client id, DRM key, license
 * URL and session id for one DRM license request. Each with-method assigns one package-private
 * field and returns the same instance, so calls chain, and DrmRequest's constructor then reads the
 * fields directly. Nothing is validated, so any field never set stays null.
 */
package pl.lordator.player.drm;

import pl.lordator.player.playlist.VideoFormatType;

public final class DrmRequestBuilder {


    /**
     * Media identifier
     */
    String videoId;
    /**
     * Media location url
     */
    String videoUrl;
    /**
     * Media type pointed by {@link #videoUrl}.
     */
    VideoFormatType formatType;
    /**
     * Client identifier
     */
    String clientId;
    /**
     * Drm security token
     */
    String drmKey;
    /**
     * Drm license server url
     */
    String licenseUrl;
    /**
     * Session identifier
     */
    String sessionId;

    /**
     * Setters may be called in any order and more than once; the last value assigned wins.
     */
    public final DrmRequestBuilder withVideoId(String videoId) {
        this.videoId = videoId;
        return this;
    }

    public final DrmRequestBuilder withVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
        return this;
    }

    public final DrmRequestBuilder withFormatType(VideoFormatType format) {
        this.formatType = format;
        return this;
    }

    public final DrmRequestBuilder withClientId(String clientId) {
        this.clientId = clientId;
        return this;
    }

    public final DrmRequestBuilder withDrmKey(String drmKey) {
        this.drmKey = drmKey;
        return this;
    }

    public final DrmRequestBuilder withLicenseUrl(String licenseUrl) {
        this.licenseUrl = licenseUrl;
        return this;
    }

    public final DrmRequestBuilder withSessionId(String sessionId) {
        this.sessionId = sessionId;
        return this;
    }
}
