/*
 * Fetches related videos for a video, rejecting input that has no usable id before any request is
 * made.
 */
package pl.lordator.player.facade;

import java.util.List;

import pl.lordator.error.ApiError;
import pl.lordator.feed.model.media.Video;
import pl.lordator.player.provider.RelatedVideosProvider;
import pl.lordator.content.collection.AdList;
import pl.lordator.config.RelatedVideosConfig;

public final class RelatedVideosFacade {
    private final RelatedVideosProvider provider;

    public RelatedVideosFacade(final RelatedVideosConfig config) {
        this.provider = config.createProvider();
    }

    public RelatedVideosFacade() {
        this.provider = RelatedVideosConfig.create().createProvider();
    }

    public final AdList getRelatedVideosWithVideoPack(final Video video) {
        AdList result;
        // A null video or a null or empty oid yields an empty AdList carrying error "-32602"
        // rather than a call to the provider.
        if (video == null || video.getOid() == null || video.getOid().isEmpty()) {
            result = new AdList();
            result.setError(new ApiError("-32602", "Invalid parameters"));
        }
        else {
            result = this.getRelatedVideos(video.getOid(), video.getServiceId(), video.getTags());
        }
        return result;
    }

    /**
     * Does no validation of its own and passes the oid, service and tags straight to the provider.
     */
    public final AdList getRelatedVideos(final String oid, final String service, final List<String> tags) {
        return this.provider.retrieveRelatedPublicationIdForPublicationId(oid, service, tags);
    }
}
