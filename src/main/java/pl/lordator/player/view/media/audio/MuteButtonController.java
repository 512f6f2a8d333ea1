/*
 * Keeps one mute flag in step across the sound button, the volume manager, the player config and
 * the toggle listener. Clicks and setMute change the flag and push it everywhere through
 * applyMuteState. onMuted and onUnmuted are called by the volume manager when the system volume
 * changes, and they update only the flag and the button. uninitialize restores sound if muted and
 * drops the config; release drops the remaining references.
 */
package pl.lordator.player.view.media.audio;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;

import pl.lordator.player.ViewIds;
import pl.lordator.player.config.PlayerConfig;
import pl.lordator.player.util.Releasable;
import pl.lordator.player.util.Uninitializable;

public final class MuteButtonController implements Releasable, Uninitializable, MuteListener {
    /**
     * Package-visible so MuteClickListener can flip it before calling applyMuteState.
     */
    boolean muted;
    private ImageButton button;
    private PlayerConfig player;
    private VolumeManager volumeManager;
    private AudioToggleListener listener;

    public MuteButtonController(final View parent, final AudioToggleListener listener) {
        this.listener = listener;
        final Context context = parent.getContext();
        volumeManager = VolumeManager.create(context, this);

        button = (ImageButton) parent.findViewById(ViewIds.sound_button);
        button.setOnClickListener(new MuteClickListener(this));
    }

    public void initialize(final PlayerConfig player) {
        this.player = player;
        // The config's stored state is applied before volumeManager.initialize, which can still
        // switch the flag to true if the music stream is already silent.
        muted = player.isMute();
        applyMuteState();
        if (volumeManager != null) {
            volumeManager.initialize();
        }
    }

    public boolean isMuted() {
        return muted;
    }

    public void setMute(final boolean muted) {
        this.muted = muted;
        applyMuteState();
    }

    @Override
    public void onMuted() {
        muted = true;
        updateButton();
    }

    @Override
    public void onUnmuted() {
        muted = false;
        updateButton();
    }

    /**
     * Order matters: the volume changes first, then the button, then the config is stored, and the
     * listener hears last. Without a config from initialize, only the storing step is skipped.
     */
    void applyMuteState() {
        updateVolume();
        updateButton();

        if (player != null) {
            player.setMute(muted);
        }

        if (listener != null) {
            listener.onAudioToggled(muted);
        }
    }

    private void updateVolume() {
        if (volumeManager != null) {
            if (muted) {
                volumeManager.mute();
            } else {
                volumeManager.unmute();
            }
        }
    }

    private void updateButton() {
        if (button != null) {
            button.setSelected(muted);
        }
    }

    @Override
    public void uninitialize() {
        // Restores the saved volume on teardown through updateVolume and updateButton only. The
        // config and listener are not told, so the stored mute preference survives.
        if (muted) {
            muted = false;
            updateVolume();
            updateButton();
        }

        if (volumeManager != null) {
            volumeManager.uninitialize();
        }

        player = null;
    }

    @Override
    public void release() {
        listener = null;
        if (volumeManager != null) {
            volumeManager.release();
            volumeManager = null;
        }
        button = null;
    }
}
