package pl.lordator.player.view.media.audio;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;

/**
 * Mutes through the platform's stream mute (API 23 and later), so the music volume level is kept;
 * a mute change made on the device is reported to the listener.
 */
@TargetApi(Build.VERSION_CODES.M)
public final class MarshmallowVolumeManager extends VolumeManager {
    private AudioManager audioManager;
    private MuteListener muteListener;
    private Context context;
    /**
     * Last state reported or set. mute and unmute update it, so their own change is not echoed to
     * the listener.
     */
    private boolean lastMuted;
    /**
     * new Handler() binds to the constructing thread's Looper. Build this on a thread with one
     * (the main thread), or the constructor throws. onChange runs on that thread.
     */
    private final ContentObserver observer = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            // Any settings change fires this observer; only a change of the mute state is reported.
            if (audioManager != null && muteListener != null) {
                boolean muted = audioManager.isStreamMute(AudioManager.STREAM_MUSIC);
                if (muted != lastMuted) {
                    lastMuted = muted;
                    if (muted) {
                        muteListener.onMuted();
                    } else {
                        muteListener.onUnmuted();
                    }
                }
            }
        }
    };

    public MarshmallowVolumeManager(final Context context, final MuteListener muteListener) {
        this.context = context;
        this.muteListener = muteListener;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    public void initialize() {
        if (context != null) {
            final ContentResolver resolver = context.getContentResolver();
            // Descendants are included, so a change to any Settings.System entry fires onChange.
            resolver.registerContentObserver(Settings.System.CONTENT_URI, true, observer);
        }
        if (audioManager != null && muteListener != null) {
            lastMuted = audioManager.isStreamMute(AudioManager.STREAM_MUSIC);
            // A stream already muted on start is reported so the button matches the device.
            if (lastMuted) {
                muteListener.onMuted();
            }
        }
    }

    @Override
    public void uninitialize() {
        if (context != null) {
            context.getContentResolver().unregisterContentObserver(observer);
        }
    }

    @Override
    public void mute() {
        if (audioManager != null) {
            // ADJUST_MUTE needs API 23. Flags 0 means no volume UI is shown.
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_MUTE, 0);
            lastMuted = true;
        }
    }

    @Override
    public void unmute() {
        if (audioManager != null) {
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_UNMUTE, 0);
            lastMuted = false;
        }
    }

    @Override
    public void release() {
        // After release, initialize, mute and unmute do nothing, because their fields are null.
        uninitialize();
        audioManager = null;
        context = null;
        muteListener = null;
    }
}
