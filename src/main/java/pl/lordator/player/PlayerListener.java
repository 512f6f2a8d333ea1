/*
 * Events and requests the player sends to its host. PlayerActivity implements it with mostly empty
 * hooks, and NoOpPlayerListener ignores everything. closeActivity and showMessage ask the host to
 * act rather than report events. PlayerView wraps the host's listener in a PlayerTracker beside
 * its analytics.
 */
package pl.lordator.player;

import pl.lordator.player.config.PlayerConfig;
import pl.lordator.player.media.PlayerMessage;

public interface PlayerListener {

    void onPlayerCreated(PlayerConfig config);

    void onVideoProgressChanged(int currentSecond, int duration);

    void onVideoInfoPrepared(VideoInfo info);

    void onVideoStarted(VideoInfo info);

    void onVideoEnded(VideoInfo info);

    void onAudioToggled(boolean isMuted);

    void onFullScreenToggled(boolean isFullscreen);

    void onVideoStopped(VideoInfo info);

    void onVideoPaused(VideoInfo info);

    void onVideoResumed(VideoInfo info);

    void onVideoSkipped(VideoInfo info);

    void onVideoStartBuffering();

    void onVideoEndBuffering();

    void onVideoBitrateChange(int bitrate);

    void onVideoResolutionChange(int width, int height);

    void onPlayerViewSizeChange(int width, int height);

    void onPlayerDestroyed();

    void closeActivity();

    void showMessage(PlayerMessage messageAction);
}
