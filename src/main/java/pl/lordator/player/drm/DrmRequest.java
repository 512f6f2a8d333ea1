/*
 * Holds the license-request settings that are copied once from a DrmRequestBuilder, for subclasses
 * such as the Widevine key-request callback and the platform DRM client to read through protected
 * getters. Each getLicenseUrl call builds its result fresh from the stored URL and session id
 * through SessionUrlModifier.
 */
package pl.lordator.player.drm;

import pl.lordator.analytics.platform.Platform;
import pl.lordator.analytics.request.SessionUrlModifier;
import pl.lordator.player.playlist.VideoFormatType;

/**
 * Wraps license request configuration
 */
public abstract class DrmRequest {
    private final String videoId;
    private final String videoUrl;
    private final VideoFormatType formatType;
    private final String clientId;
    private final String drmKey;
    private final String licenseUrl;
    private final String sessionId;

    /**
     * Creates request instance from builder.
     *
     * @param drmBuilder license request setup
     */
    public DrmRequest(final DrmRequestBuilder drmBuilder) {
        // Values are copied out of the builder, so later builder calls do not change this request,
        // and unset builder fields stay null here.
        videoId = drmBuilder.videoId;
        videoUrl = drmBuilder.videoUrl;
        formatType = drmBuilder.formatType;
        clientId = drmBuilder.clientId;
        drmKey = drmBuilder.drmKey;
        licenseUrl = drmBuilder.licenseUrl;
        sessionId = drmBuilder.sessionId;
    }

    protected String getVideoId() {
        return videoId;
    }

    protected String getVideoUrl() {
        return videoUrl;
    }

    protected String getClientId() {
        return clientId;
    }

    protected String getDrmKey() {
        return drmKey;
    }

    protected String getLicenseUrl() {
        // A new modifier is built on every call, combining the session id fixed at construction
        // with the Android platform, so callers only ever see the URL after it has been passed
        // through SessionUrlModifier.
        return new SessionUrlModifier(sessionId, Platform.ANDROID).modifiedUrl(licenseUrl);
    }
}
