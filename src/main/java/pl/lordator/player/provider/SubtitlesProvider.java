/*
 * Downloads a subtitle track from a URL supplied at call time.
 */
package pl.lordator.player.provider;

import pl.lordator.sdk.common.request.RequestSenderFactory;
import pl.lordator.api.retrieval.ObjectRetriever;
import pl.lordator.request.BasicUrlSource;
import pl.lordator.sdk.video.loader.ParsedBodyLoader;
import pl.lordator.content.collection.SubtitleTrack;

public final class SubtitlesProvider extends ObjectRetriever {
    public SubtitlesProvider(final BasicUrlSource jsonUrlSource) {
        super(jsonUrlSource);
    }

    public final SubtitleTrack retrieveVideoSubtitlesForUrl(final String url) {
        // The request sender is built from the given URL, and ParsedBodyLoader parses the response
        // body into the SubtitleTrack.
        return this.retrieveObject(RequestSenderFactory.createRequestSender(url), new ParsedBodyLoader());
    }
}
