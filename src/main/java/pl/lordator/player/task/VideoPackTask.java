/*
 * Fetches the Video for a video id through a VideoPackFacade built from the stored PlayerConfig.
 * The constructor sets the id as input, so execute needs no separate setInput call.
 */
package pl.lordator.player.task;

import androidx.annotation.WorkerThread;

import pl.lordator.player.config.PlayerConfig;
import pl.lordator.player.facade.VideoPackFacade;
import pl.lordator.feed.model.media.Video;

public final class VideoPackTask extends BaseTask<String, Video> {

    private final PlayerConfig config;

    public VideoPackTask(final PlayerConfig config, final String videoId) {
        this.config = config;
        setInput(videoId);
    }

    @Override
    @WorkerThread
    protected final Video execute(final String videoId) {
        final VideoPackFacade facade = new VideoPackFacade(config);
        return facade.getVideoPackForVideoId(videoId);
    }
}
