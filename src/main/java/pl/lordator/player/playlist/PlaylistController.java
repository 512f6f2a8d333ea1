/*
 * Turns a video pack into a PlaybackQueue for the listener. create validates the pack, which may
 * add dialogs to the shared queue, then optionally fetches subtitles, then runs a bandwidth test,
 * and each step's callback starts the next. notifyReady then has PlaylistBuilder fill the queue
 * with PrerollBuilder and hands the queue over. create signals document ready and init, and
 * delivery signals player ready and start.
 */
package pl.lordator.player.playlist;

import android.content.Context;

import pl.lordator.feed.model.media.Video;
import pl.lordator.player.error.handlers.NetworkErrorHandler;
import pl.lordator.player.event.OneTimeEventSender;
import pl.lordator.player.config.PlayerConfig;
import pl.lordator.player.network.ConnectionChecker;
import pl.lordator.player.network.TaskExecutor;
import pl.lordator.player.network.vast.PlaceholderImage;
import pl.lordator.player.task.SpeedTestTask;
import pl.lordator.player.task.SubtitlesTask;
import pl.lordator.player.util.Releasable;

public final class PlaylistController implements Releasable {

    PlaylistBuilder primaryLoader;
    PrerollBuilder secondaryLoader;

    /**
     * Shared by the validator and PlaylistBuilder, so validation dialogs and built items end up in
     * the same queue.
     */
    private PlaybackQueue playlist = new PlaybackQueue();
    private VideoPackValidator validator;
    private OneTimeEventSender eventControl;
    private PlayerConfig playerConfig;
    private Context context;
    NetworkErrorHandler failureListener;
    PlaylistListener listener;

    PlaylistController(PlaylistControllerBuilder builder) {
        context = builder.context;
        listener = builder.playlistListener;
        playerConfig = builder.playerConfig;
        eventControl = builder.eventControl;

        failureListener = new NetworkErrorHandler();

        ConnectionChecker connectionChecker = new ConnectionChecker(context);
        validator = new VideoPackValidator(playlist, connectionChecker, playerConfig);
        primaryLoader = new PlaylistBuilder(playlist, builder.supportedFormats, playerConfig);
        secondaryLoader = new PrerollBuilder(connectionChecker, playerConfig);
    }

    /**
     * The pack must be non-null; validation reads it directly.
     */
    public final void create(Video videoPack) {
        eventControl.documentReadyEventOccurred();
        if (primaryLoader != null) {
            primaryLoader.setVideoPack(videoPack);
            secondaryLoader.setVideoPack(videoPack);
        }
        if (validator != null && validator.isValid(videoPack)) {
            boolean hasSubtitles = videoPack.getSubtitlesUrl() != null;
            if (hasSubtitles) {
                SubtitlesTask subtitlesTask = new SubtitlesTask(playerConfig, videoPack);
                subtitlesTask.setListener(new SubtitlesCallback(this));
                new TaskExecutor().execute(subtitlesTask);
            }
            else {
                loadPlaylist();
            }
        }
        else {
            // An invalid pack is delivered synchronously, so player ready and start fire before
            // init on this path.
            notifyReady();
        }
        eventControl.initEventOccurred();
    }

    final void loadPlaylist() {
        SpeedTestTask speedTestTask = new SpeedTestTask();
        speedTestTask.setInput(new PlaceholderImage());
        speedTestTask.setListener(new PlaylistCallback(this));
        new TaskExecutor().execute(speedTestTask);
    }

    /**
     * Does nothing after release, because listener and playlist are nulled. Checking them first
     * also keeps the nulled primaryLoader from being dereferenced.
     */
    final void notifyReady() {
        if (listener != null && playlist != null) {
            primaryLoader.create(secondaryLoader);
            listener.onPlaylistProvided(playlist);
            eventControl.playerReadyEventOccurred();
            eventControl.startEventOccurred();
        }
    }

    /**
     * Nulls references so that late task callbacks find nothing to act on; failureListener and
     * eventControl are kept.
     */
    @Override
    public final void release() {
        context = null;
        primaryLoader = null;
        playlist = null;
        validator = null;
        listener = null;
        if (secondaryLoader != null) {
            secondaryLoader.release();
            secondaryLoader = null;
        }
    }
}
