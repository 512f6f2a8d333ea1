/*
 * Suggests and plays a related video when a movie ends. Timer updates in the last ten seconds of a
 * playing movie start one background request per video pack. onSuccess picks an unseen publication
 * with RelatedVideoSelector and, depending on the countdown setting, either fills the view or
 * plays it at once. onPlaylistEnded shows the view and either plays a video already fetched or
 * waits for the fetch, while the view's next and cancel actions play or dismiss it. dismissRelated
 * hides the view and releases the broadcast manager each time.
 */
package pl.lordator.player.relatedvideo;

import pl.lordator.content.collection.AdList;
import pl.lordator.feed.model.Publication;
import pl.lordator.feed.model.media.Video;
import pl.lordator.image.model.ImageSize;
import pl.lordator.image.url.ImageUrl;
import pl.lordator.player.PlayerControl;
import pl.lordator.player.config.PlayerConfig;
import pl.lordator.player.config.PlayerConfigBuilder;
import pl.lordator.player.playback.video.VideoType;
import pl.lordator.player.network.Callback;
import pl.lordator.player.network.ErrorType;
import pl.lordator.player.network.TaskExecutor;
import pl.lordator.player.task.RelatedVideosTask;
import pl.lordator.player.timer.MediaTimerListener;
import pl.lordator.player.timer.MediaTimerState;
import pl.lordator.player.util.PlayerBroadcastManager;
import pl.lordator.player.util.PlayerUtils;
import pl.lordator.player.util.Releasable;
import pl.lordator.player.util.Uninitializable;
import pl.lordator.player.view.related.RelatedView;
import pl.lordator.player.view.related.RelatedViewListener;

public final class RelatedController implements Callback<AdList>, MediaTimerListener, Releasable, Uninitializable,
                                                RelatedViewListener
{
    private Video videoPack;
    private PlayerConfig playerConfig;
    private PlayerControl player;
    private RelatedView relatedView;
    private RelatedVideoSelector selector;
    private PlayerBroadcastManager broadcastManager;
    /**
     * Set by any failed request and cleared nowhere in this class, so after one failure the view
     * stays hidden at every later playlist end.
     */
    private boolean failed;
    /**
     * When set, the view shows a countdown with title and thumbnail and waits for the user's
     * action; when clear, the related video plays automatically.
     */
    private boolean countdownAnimation;
    /**
     * Set when the playlist ended before a fetched video was ready, so onSuccess starts that video
     * as soon as it arrives.
     */
    private boolean pendingFetch;
    /**
     * Limits fetching to one request per initialize or setVideoPack call, even though timer
     * updates keep arriving.
     */
    private boolean relatedRequested;
    private Publication relatedVideo;
    /**
     * Remembers the last started video, so the same one is not auto-played again at the next
     * playlist end.
     */
    private Publication lastPlayed;

    public RelatedController(final PlayerControl player, final RelatedView relatedView)
    {
        this.player = player;
        this.relatedView = relatedView;
        selector = new RelatedVideoSelector();
        relatedView.setOnRelatedViewListener(this);
        // Start with the view hidden.
        dismissRelated();
    }

    public final void initialize(final PlayerConfig config)
    {
        playerConfig = config;
        relatedRequested = false;
        pendingFetch = false;
        countdownAnimation = config.isRelatedCountdownAnimationPresent();
        relatedView.initialize(config);
        dismissRelated();
    }

    public final void setVideoPack(final Video videoPack)
    {
        this.videoPack = videoPack;
        relatedRequested = false;
    }

    @Override
    public final void onMediaTimerUpdated(final MediaTimerState state)
    {
        final boolean related = playerConfig != null && playerConfig.isRelated();
        // Example: for a 120-second movie, updates at 110 seconds or later while playing start the
        // fetch.
        final boolean relevant = related && state.isPlaying() && VideoType.MOVIE.equals(state.getVideoType()) &&
                                 state.getPositionInSec() >= state.getDurationInSec() - 10;
        if (related && relevant)
        {
            fetchRelated();
        }
    }

    private void fetchRelated()
    {
        if (!relatedRequested && videoPack != null)
        {
            relatedRequested = true;
            final RelatedVideosTask task = new RelatedVideosTask();
            task.setInput(videoPack);
            task.setListener(this);
            new TaskExecutor().execute(task);
        }
    }

    @Override
    public final void onSuccess(final AdList response)
    {
        if (relatedView != null)
        {
            relatedVideo = selector.getRelatedVideo(response);

            if (relatedVideo == null)
            {
                // The response had no publications, so there is nothing to suggest.
                dismissRelated();
            }
            else if (countdownAnimation)
            {
                relatedView.initialize(
                        relatedVideo.getTitle(),
                        buildImageUrl(relatedVideo.getImage()),
                        true);
            }
            else if (pendingFetch)
            {
                relatedView.initialize(false);
                playRelated(false);
            }
        }
    }

    @Override
    public final void onFail(final ErrorType type, final String message)
    {
        failed = true;
        dismissRelated();
    }

    public final void onPlaylistEnded()
    {
        if (relatedView != null && !failed)
        {
            // A new broadcast manager is made at each playlist end; dismissRelated releases it, so
            // each one lives only while the view is shown.
            broadcastManager = new PlayerBroadcastManager(this, relatedView.getContext());
            broadcastManager.initialize();
            relatedView.show();

            if (countdownAnimation)
            {
                fetchRelated();
            }
            else if (relatedVideo != null && !relatedVideo.equals(lastPlayed))
            {
                playRelated(false);
            }
            else
            {
                pendingFetch = true;
                fetchRelated();
            }
        }
        else
        {
            dismissRelated();
        }
    }

    @Override
    public final void onNextMovieAction()
    {
        playRelated(countdownAnimation);
    }

    private void playRelated(final boolean addThumb)
    {
        if (playerConfig != null && relatedVideo != null)
        {
            player.initialize(

                new PlayerConfigBuilder(playerConfig, relatedVideo.getPublicationId())
                        .withThumbUrl(addThumb ? buildImageUrl(relatedVideo.getImage()) : null)
                        .withAutoplay(true)
                        .withKeepWatching(false)
                        .withSkipBumper(false)
                        .withSeek(0)
                        .withVideoFormat(null)
                .build()

            );
        }
        // Recorded even when playback was not started, so onPlaylistEnded fetches again instead of
        // replaying it.
        lastPlayed = relatedVideo;
        dismissRelated();
    }

    @Override
    public final void onCancelAction()
    {
        dismissRelated();
    }

    private static String buildImageUrl(final String address)
    {
        return new ImageUrl(address).withSize(ImageSize._640PX).build();
    }

    private void dismissRelated()
    {
        if (broadcastManager != null)
        {
            broadcastManager.release();
            broadcastManager = null;
        }
        if (relatedView != null)
        {
            relatedView.hide();
        }
    }

    @Override
    public final void uninitialize()
    {
        dismissRelated();
        PlayerUtils.uninitialize(relatedView);
    }

    @Override
    public final void release()
    {
        dismissRelated();
        PlayerUtils.release(relatedView);
        relatedView = null;
        player = null;
        playerConfig = null;
        relatedVideo = null;
    }
}
