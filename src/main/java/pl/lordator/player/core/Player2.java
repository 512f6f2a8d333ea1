/*
 * Contract for a video player: playback control, state and position queries, timer updates through
 * MediaTimerListener, and release through Releasable.
 */
package pl.lordator.player.core;

import pl.lordator.player.controls.visibility.ControlsPolicy;
import pl.lordator.player.playlist.PlaybackQueue;
import pl.lordator.player.media.MediaItem;
import pl.lordator.player.timer.MediaTimerListener;
import pl.lordator.player.util.Releasable;

public interface Player2 extends MediaTimerListener, Releasable {

    /**
     * BasePlayer reads this for every event it sends and checks it for null in several handlers.
     */
    MediaItem getActualPlaylistItem();

    void play(MediaItem item);

    void play(PlaybackQueue playlist);

    void releasePlayer();

    void seekTo(long newPosition);

    void next();

    void pause(boolean fromUser);

    void resume(boolean fromUser);

    void stop();

    boolean isPlaying();

    boolean isBuffering();

    boolean isPrepared();

    long getCurrentPosition();

    long getDuration();

    ItemList getSupportedFormats();

    void refreshSurface();

    int getBufferPercentage();

    ControlsPolicy getConfiguration();
}
