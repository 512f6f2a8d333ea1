/*
 * Loads the subtitle track of a Video through a VideoPackFacade built from the stored PlayerConfig
 * and a new PlaceholderConfig. The constructor stores the video as input, so execute needs no
 * separate setInput call.
 */
package pl.lordator.player.task;

import pl.lordator.player.config.PlayerConfig;
import pl.lordator.config.PlaceholderConfig;
import pl.lordator.player.facade.VideoPackFacade;
import pl.lordator.feed.model.media.Video;
import pl.lordator.content.collection.SubtitleTrack;

public final class SubtitlesTask extends BaseTask<Video, SubtitleTrack> {

    private final PlayerConfig config;

    public SubtitlesTask(final PlayerConfig config, final Video video) {
        this.config = config;
        setInput(video);
    }

    @Override
    protected final SubtitleTrack execute(final Video input) {
        final PlaceholderConfig placeholderConfig = new PlaceholderConfig();
        final VideoPackFacade facade = new VideoPackFacade(config, placeholderConfig);
        return facade.getVideoSubtitlesForVideoPack(input);
    }
}
