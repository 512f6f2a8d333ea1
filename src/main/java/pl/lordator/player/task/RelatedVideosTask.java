/*
 * Fetches related videos for the input Video through a RelatedVideosFacade built with a fresh
 * RelatedVideosConfig on every run.
 */
package pl.lordator.player.task;

import pl.lordator.config.RelatedVideosConfig;
import pl.lordator.player.facade.RelatedVideosFacade;
import pl.lordator.feed.model.media.Video;
import pl.lordator.content.collection.AdList;

public final class RelatedVideosTask extends BaseTask<Video, AdList> {

    @Override
    protected final AdList execute(final Video video) {
        final RelatedVideosFacade facade = new RelatedVideosFacade(RelatedVideosConfig.create());
        return facade.getRelatedVideosWithVideoPack(video);
    }
}
