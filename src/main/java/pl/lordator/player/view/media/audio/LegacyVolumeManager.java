/*
 * Mutes and unmutes the music stream by setting its volume to zero and later restoring the saved
 * level. It also watches system settings so that volume changes made outside the player reach the
 * mute listener. The VolumeObserver registered in initialize reads audioManager, lastVolume and
 * muteListener directly and calls mute and unmute, which is why those fields are package-visible.
 * release calls uninitialize and then clears the references, after which the observer's null check
 * on audioManager makes it do nothing.
 */
package pl.lordator.player.view.media.audio;

import android.content.ContentResolver;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.provider.Settings;

public final class LegacyVolumeManager extends VolumeManager {
    /**
     * Volume held from before muting; 0 means there is nothing to restore, so unmute does nothing.
     */
    private int savedVolume;
    AudioManager audioManager;
    MuteListener muteListener;
    int lastVolume;

    private Context context;
    private VolumeObserver observer;

    public LegacyVolumeManager(final Context context, final MuteListener muteListener) {
        this.context = context;
        this.muteListener = muteListener;

        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        observer = new VolumeObserver(this, new Handler());
    }

    @Override
    public void initialize() {
        if (context != null) {
            final ContentResolver resolver = context.getContentResolver();
            resolver.registerContentObserver(Settings.System.CONTENT_URI, true, observer);
        }

        if (audioManager != null && muteListener != null) {
            lastVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            // A stream that is already silent at start counts as muted, so the listener shows the
            // button as muted from the outset.
            if (lastVolume == 0) {
                muteListener.onMuted();
            }
        }
    }

    @Override
    public void uninitialize() {
        if (context != null) {
            final ContentResolver resolver = context.getContentResolver();
            resolver.unregisterContentObserver(observer);
        }
    }

    @Override
    public void mute() {
        if (audioManager != null) {
            int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (volume > 0) {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                // Saved only when the volume was above zero, so a second mute keeps the first
                // level: with the volume at 7, mute saves 7, and another mute sees 0 and leaves 7
                // saved.
                savedVolume = volume;
            }
        }
    }

    @Override
    public void unmute() {
        if (audioManager != null && savedVolume > 0) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
            // Reset so that a later unmute with nothing newly saved does not force the old level
            // back.
            savedVolume = 0;
        }
    }

    @Override
    public void release() {
        uninitialize();

        audioManager = null;
        context = null;
        muteListener = null;
    }
}
