/*
 * Rechecks the music stream volume on every system settings change, because LegacyVolumeManager
 * registers it for all of Settings.System and its descendants.
 */
package pl.lordator.player.view.media.audio;

import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;

final class VolumeObserver extends ContentObserver {
    final LegacyVolumeManager manager;

    VolumeObserver(LegacyVolumeManager manager, final Handler handler) {
        super(handler);
        this.manager = manager;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);

        if (manager.audioManager != null) {
            final int currentVolume = manager.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

            // Comparing with lastVolume skips settings changes that left the volume alone; for
            // example, a change from 5 to 5 is ignored.
            if (manager.lastVolume != currentVolume) {
                manager.lastVolume = currentVolume;

                if (manager.muteListener != null) {
                    if (currentVolume == 0) {
                        // The volume already reached 0 from outside, so mute finds nothing to
                        // save. The listener then marks the button as muted.
                        manager.mute();
                        manager.muteListener.onMuted();
                    } else {
                        // Any non-zero volume counts as unmuted. unmute runs first and restores a
                        // level only if one was saved, then the listener clears the button.
                        manager.unmute();
                        manager.muteListener.onUnmuted();
                    }
                }
            }
        }
    }
}
