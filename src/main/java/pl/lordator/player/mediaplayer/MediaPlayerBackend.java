/*
 * Plays one MediaItem at a time through an Android MediaPlayer on behalf of BasePlayer. onPlay
 * resets the per-item state and hands the item to a PlaylistPreparer. Its onPrepared(MediaItem)
 * callback builds a fresh MediaPlayer in startPlayback, wires this object as each listener and
 * calls prepareAsync; onPrepared(MediaPlayer) then seeks and starts. The prepared, completed,
 * paused, resuming and savedPositionSec flags are shared by the pause, resume, stop and error
 * paths. backendReleased is set once by release, and from then on every callback that checks it
 * does nothing.
 */
package pl.lordator.player.mediaplayer;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import pl.lordator.player.core.BasePlayer;
import pl.lordator.player.core.ItemList;
import pl.lordator.player.core.PlayerBuilder;
import pl.lordator.player.render.capability.JellyBeanCapabilities;
import pl.lordator.player.render.surface.MediaPlayerSurfaceRenderer;
import pl.lordator.player.error.handlers.MediaPlayerErrorHandler;
import pl.lordator.player.playlist.VideoFormatType;
import pl.lordator.player.media.MediaItem;

public class MediaPlayerBackend extends BasePlayer implements MediaPlayer.OnBufferingUpdateListener,
                    MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
                    MediaPlayer.OnPreparedListener, MediaPlayer.OnVideoSizeChangedListener, PrepareListener {

    private static final String TAG3 = MediaPlayerBackend.class.getSimpleName();
    private static final VideoFormatType[] supportedContainers = { VideoFormatType.MP4, VideoFormatType.WVM_WIDEVINE };
    private MediaPlayer mediaPlayer;
    private MediaItem playlistItem;
    private PlaylistPreparer playlistPreparer;
    private StreamErrorFilter errorFilter = new StreamErrorFilter();
    private MediaPlayerErrorHandler stats = new MediaPlayerErrorHandler();
    /**
     * Holds the last percentage from onBufferingUpdate; it is reset to 0 whenever the player is
     * released.
     */
    private int bufferPercent;
    private boolean backendReleased;
    private boolean prepared;
    private boolean completed;
    /**
     * Holds the playback position in whole seconds captured by onPause. It is used as the seek
     * target on the next onPrepared and then cleared; 0 means there is none.
     */
    private int savedPositionSec;
    /**
     * Set when onPause released the player, so onResume rebuilds it and isPlaying keeps reporting
     * true in the meantime.
     */
    private boolean paused;
    /**
     * True from a rebuild in onResume until the new player starts, so isPlaying stays true across
     * the gap.
     */
    private boolean resuming;

    public MediaPlayerBackend(PlayerBuilder builder) {
        super(builder);
        playlistPreparer=new PlaylistPreparer(getContext(), this);
    }

    @Override
    public MediaItem getActualPlaylistItem() {
        return playlistItem;
    }

    @Override
    protected void onPlay(MediaItem item) {
        // After release the preparer is gone, so play requests are ignored. A position saved by an
        // earlier pause is discarded for the new item.
        if(!backendReleased) {
            savedPositionSec =0;
            completed=false;
            prepared=false;
            playlistItem=item;
            playlistPreparer.prepare(item, getSessionId());
        }
    }

    @Override
    public void onPrepared(MediaItem item) {
        if(!backendReleased) {
            startPlayback(item);
        }
    }

    private void startPlayback(MediaItem item) {
        // If this player has no container yet, recreate works on a no-op NullViewContainer.
        getRenderViewController().recreate(this);
        MediaPlayer player= createPlayer(item);
        // The new MediaPlayer is created before the old one is released. releasePlayer also stops
        // the preparer, so notifyPrepared drops any late preparation callback.
        releasePlayer();
        mediaPlayer=player;
        // The capabilities are built from the playlistItem field, not from the item argument.
        getRenderViewController().initializeRenderStrategy(this, new MediaPlayerSurfaceRenderer(mediaPlayer), new JellyBeanCapabilities(playlistItem));
        player.setOnErrorListener(this);
        player.setOnPreparedListener(this);
        player.setOnVideoSizeChangedListener(this);
        player.setOnCompletionListener(this);
        player.setOnBufferingUpdateListener(this);
        player.setScreenOnWhilePlaying(true);
        player.setOnInfoListener(this);
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);

        // prepareAsync returns at once and onPrepared(MediaPlayer) continues the work; buffering
        // is reported as started in the meantime.
        mediaPlayer.prepareAsync();
        onVideoStartBuffering();
    }

    private MediaPlayer createPlayer(MediaItem item) {
        MediaPlayer player = new MediaPlayer();
        try {
            // A failing data source is only logged, and the player is still returned.
            player.setDataSource(getContext(), item.getUri());
        }
        catch (IOException e) {
            Log.e(TAG3, "", e);
        }
        return player;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if(!backendReleased) {
            // a position saved on pause wins over the item's start position
            int seekSec;
            if(savedPositionSec >0) {
                seekSec = savedPositionSec;
            }
            else {
                seekSec = playlistItem.getSeekToSec();
            }
            // Example: a savedPositionSec of 65 gives seekTo(65000); with no saved position and an
            // item start of 0, no seek is made.
            if(seekSec>0) {
                mediaPlayer.seekTo((int) TimeUnit.SECONDS.toMillis(seekSec));
            }
            mediaPlayer.start();
            // Clearing the saved position and the resume flags here makes the next pause or the
            // next item start fresh.
            savedPositionSec =0;
            resuming=false;
            paused=false;
            prepared=true;
            completed=false;
            onVideoStarted();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if(!backendReleased) {
            // onError also sets completed, so a completion that follows an error is not reported
            // as an end.
            if(!completed) {
                onVideoEnded();
                completed=true;
            }
        }
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        if(!backendReleased) {
            // Example: a 1920x1080 video gives a ratio of about 1.778. The resolution change below
            // is reported even after release.
            getRenderViewController().setAspectRatio(this, (float) width / (float) height);
        }
        onVideoResolutionChange(width, height);
    }

    @Override
    protected void startPreBuffering() {
    }

    @Override
    public void refreshSurface() {
        getRenderViewController().refreshSurface(this);
    }

    @Override
    public void release() {
        // Set first so that callbacks checking it are ignored from here on.
        backendReleased=true;
        releasePlayer();
        if(playlistPreparer!=null) {
            playlistPreparer.release();
            playlistPreparer=null;
        }
        playlistItem=null;
        super.release();
    }

    @Override
    public void releasePlayer() {
        getRenderViewController().releaseRenderStrategy(this);
        // playlistPreparer is null after release, hence the check.
        if(playlistPreparer !=null) {
            playlistPreparer.stop();
        }
        if(mediaPlayer !=null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer =null;
        }
        prepared=false;
        bufferPercent =0;
    }

    @Override
    public long getDuration() {
        long duration=0;
        try {
            // Returns 0 before the player is prepared or when the player throws
            // IllegalStateException; getCurrentPosition below follows the same rule.
            if (isPrepared()) {
                duration = (long) mediaPlayer.getDuration();
            }
        }
        catch (IllegalStateException ex) {
            Log.e(TAG3, "", ex);
        }
        return duration;
    }

    @Override
    public long getCurrentPosition() {
        long position=0;
        try {
            if(isPrepared()) {
                position = (long) mediaPlayer.getCurrentPosition();
            }
        }
        catch (IllegalStateException ex) {
            Log.e(TAG3, "", ex);
        }
        return position;
    }

    @Override
    public boolean isPlaying() {
        // Also true while a player released on pause waits to be resumed or is being rebuilt, not
        // only while the MediaPlayer itself plays.
        return (isPrepared() && mediaPlayer.isPlaying()) || resuming || paused;
    }

    @Override
    protected boolean canPause() {
        return isPrepared() && isPlaying();
    }

    @Override
    protected void onPause(boolean releaseAfterPause) {
        // The position is truncated to whole seconds, so 65400 ms becomes 65. It is 0 when the
        // player was not prepared.
        savedPositionSec = (int) TimeUnit.MILLISECONDS.toSeconds(getCurrentPosition());
        // Releasing drops the MediaPlayer entirely, so onResume must rebuild it from playlistItem.
        if(releaseAfterPause) {
            paused=true;
            releasePlayer();
        } else {
            mediaPlayer.pause();
        }
    }

    @Override
    protected boolean canResume() {
        // && binds tighter than ||. The player is resumable when a prepared player is not playing,
        // or when the player was dropped by a releasing pause and the backend is still alive.
        return isPrepared() && !isPlaying() || mediaPlayer == null && !backendReleased;
    }

    @Override
    protected void onResume(boolean recreate) {
        if (paused || recreate) {
            // the player was released on pause, so it has to be built again
            resuming=true;
            startPlayback(playlistItem);
        } else {
            // Otherwise the view is refreshed and the paused player continues from where it
            // stopped.
            getRenderViewController().refresh(this);
            if(mediaPlayer!=null) {
                mediaPlayer.start();
            }
        }
    }


    @Override
    protected boolean canStop() {
        return isPrepared();
    }

    @Override
    protected void onStop() {
        // prepared is cleared first, so position and duration read 0 after stopping.
        prepared=false;
        mediaPlayer.stop();
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        bufferPercent =percent;
    }

    @Override
    public int getBufferPercentage() {
        return bufferPercent;
    }

    @Override
    public void seekTo(long l) {
        if(isPrepared()) {
            // l is in milliseconds, as MediaPlayer.seekTo expects, and is narrowed to int. A
            // target that canSeekTo rejects ends the video instead of seeking.
            if (canSeekTo(l)) {
                mediaPlayer.seekTo((int) l);
            } else {
                onVideoEnded();
            }
        }
    }

    @Override
    public boolean isPrepared() {
        return prepared && mediaPlayer !=null && !backendReleased;
    }

    @Override
    public ItemList getSupportedFormats() {
        return new ItemList(supportedContainers);
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        switch(what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                onVideoStartBuffering();
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                onVideoStopBuffering();
                break;

        }
        // Returning false tells MediaPlayer the info was not handled; only buffering start and end
        // are forwarded.
        return false;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // stats records every error before any decision is taken.
        stats.onError(mp, what, extra);
        // Adverts, and the case of no current item, skip straight to the next item.
        if (playlistItem != null && !playlistItem.isAdvert()) {
            // a transient stream error restarts playback of the same item
            if(errorFilter.isStreamErrorOccurred(extra)) {
                // StreamErrorFilter limits these restarts to one per 10 seconds. The early return
                // skips the flag updates below, so completed is not set for the restarted item.
                startPlayback(getActualPlaylistItem());
                return false;
            }
            else {
                // getCurrentPosition is 0 when nothing has played or the player is not prepared,
                // and that case is treated as a format error. A later failure before completion
                // counts as a connection error.
                if (getCurrentPosition() == 0) {
                    onVideoFormatError();
                } else if (!completed) {
                    onConnectionError();
                }
            }
        }
        else {
            next();
        }
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        prepared=false;
        completed=true;
        return true;
    }

}
