/*
 * Implements EventListener with empty bodies, so callers can always hold a listener and still get
 * no measurement. Every call, including onCreate and the log methods, returns at once with no SDK
 * Player, no volume observer registration and no side effects. The class is final and stateless.
 */
package pl.lordator.player.gemius;

import android.os.Bundle;

import com.gemius.sdk.stream.Player.EventType;

import pl.lordator.player.VideoInfo;
import pl.lordator.player.config.PlayerConfig;

public final class NoOpEventListener implements EventListener {

    @Override
    public void onCreate(Bundle savedState) {
    }

    @Override
    public void onStartPlaying() {
    }

    @Override
    public void onStopPlaying() {
    }

    @Override
    public void onPlayerConfigProvided(PlayerConfig config) {
    }

    @Override
    public void logEvent(EventType eventType) {
    }

    @Override
    public void logEvent(EventType eventType, VideoInfo currentVideoInfo) {
    }

    @Override
    public void logNewEvent(VideoInfo videoInfo) {
    }

    @Override
    public void logChangeResolutionEvent(int resolutionX, int resolutionY) {
    }

    @Override
    public void logChangeQualityEvent(int qualityX, int qualityY) {
    }

    @Override
    public void logVolumeChangeEvent(boolean isMuted) {
    }

    @Override
    public void logCloseEvent() {
    }
}
