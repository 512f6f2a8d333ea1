/*
 * Loads the video pack for an oid through VideoPackTask and caches the last result. Each task gets
 * a wrapper callback that forwards results only while that task is still the current one, so a
 * newer start or a release drops older results. Success notifies the listener and sends a playback
 * message. Failure shows a dialog, reports the error and tells the listener. The task receives
 * whatever config initialize stored.
 */
package pl.lordator.player.playlist;

import pl.lordator.feed.model.media.Video;
import pl.lordator.player.events.EventBus;
import pl.lordator.player.error.handlers.NetworkErrorHandler;
import pl.lordator.player.analytics.PlaybackMessageFactory;
import pl.lordator.player.config.PlayerConfig;
import pl.lordator.player.dialog.DialogFactory;
import pl.lordator.player.network.Callback;
import pl.lordator.player.network.ErrorType;
import pl.lordator.player.network.TaskExecutor;
import pl.lordator.player.task.VideoPackTask;
import pl.lordator.player.util.Releasable;

public final class VideoPackLoader implements Callback<Video>, Releasable {

    private VideoPackListener listener;
    private PlayerConfig playerConfig;
    private VideoPackTask videoPackTask;
    private Video videoPack;
    private boolean fetching;
    private NetworkErrorHandler eventBus;

    public VideoPackLoader(VideoPackListener listener) {
        this.listener = listener;
        eventBus = new NetworkErrorHandler();
    }

    public final void initialize(PlayerConfig config) {
        playerConfig = config;
    }

    public final void start(String oid) {
        // Reloads when nothing is cached or the oid differs. Otherwise the cached pack is
        // delivered synchronously, and fetching is left unchanged.
        boolean needsReload = videoPack == null || !oid.equals(videoPack.getOid());
        if (needsReload) {
            fetching = true;
            final VideoPackTask task = new VideoPackTask(playerConfig, oid);
            videoPackTask = task;
            videoPackTask.setListener(new Callback<Video>() {
                @Override
                public void onSuccess(Video input) {
                    // Compares against the field: a later start replaces videoPackTask and release
                    // nulls it, so a stale task's result is ignored.
                    if (videoPackTask == task) {
                        VideoPackLoader.this.onSuccess(input);
                    }
                }

                @Override
                public void onFail(ErrorType error, String message) {
                    if (videoPackTask == task) {
                        VideoPackLoader.this.onFail(error, message);
                    }
                }
            });
            new TaskExecutor().execute(videoPackTask);
        }
        else {
            notifyListener(videoPack);
        }
    }

    public final boolean isFetching() {
        return fetching;
    }

    @Override
    public final void onSuccess(Video input) {
        videoPack = input;
        notifyListener(videoPack);

        // Null when onSuccess is called directly rather than through a task.
        if (videoPackTask != null) {
            EventBus.send(PlaybackMessageFactory.fillMessageEvent(videoPackTask));
            videoPackTask = null;
        }
        fetching = false;
    }

    private void notifyListener(Video videoPack) {
        if (listener != null && videoPack != null) {
            listener.onVideoPackProvided(videoPack);
        }
    }

    /**
     * The cached pack is kept on failure, so a later start with the same oid still reuses it.
     */
    @Override
    public final void onFail(ErrorType error, String message) {
        if (listener != null) {
            listener.showMessage(DialogFactory.create(error));
        }
        if (eventBus != null) {
            eventBus.onFail(error, message);
        }
        if (listener != null) {
            listener.onVideoPackFailed();
        }
        videoPackTask = null;
        fetching = false;
    }

    @Override
    public final void release() {
        listener = null;
        eventBus = null;
        playerConfig = null;
        videoPackTask = null;
        videoPack = null;
        fetching = false;
    }
}
