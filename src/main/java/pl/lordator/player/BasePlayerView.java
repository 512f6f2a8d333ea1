/*
 * Hosts a video player inside an inflated layout and drives one playback session at a time.
 * initialize stores the config and shows the thumbnail. activate, reached by autoplay or by play,
 * initializes the controls, creates analytics and the event sender, and starts the video pack
 * fetch. onVideoPackProvided then builds the main and ads players, the IMA ad player, the playlist
 * and the media timer, and sets videoPackReady, which gates most player callbacks. uninitialize
 * tears the session down and resets the flags, so each activate starts clean; release also drops
 * the views and makes later initialize calls throw.
 */
package pl.lordator.player;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;

import pl.lordator.analytics.event.video.KropkaEvent;
import pl.lordator.analytics.event.video.KropkaEventType;
import pl.lordator.content.collection.SubtitleTrack;
import pl.lordator.feed.model.media.Video;
import pl.lordator.player.ads.ImaAdPlayer;
import pl.lordator.player.ads.ImaAdPlayerBuilder;
import pl.lordator.player.events.EventBus;
import pl.lordator.player.event.OneTimeEventSender;
import pl.lordator.player.analytics.AnalyticsTracker;
import pl.lordator.player.playback.video.ViewSize;
import pl.lordator.player.config.PlayerConfig;
import pl.lordator.player.core.Player2;
import pl.lordator.player.core.PlayerBuilder;
import pl.lordator.player.core.PlayerCallback;
import pl.lordator.player.render.RenderViewController;
import pl.lordator.player.playlist.PlaybackQueue;
import pl.lordator.player.playlist.PlaylistController;
import pl.lordator.player.playlist.PlaylistControllerBuilder;
import pl.lordator.player.playlist.PlaylistListener;
import pl.lordator.player.playlist.VideoPackListener;
import pl.lordator.player.playlist.VideoPackLoader;
import pl.lordator.player.media.AdBreakController;
import pl.lordator.player.media.AdVisitor;
import pl.lordator.player.media.MediaItem;
import pl.lordator.player.media.PlayerMessage;
import pl.lordator.player.media.MessageAction;
import pl.lordator.player.quality.QualityController;
import pl.lordator.player.quality.QualityControllerBuilder;
import pl.lordator.player.relatedvideo.RelatedController;
import pl.lordator.player.thumb.ThumbView;
import pl.lordator.player.thumb.ThumbViewFactory;
import pl.lordator.player.timer.MediaTimer;
import pl.lordator.player.util.PlayerBroadcastManager;
import pl.lordator.player.util.PlayerUtils;
import pl.lordator.player.util.Uninitializable;
import pl.lordator.player.view.logotype.LicenseView;
import pl.lordator.player.view.media.MediaController;
import pl.lordator.player.view.play.PlayButton;
import pl.lordator.player.view.related.RelatedView;
import pl.lordator.player.view.text.SubtitleTextView;
import pl.lordator.player.view.toolbar.Toolbar;
import pl.lordator.player.view.toolbar.ToolbarController;

public abstract class BasePlayerView extends RelativeLayout
    implements PlayerControl, PlayerCallback, AdVisitor, MessageAction, PlaylistListener,
    VideoPackListener, PlayCallback, Uninitializable
{
    /**
     * True from activate until uninitialize; it tells uninitialize whether session objects need
     * stopping and releasing.
     */
    private boolean started;
    /**
     * True once onVideoPackProvided has built the session; while it is true, player, adsPlayer,
     * imaAdPlayer, mediaTimer and analyticsTracker are set, so guarded methods use them without
     * null checks.
     */
    private boolean videoPackReady;
    /**
     * Set only by release; after that, initialize throws ReleasedPlayerException.
     */
    private boolean released;
    private PlayerRootView rootView;
    private PlayerConfig playerConfig;
    private PlayerListener playerListener;
    private PlayerActivationListener activationListener;
    private QualityController qualityController;

    private PlaylistController playlistController;
    /**
     * player plays the main stream; adsPlayer is always a MEDIA_PLAYER, handed to imaAdPlayer for
     * ads.
     */
    private Player2 player, adsPlayer;
    private ImaAdPlayer imaAdPlayer;
    private MediaTimer mediaTimer;
    private AnalyticsTracker analyticsTracker;
    private OneTimeEventSender oneTimeEventSender;
    private PlayerState playerState;
    private PlayerControls playerControls;
    private ThumbView thumbView;
    private PlayerBroadcastManager broadcastManager;

    private LicenseView licenseView;
    private SubtitleTextView subtitleView;
    private FrameLayout thumbContainer;
    private View clickableView;
    private PlayButton playButton;
    private AspectRatioFrameLayout videoContainer;
    private ViewGroup adsContainer;

    private MediaController mediaController;
    private ToolbarController toolbarController;
    private RelatedController relatedController;
    private VideoPackLoader videoPackLoader;

    public BasePlayerView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        inflate(context, LayoutIds.player_view, this);

        // In the layout editor only the layout is inflated; all lookups and controllers are
        // skipped, and these fields stay null.
        if (!isInEditMode())
        {
            this.licenseView = (LicenseView) findViewById(ViewIds.license_view);
            this.subtitleView = (SubtitleTextView) findViewById(ViewIds.subtitle);
            this.thumbContainer = (FrameLayout) findViewById(ViewIds.thumb_container);
            this.clickableView = findViewById(ViewIds.clickable_view);
            this.playButton = (PlayButton) findViewById(ViewIds.play_button);
            this.videoContainer = (AspectRatioFrameLayout) findViewById(ViewIds.video_container);
            this.adsContainer = (ViewGroup) findViewById(ViewIds.ads_container);

            this.mediaController = new MediaController(context, (ViewGroup) findViewById(ViewIds.media_container));
            this.toolbarController = new ToolbarController(context, findViewById(ViewIds.toolbar_container),
                (Toolbar) findViewById(ViewIds.toolbar));
            this.relatedController = new RelatedController(this,
                (RelatedView) findViewById(ViewIds.related_view));
            this.videoPackLoader = new VideoPackLoader(this);
            // playerControls gets this view as its play listener and message executor, so user
            // actions on the controls call back into this view.
            this.playerControls = new PlayerControlsBuilder()
                .withPlayerView(this)
                .withMediaController(mediaController)
                .withToolbarController(toolbarController)
                .withPlayButton(playButton)
                .withAnchorView(clickableView)
                .withOnPlayListener(this)
                .withMessageExecutor(this)
                .build();

            setPlayerRootView(rootView);

            this.qualityController = new QualityControllerBuilder()
                .withToolbarController(toolbarController)
                .withItemExecutor(this)
                .withPlayer(this)
                .build();
        }
    }

    @Override
    public void initialize(final PlayerConfig playerConfig)
    {
        // Keeps whatever listener was set before, which is null unless the two-argument overload
        // ran earlier.
        initialize(playerConfig, playerListener);
    }

    public void initialize(final PlayerConfig playerConfig, PlayerListener playerListener)
    {
        if (released)
        {
            throw new ReleasedPlayerException();
        }

        // Ends any running session first, so re-initializing with a new config never leaves old
        // players alive.
        uninitialize();

        this.playerConfig = playerConfig;
        this.playerListener = playerListener;

        relatedController.initialize(playerConfig);
        toolbarController.initialize(playerConfig);
        qualityController.setPlayerConfig(playerConfig);

        ThumbViewFactory thumbViewFactory = playerConfig.getThumbViewFactory();
        // The thumbnail view is created once per player view and reused by later initialize calls;
        // a config without a factory leaves any existing thumbnail in place.
        if (thumbViewFactory != null && (thumbView == null && thumbContainer != null))
        {
            thumbView = thumbViewFactory.createThumbView(getContext());
            thumbContainer.addView(thumbView.getView());
        }

        if (thumbView != null)
        {
            thumbView.clear();
            thumbView.setImageUrl(playerConfig.getThumbUrl());
            thumbView.show();
        }

        if (videoPackLoader != null)
        {
            videoPackLoader.initialize(this.playerConfig);
        }

        // With autoplay the session starts now; otherwise it waits for play.
        if (playerConfig.isAutoplay())
        {
            activate();
        }
    }

    @Override
    public void play(boolean autoplay)
    {
        // Once the pack is ready this call does nothing; before that, each call restarts
        // activation.
        if (!videoPackReady)
        {
            if (playerConfig != null && autoplay)
            {
                // Autoplay is written into the shared config before activate, which reads it when
                // creating the OneTimeEventSender.
                playerConfig.setAutoplay(true);
            }

            activate();
        }
    }

    private void activate()
    {
        if (playerConfig != null)
        {
            // Clears any previous session, so started and videoPackReady begin false and no old
            // players remain.
            uninitialize();

            // Must be set before the pack arrives, because onVideoPackProvided discards a pack
            // unless started is true.
            started = true;

            if (activationListener != null)
            {
                activationListener.onPlayerActivated();
            }

            playerControls.initialize(playerConfig);

            broadcastManager = new PlayerBroadcastManager(this, getContext());
            broadcastManager.initialize();

            playerListener.onPlayerCreated(playerConfig);

            mediaController.initialize(playerConfig);

            playerState = new PlayerState(this, playerConfig);
            oneTimeEventSender = new OneTimeEventSender(playerConfig.isAutoplay());
            analyticsTracker =
                new AnalyticsTracker(getContext(), new ViewSize(this), playerConfig);

            String videoId = playerConfig.getVideoId();
            // A fetch already in progress is left running rather than started twice; its result is
            // still accepted, because started and analyticsTracker were just set.
            if (videoPackLoader != null && !videoPackLoader.isFetching())
            {
                videoPackLoader.start(videoId);
            }
        }
    }

    @Override
    public void onVideoPackProvided(Video videoPack)
    {
        // analyticsTracker is non-null only between activate and uninitialize, so a pack that
        // arrives after the session ended is dropped and the state is cleared.
        if (analyticsTracker != null && started)
        {
            videoPackReady = true;
            analyticsTracker.setVideoPack(videoPack);
            relatedController.setVideoPack(videoPack);
            playerControls.setMovieTitle(videoPack.getTitle());

            PlayerConfig p = this.playerConfig;
            // One builder produces both players, so they share callback, config, listener, render
            // controller and event sender, and differ only in player type.
            PlayerBuilder builder = new PlayerBuilder(getContext())
                .withPlayerCallback(this)
                .withPlayerConfig(p)
                .withPlayerListener(playerListener)
                .withRenderViewProvider(new RenderViewController(videoContainer))
                .withSingleEventControl(oneTimeEventSender)
                .withSessionId(p.getSessionId())
                .withItemExecutor(this);

            player = builder.build(PlayerUtils.getPlayerType(p, videoPack));
            adsPlayer = builder.build(PlayerType.MEDIA_PLAYER);

            PlayerConfig c = this.playerConfig;
            imaAdPlayer = new ImaAdPlayerBuilder(getContext())
                .withAdContainer(adsContainer)
                .withAdsPlayerController(adsPlayer)
                .withPlayerController(player)
                .withMediaController(mediaController)
                .withAdsControllerStateListener(playerControls)
                .withPlayerConfig(c)
                .build();

            PlayerConfig e = this.playerConfig;
            // Built after player because it needs the main player's supported formats.
            playlistController = new PlaylistControllerBuilder(getContext())
                .withSupportedFormats(player.getSupportedFormats())
                .withPlayerConfig(e)
                .withSingleEventControl(oneTimeEventSender)
                .withOnPlaylistListener(this)
                .build();
            playlistController.create(videoPack);

            // Each component registered here receives the timer's updates; a new component that
            // must follow playback time has to be added to this list.
            mediaTimer = new MediaTimer();
            mediaTimer.addOnMediaTimerListener(mediaController);
            mediaTimer.addOnMediaTimerListener(licenseView);
            mediaTimer.addOnMediaTimerListener(player);
            mediaTimer.addOnMediaTimerListener(adsPlayer);
            mediaTimer.addOnMediaTimerListener(imaAdPlayer);
            mediaTimer.addOnMediaTimerListener(subtitleView);
            mediaTimer.addOnMediaTimerListener(analyticsTracker);
            mediaTimer.addOnMediaTimerListener(relatedController);
        }
        else
        {
            uninitialize();
        }
    }

    @Override
    public void onVideoPackFailed()
    {
        // uninitialize below resets this flag to false, so after a failure the view is back in its
        // unstarted state.
        videoPackReady = true;
        uninitialize();
    }

    @Override
    public void onSubtitlesProvided(SubtitleTrack subtitleTrack)
    {
        // Before the pack is ready, or after uninitialize, player callbacks such as this one are
        // dropped.
        if (videoPackReady)
        {
            subtitleView.setSubtitles(subtitleTrack);
        }
    }

    @Override
    public void onPlaylistProvided(PlaybackQueue pq)
    {
        if (videoPackReady)
        {
            player.play(pq);
        }
    }

    @Override
    public void play(MediaItem mediaItem)
    {
        if (videoPackReady)
        {
            // The analytics item info is updated before playback begins, both for content items
            // and for ad breaks.
            analyticsTracker.setMainItemInfo(mediaItem.getMainItemInfo());
            player.play(mediaItem);
        }
    }

    @Override
    public void play(AdBreakController adBreakController)
    {
        if (videoPackReady)
        {
            analyticsTracker.setMainItemInfo(adBreakController.getMainItemInfo());
            imaAdPlayer.play(adBreakController);
        }
    }

    @Override
    public void showMessage(PlayerMessage message)
    {
        if (playerListener != null)
        {
            // The message is bound to this view as its executor before the listener shows it.
            playerListener.showMessage(message.withMessageExecutor(this));
        }
    }

    @Override
    public void onFullScreenToggled(boolean fullScreen)
    {
        if (playerListener != null)
        {
            playerListener.onFullScreenToggled(fullScreen);
        }
    }

    @Override
    public void onPlayerChanged(Player2 player, MediaItem mediaItem)
    {
        if (videoPackReady)
        {
            // Points the controls, license logos, media controller, timer and quality options at
            // the player and item that are now active.
            playerControls.onPlayerChanged(player, mediaItem);
            licenseView.show(mediaItem.getLogotypes());
            mediaController.updateMediaController(player, mediaItem, playerListener);
            mediaTimer.setPlayerController(player);
            imaAdPlayer.refreshCuePoints();
            qualityController.initialize(mediaItem);
        }
    }

    @Override
    public void onVideoStarted(MediaItem mediaItem)
    {
        if (videoPackReady)
        {
            if (thumbView != null)
            {
                // The thumbnail stays up until video actually starts; uninitialize shows it again.
                thumbView.hide();
            }
            playerControls.onVideoStarted(mediaItem);
        }
    }

    @Override
    public void onVideoEnded(MediaItem mediaItem)
    {
        if (videoPackReady)
        {
            imaAdPlayer.onVideoEnded(mediaItem, this);
            qualityController.uninitialize();
        }
    }

    @Override
    public void onPlaylistEnded()
    {
        if (videoPackReady)
        {
            mediaController.clearMediaController();

            // With related videos enabled, the session is torn down but the view stays open for
            // the related controller; otherwise the player closes, which also leaves fullscreen.
            if (playerConfig.isRelated())
            {
                uninitialize();
                relatedController.onPlaylistEnded();
            }
            else
            {
                close();
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);

        boolean sizeChanged = oldw != w || oldh != h;

        // Reports only real changes to a nonzero size: a first layout from 0x0 to 1080x608 is
        // reported, but a collapse to 0x0 is not.
        if (sizeChanged && w > 0 && h > 0)
        {
            if (playerListener != null)
            {
                playerListener.onPlayerViewSizeChange(w, h);
            }
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility)
    {
        super.onVisibilityChanged(changedView, visibility);

        if (mediaTimer != null && videoPackReady)
        {
            // Hiding the view stops the media timer, and showing it again resumes the timer.
            if (visibility == VISIBLE)
            {
                mediaTimer.resumeTimer();
            }
            else
            {
                mediaTimer.stopTimer();
            }
        }
    }

    @Override
    public void onStreamBitrateChanged(int bitrate)
    {
        if (videoPackReady)
        {
            analyticsTracker.setBitrate(bitrate);
            EventBus.send(new KropkaEvent(KropkaEventType.BITRATE_CHANGE));
        }
    }

    @Override
    public void next()
    {
        // Without a ready pack there is no playlist to advance, so the related controller is told
        // the playlist has ended.
        if (videoPackReady)
        {
            player.next();
        }
        else if (relatedController != null)
        {
            relatedController.onPlaylistEnded();
        }
    }

    public void pause()
    {
        // Three cases: a prepared player is paused and the play button is shown; a session that is
        // started but not prepared is torn down, since it cannot be paused; an idle view only
        // uninitializes the related controller.
        if (videoPackReady)
        {
            if (isPrepared())
            {
                playerControls.showPlayButton();
                mediaController.pause();
            }
            else
            {
                uninitialize();
            }
        }
        else if (started)
        {
            uninitialize();
        }
        else if (relatedController != null)
        {
            relatedController.uninitialize();
        }
    }

    public void resume()
    {
        if (videoPackReady)
        {
            playerControls.showPauseButton();
            mediaController.resume();
        }
    }

    public void stop()
    {
        // Stops playback but keeps the players, unlike uninitialize, which also releases them.
        if (videoPackReady && (adsPlayer != null && player != null))
        {
            adsPlayer.stop();
            player.stop();
        }
    }

    public boolean isPlaying()
    {
        // Relies on videoPackReady meaning both players exist; either player playing or prepared
        // counts for the whole view.
        return videoPackReady && (player.isPlaying() || adsPlayer.isPlaying());
    }

    public boolean isPrepared()
    {
        return videoPackReady && (player.isPrepared() || adsPlayer.isPrepared());
    }

    @Override
    public int getMainStreamTime()
    {
        return PlayerUtils.getMainStreamTime(player);
    }

    @Override
    public void close()
    {
        // Fullscreen is left before the listener closes its activity, and the session is torn down
        // last.
        setFullscreen(false);

        if (playerListener != null)
        {
            playerListener.closeActivity();
        }

        uninitialize();
    }

    public void setPlayerRootView(PlayerRootView rootView)
    {
        this.rootView = rootView;

        // The root view is forwarded to playerControls only when both exist; a null root is stored
        // but not forwarded.
        if (playerControls != null && rootView != null)
        {
            playerControls.setPlayerRootView(rootView);
        }
    }

    public void refreshSurface()
    {
        // Either player may be null outside a ready session, so each is checked on its own.
        if (player != null)
        {
            player.refreshSurface();
        }

        if (adsPlayer != null)
        {
            adsPlayer.refreshSurface();
        }
    }

    public void setFullscreen(boolean b)
    {
        if (playerControls != null)
        {
            playerControls.setFullscreen(b);
        }
    }

    @Override
    public Parcelable onSaveInstanceState()
    {
        Parcelable state;

        if (videoPackReady)
        {
            // Player state is saved only for a ready session, wrapped around the superclass state.
            state = playerState.saveState(super.onSaveInstanceState());
        }
        else
        {
            // nothing is kept until the video pack has been provided
            super.onSaveInstanceState();
            state = null;
        }

        return state;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state)
    {
        // Without a ready session the saved state is ignored and the superclass receives null.
        super.onRestoreInstanceState(videoPackReady ? playerState.restoreState(state) : null);
    }

    public void release()
    {
        // Session objects are released first, then the view-level controllers, and after that the
        // listed references are cleared.
        uninitialize();

        setFullscreen(false);

        PlayerUtils.release(mediaController, toolbarController, relatedController, licenseView, thumbView,
            subtitleView, playerControls, qualityController, videoPackLoader);

        mediaController = null;
        toolbarController = null;
        relatedController = null;
        subtitleView = null;
        licenseView = null;
        thumbContainer = null;
        clickableView = null;
        playButton = null;
        videoContainer = null;
        adsContainer = null;
        playerControls = null;
        qualityController = null;
        videoPackLoader = null;
        playerConfig = null;
        playerListener = null;
        rootView = null;

        // From here on initialize throws, and play and activate do nothing because playerConfig is
        // null.
        released = true;
    }

    @Override
    public void uninitialize()
    {
        if (thumbView != null)
        {
            thumbView.show();
        }

        // Only a started session owns players and registered components, so stop, the destroy
        // callback and the releases run once per activate.
        if (started)
        {
            // Must run before the players are released and nulled, because stop needs
            // videoPackReady and both players.
            stop();

            if (playerListener != null)
            {
                playerListener.onPlayerDestroyed();
            }

            PlayerUtils.uninitialize(playerControls, qualityController, toolbarController, mediaController,
                subtitleView, licenseView);
            PlayerUtils.release(playlistController, player, adsPlayer, imaAdPlayer, mediaTimer,
                analyticsTracker, broadcastManager);
        }

        // Cleared even when not started, so a second call finds nothing left to release and only
        // shows the thumbnail again.
        playlistController = null;
        player = null;
        adsPlayer = null;
        imaAdPlayer = null;
        mediaTimer = null;
        analyticsTracker = null;
        broadcastManager = null;
        oneTimeEventSender = null;

        started = false;
        videoPackReady = false;
    }
}
