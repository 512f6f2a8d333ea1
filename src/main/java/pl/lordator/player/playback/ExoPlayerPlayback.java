/*
 * Drives ExoPlayer on behalf of BasePlayer: play, pause, resume, stop and seek calls become calls
 * on a SimpleExoPlayer, and ExoPlayer state events become BasePlayer callbacks. onPlay either
 * adopts a second player that startPreBuffering prepared for the next item, when the URIs match,
 * or builds a new one through createPlayer, which fits a Widevine DRM session manager, and
 * prepares a media source picked by format type. Both players share one track selector, bandwidth
 * meter, HTTP data source factory and handler. The prepared and released flags gate queries and
 * events: prepared turns true only on the first ready state with playWhenReady, and released stops
 * further playback once release has run.
 */
package pl.lordator.player.playback;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.FrameworkMediaCrypto;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;

import pl.lordator.analytics.platform.Platform;
import pl.lordator.analytics.request.SessionUrlModifier;
import pl.lordator.player.core.BasePlayer;
import pl.lordator.player.core.ItemList;
import pl.lordator.player.core.PlayerBuilder;
import pl.lordator.player.render.capability.DrmCapabilities;
import pl.lordator.player.render.surface.ExoPlayerSurfaceRenderer;
import pl.lordator.player.drm.DrmRequestFactory;
import pl.lordator.player.drm.WidevineDrmCallback;
import pl.lordator.player.playlist.VideoFormatType;
import pl.lordator.player.media.MediaItem;

import java.util.concurrent.TimeUnit;

/**
 * <p>
 * <b>ExoPlayerPlayback</b> is wrapper for Google ExoPlayer
 */
public class ExoPlayerPlayback extends BasePlayer implements ExoPlayer.EventListener, SimpleExoPlayer.VideoListener, BitrateChangeListener {

    private static final String TAG = ExoPlayerPlayback.class.getSimpleName();
    /**
     * Format list handed out by getSupportedFormats; the constructor replaces it with a longer
     * list when the configuration supports ultra HD.
     */
    private static VideoFormatType[] supportedFormats = {VideoFormatType.MPD_CENC, VideoFormatType.MPD, VideoFormatType.ISM, VideoFormatType.MP4, VideoFormatType.HLS};

    /**
     * Player that is attached to the render view and receives this object's listener calls; null
     * before the first play and after releasePlayer.
     */
    private SimpleExoPlayer player;
    /**
     * Player prepared ahead of time for nextItem; it is not given this object as listener until
     * attachPlayer adopts it, so its state events are not seen here while it buffers.
     */
    private SimpleExoPlayer nextPlayer;
    /**
     * Set only by the first STATE_READY with playWhenReady in onPlayerStateChanged; cleared by
     * onStop and releasePlayer, which makes the position, duration and buffer getters return 0.
     */
    private boolean prepared;
    /**
     * Set once by release and not reset in this class; onPlay, startPreBuffering, isPrepared and
     * onPlayerStateChanged all check it.
     */
    private boolean released;
    /**
     * Lets isPlaying report true while a DRM item is being prepared again after a user resume;
     * isMovie clears it.
     */
    private boolean drmResumePending;
    private MediaItem currentItem;
    private MediaItem nextItem;
    /**
     * Whole seconds saved by onPause; isMovie prefers it over the item's own seek offset and then
     * zeroes it, and onPlay zeroes it so a new item never inherits it.
     */
    private int resumePositionSec;

    private DefaultTrackSelector trackSelector;
    /**
     * One meter feeds both the adaptive track selection and the data sources, so bandwidth
     * measured on one player carries over to players created later.
     */
    private DefaultBandwidthMeter bandwidthMeter;
    private HttpDataSource.Factory dataSourceFactory;
    /**
     * Created with no Looper argument, so Android binds it to the thread that constructs this
     * object; media source and DRM events are posted there.
     */
    private Handler handler;
    /**
     * Receives media source and DRM events; it is given this object as its bitrate listener, so
     * downstream format changes come back through onStreamBitrateChanged.
     */
    private PlaybackEventLogger eventLogger;

    public ExoPlayerPlayback(PlayerBuilder bulder) {
        super(bulder);
        bandwidthMeter = new DefaultBandwidthMeter();
        trackSelector = new DefaultTrackSelector(new AdaptiveTrackSelection.Factory(bandwidthMeter));
        dataSourceFactory = new DefaultHttpDataSourceFactory(Util.getUserAgent(context, "ExoPlayer"), bandwidthMeter);
        handler = new Handler();
        eventLogger = new PlaybackEventLogger(this);

        // advanced formats
        if (playerConfig.isUltraHdSupported()) {
            // UHD variants are listed before their plain counterparts, with MPD_CENC still first.
            supportedFormats = new VideoFormatType[]{
                    VideoFormatType.MPD_CENC,
                    VideoFormatType.MPD_UHD,
                    VideoFormatType.ISM_UHD,
                    VideoFormatType.MP4_UHD,
                    VideoFormatType.MPD,
                    VideoFormatType.ISM,
                    VideoFormatType.MP4,
                    VideoFormatType.HLS};
        }
    }

    @Override
    public MediaItem getActualPlaylistItem() {
        return currentItem;
    }

    /**
     * Each player gets a DRM session manager built for that item, which may be null, while the
     * track selector is shared by every player created here.
     */
    private SimpleExoPlayer createPlayer(MediaItem item) {
        DrmSessionManager<FrameworkMediaCrypto> drmSessionManager = createDrmSessionManager(item);
        DefaultRenderersFactory renderer = new DefaultRenderersFactory(context, drmSessionManager, 0);
        return ExoPlayerFactory.newSimpleInstance(renderer, trackSelector);
    }

    @Override
    protected void onPlay(MediaItem item) {
        // After release, play requests are ignored.
        if (!released) {
            currentItem = item;
            resumePositionSec = 0;

            // Example: after pre-buffering item B, onPlay(B) finds nextItem's URI equal to B's and
            // reuses nextPlayer; onPlay(C) prepares from scratch. The comparison uses the URIs
            // before the session ID is added.
            boolean useNextPlayer = nextItem != null && item != null && nextItem.getUri().equals(item.getUri());
            if (useNextPlayer) {
                // attachPlayer releases the current player before adopting the pre-buffered one;
                // nextPlayer is cleared so that release does not later release the now-current
                // player a second time.
                attachPlayer(nextPlayer);
                nextPlayer = null;
                nextItem = null;
                // No prepare or start-buffering call here, because this player was already
                // prepared by startPreBuffering.
                isMovie();
            } else {
                prepareItem(item);
            }
        }
    }

    /**
     * currentItem must be set first, since attachPlayer reads it for DrmCapabilities; the player
     * is attached, so its listener is registered, before prepare starts producing state events,
     * and isMovie needs the player field set.
     */
    private void prepareItem(MediaItem item) {
        attachPlayer(createPlayer(item));
        player.prepare(createMediaSource(item));
        isMovie();
        onVideoStartBuffering();
    }

    private MediaSource createMediaSource(MediaItem item) {
        // Both the current and the pre-buffered player build their URL through this method, so
        // each request carries the session ID.
        String url = new SessionUrlModifier(getSessionId(), Platform.ANDROID).modifiedUrl(item.getUri().toString()); // add play session
        // Wraps the shared HTTP factory so that local schemes such as file or content URIs are
        // also read, while HTTP goes through the shared factory and meter.
        DefaultDataSourceFactory mediaDataSourceFactory = new DefaultDataSourceFactory(context, bandwidthMeter, dataSourceFactory);
        Uri uri = Uri.parse(url);
        MediaSource mediaSource;

        // Example: MPD_UHD builds a DASH source and ISM_UHD a SmoothStreaming one; MP4 and MP4_UHD
        // fall to the default progressive extractor source. A null format type throws
        // NullPointerException at the switch.
        switch (item.getFormatType()) {
            case MPD_CENC:
            case MPD_UHD:
            case MPD:
                mediaSource = new DashMediaSource(uri, mediaDataSourceFactory,
                        new DefaultDashChunkSource.Factory(mediaDataSourceFactory), handler, eventLogger);
                break;
            case ISM_UHD:
            case ISM:
                mediaSource = new SsMediaSource(uri, mediaDataSourceFactory,
                        new DefaultSsChunkSource.Factory(mediaDataSourceFactory), handler, eventLogger);
                break;
            case HLS:
                mediaSource = new HlsMediaSource(uri, mediaDataSourceFactory, handler, eventLogger);
                break;
            default:
                mediaSource = new ExtractorMediaSource(uri, mediaDataSourceFactory,
                        new DefaultExtractorsFactory(), handler, eventLogger);
                break;
        }
        return mediaSource;
    }

    /**
     * Sets the start position and starts playback. Example: paused at 95 s and then prepared
     * again, it seeks to 95000 ms; with no saved position it uses the item's seek offset, and zero
     * means no seek.
     */
    private void isMovie() {
        int seconds = resumePositionSec > 0 ? resumePositionSec : currentItem.getSeekToSec();
        if (seconds > 0) {
            player.seekTo(TimeUnit.SECONDS.toMillis(seconds)); // resume
        }
        player.setPlayWhenReady(true); // autoplay
        resumePositionSec = 0;

        //reset last drm state
        drmResumePending = false;
    }

    private void attachPlayer(SimpleExoPlayer newPlayer) {
        // Surfaces are recreated and the old player, along with its render strategy, is released
        // before the new player takes the field, so one player at a time is bound to the render
        // view.
        getRenderViewController().recreate(this); // recreate surfaces
        releasePlayer();

        player = newPlayer;
        // currentItem supplies the DRM capabilities, so it must be updated before this is called,
        // as onPlay does.
        getRenderViewController().initializeRenderStrategy(this,
                new ExoPlayerSurfaceRenderer(newPlayer),
                new DrmCapabilities(currentItem));
        newPlayer.addListener(this);
        newPlayer.setVideoListener(this);
    }

    @Override
    protected void startPreBuffering() {
        new StringBuilder("startPreBuffering ").append(!released && currentItem != null && currentItem.hasNext());
        // Pre-buffers only when the controller is live, a current item exists and that item
        // reports a next one.
        if (!released && currentItem != null && currentItem.hasNext()) {
            nextItem = currentItem.getNext();
            // Any earlier pre-buffered player is released, so at most one next player is held at a
            // time.
            if (nextPlayer != null) {
                nextPlayer.release();
            }
            nextPlayer = createPlayer(nextItem);
            // playWhenReady keeps its ExoPlayer default of false, so this player loads without
            // starting playback until onPlay adopts it.
            nextPlayer.prepare(createMediaSource(nextItem));
        }
    }

    /**
     * Returns null when no DRM session is set up, and the renderers then play clear content only.
     */
    private DrmSessionManager<FrameworkMediaCrypto> createDrmSessionManager(MediaItem item) {
        // Example: on API 17 a clear item gets null, while a DRM item still tries to build a
        // manager; on API 18 or higher every item, clear or not, gets a Widevine manager if the
        // device supports it.
        if (Util.SDK_INT < 18 && !item.hasDrm()) {
            return null; // no DRM session for clear items below API 18
        }

        // License requests are built for this item and the current session ID, and are sent
        // through the shared HTTP data source factory.
        WidevineDrmCallback drmCallback = new WidevineDrmCallback(
                DrmRequestFactory.create(item, getSessionId()), dataSourceFactory);
        DrmSessionManager<FrameworkMediaCrypto> manager = null;
        try {
            // The null argument means no extra key request parameters; the manager reports DRM
            // errors to eventLogger on the shared handler.
            manager = new DefaultDrmSessionManager<>(C.WIDEVINE_UUID,
                    FrameworkMediaDrm.newInstance(C.WIDEVINE_UUID), drmCallback,
                    null, handler, eventLogger);
        } catch (UnsupportedDrmException e) {
            // use clear no drm player
        }
        return manager;
    }

    @Override
    public void refreshSurface() {
        getRenderViewController().refreshSurface(this);
    }

    @Override
    public void release() {
        // Set first, so that state events arriving while players are torn down are ignored by
        // onPlayerStateChanged.
        released = true;
        releasePlayer();
        if (nextPlayer != null) {
            nextPlayer.release();
            nextPlayer = null;
        }
        currentItem = null;
        super.release();
    }

    @Override
    public void releasePlayer() {
        // Can run with no attached player, in which case only the render strategy is released;
        // nextPlayer is not touched here, only in release.
        if (getRenderViewController() != null) {
            getRenderViewController().releaseRenderStrategy(this); //release surfaces
        }
        if (player != null) {
            player.removeListener(this);
            player.release();
            player = null;
            prepared = false;
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        if (getRenderViewController() != null) {
            // Example: 1920x1080 with pixel ratio 1.0 gives about 1.778; 1440x1080 with ratio
            // 1.333 gives the same; a height of 0 gives 1.
            float aspectRatio = height == 0 ? 1 : (width * pixelWidthHeightRatio) / height;
            getRenderViewController().setAspectRatio(this, aspectRatio);
        }
        // The resolution is reported even when no render view controller exists.
        onVideoResolutionChange(width, height);
    }

    @Override
    public void onRenderedFirstFrame() {
        //N/A
    }

    @Override
    public void onStreamBitrateChanged(int bitrate) {
        super.onStreamBitrateChanged(bitrate);
    }

    @Override
    public long getDuration() {
        // ExoPlayer reports an unknown duration as a negative value (C.TIME_UNSET), which the
        // positive check turns into 0.
        return isPrepared() && player.getDuration() > 0 ? player.getDuration() : 0;
    }

    @Override
    public long getCurrentPosition() {
        return isPrepared() ? player.getCurrentPosition() : 0;
    }

    @Override
    public boolean isPlaying() {
        // While drmResumePending is set, this reports playing even though isPrepared is false.
        return (isPrepared() && player.getPlayWhenReady()) || drmResumePending;
    }

    @Override
    protected boolean canPause() {
        return isPrepared() && isPlaying();
    }

    @Override
    protected void onPause(boolean fromUser) {
        // The position is cut to whole seconds, e.g. 95900 ms is saved as 95; it is only applied
        // if the item is later prepared again through isMovie.
        resumePositionSec = (int) TimeUnit.MILLISECONDS.toSeconds(getCurrentPosition());
        player.setPlayWhenReady(false);
    }

    @Override
    protected boolean canResume() {
        return isPrepared() && !isPlaying();
    }

    @Override
    protected void onResume(boolean fromUser) {
        // Resuming a DRM item by user action rebuilds the player from the saved position; a
        // non-user resume, or a clear item, resumes the existing player in place.
        if (fromUser && currentItem.hasDrm()) {
            drmResumePending = true; // wait for prepare
            prepareItem(currentItem);
        } else { // resume all or none drm items
            getRenderViewController().refresh(this); // refresh the render view before resuming
            player.setPlayWhenReady(true);
        }
    }

    @Override
    protected boolean canStop() {
        return isPrepared();
    }

    @Override
    protected void onStop() {
        // releasePlayer also clears the flag, but only when a player is set; clearing it first
        // makes isPrepared false in every case.
        prepared = false;
        player.setPlayWhenReady(false);
        releasePlayer();
    }

    @Override
    public int getBufferPercentage() {
        return isPrepared() ? player.getBufferedPercentage() : 0;
    }

    @Override
    public void seekTo(long msec) {
        if (isPrepared()) {
            // When canSeekTo rejects the target, the video is reported as ended instead of
            // seeking; nothing happens before the player is prepared.
            if (canSeekTo(msec)) {
                player.seekTo(msec);
            } else {
                onVideoEnded();
            }
        }
    }

    @Override
    public boolean isPrepared() {
        // All three must hold, so a released instance never counts as prepared, even if the flag
        // was left set.
        return prepared && player != null && !released;
    }


    @Override
    public ItemList getSupportedFormats() {
        // Wraps the static format list as it stands when called, including the UHD list if a
        // constructor replaced it.
        return new ItemList(supportedFormats);
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest) {
        //not used
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        //not used
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        //not used
    }

    /**
     * Example: BUFFERING, then READY with playWhenReady, gives start buffering, then prepared with
     * started and stop buffering; a later BUFFERING and READY give start and stop buffering. READY
     * without playWhenReady before prepared only reports stop buffering.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

        if (released) {
            return;
        }

        if (playbackState == ExoPlayer.STATE_READY && playWhenReady && !prepared) {
            prepared = true;
            onVideoStarted();
            onVideoStopBuffering();
        } else if (playbackState == ExoPlayer.STATE_BUFFERING && !prepared) {
            onVideoStartBuffering();
        } else if (playbackState == ExoPlayer.STATE_ENDED && playWhenReady) {
            // ENDED counts as the video ending only while playWhenReady is true.
            onVideoEnded();
        } else if (playbackState == ExoPlayer.STATE_BUFFERING) {
            onVideoStartBuffering();
        } else if (playbackState == ExoPlayer.STATE_READY) {
            onVideoStopBuffering();
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // Every playback exception is reported as a connection error, whatever its type.
        onConnectionError();
    }

    @Override
    public void onPositionDiscontinuity() {
        //not used
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        //not used
    }
}
