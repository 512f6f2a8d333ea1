/*
 * Contract through which the player reports lifecycle and playback changes to a stream measurement
 * backend: lifecycle hooks, a config update, and logging calls for new items, generic events,
 * resolution, quality, volume and close.
 */
package pl.lordator.player.gemius;

import android.os.Bundle;

import com.gemius.sdk.stream.Player.EventType;

import pl.lordator.player.VideoInfo;
import pl.lordator.player.config.PlayerConfig;

public interface EventListener {

    void onCreate(Bundle savedState);

    void onStartPlaying();

    void onStopPlaying();

    void onPlayerConfigProvided(PlayerConfig config);

    void logEvent(EventType eventType);

    void logEvent(EventType eventType, VideoInfo currentVideoInfo);

    void logNewEvent(VideoInfo videoInfo);

    void logChangeResolutionEvent(int resolutionX, int resolutionY);

    void logChangeQualityEvent(int qualityX, int qualityY);

    void logVolumeChangeEvent(boolean isMuted);

    void logCloseEvent();
}
