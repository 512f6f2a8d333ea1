/*
 * Watches content changes. On each one it copies the music stream volume into GemiusLogger.volume
 * and logs CHANGE_VOL through that logger. The logger also calls getCurrentVolume itself to seed
 * or restore its cached level.
 */
package pl.lordator.player.gemius;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;

import com.gemius.sdk.stream.Player.EventType;

public final class VolumeObserver extends ContentObserver {

    final GemiusLogger logger;

    private final AudioManager audioManager;

    public VolumeObserver(GemiusLogger logger, Context context, Handler handler) {
        super(handler);
        this.logger = logger;
        audioManager = ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE));
    }

    @Override
    public final boolean deliverSelfNotifications() {
        return false;
    }

    @Override
    public final void onChange(boolean selfChange) {
        logger.volume = getCurrentVolume();
        logger.logEvent(EventType.CHANGE_VOL);
    }

    public final int getCurrentVolume() {
        // The music stream index times ten, so an index of 7 gives 70.
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 10;
    }
}
