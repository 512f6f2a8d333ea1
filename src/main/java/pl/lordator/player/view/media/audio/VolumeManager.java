/*
 * Base for objects that silence and restore audio. create returns MarshmallowVolumeManager when
 * PlayerUtils.isMarshmallow reports true and LegacyVolumeManager otherwise, handing both the same
 * mute listener.
 */
package pl.lordator.player.view.media.audio;

import android.content.Context;

import pl.lordator.player.util.PlayerUtils;
import pl.lordator.player.util.Releasable;
import pl.lordator.player.util.Uninitializable;

public abstract class VolumeManager implements Releasable, Uninitializable {
    public static VolumeManager create(Context context, MuteListener muteListener) {
        if (PlayerUtils.isMarshmallow()) {
            return new MarshmallowVolumeManager(context, muteListener);
        }
        return new LegacyVolumeManager(context, muteListener);
    }

    public abstract void initialize();
    public abstract void mute();
    public abstract void unmute();
}
