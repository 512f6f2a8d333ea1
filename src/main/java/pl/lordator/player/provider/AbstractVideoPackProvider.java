/*
 * Base type for providers that turn a video id into a Video, sharing the retrieval logic of
 * ObjectRetriever over a URL source.
 */
package pl.lordator.player.provider;

import pl.lordator.api.retrieval.ObjectRetriever;
import pl.lordator.request.BasicUrlSource;
import pl.lordator.feed.model.media.Video;

public abstract class AbstractVideoPackProvider extends ObjectRetriever {
    public AbstractVideoPackProvider(final BasicUrlSource jsonUrlSource) {
        super(jsonUrlSource);
    }

    public abstract Video retrieveVideoPackForVideoId(final String p0);
}
