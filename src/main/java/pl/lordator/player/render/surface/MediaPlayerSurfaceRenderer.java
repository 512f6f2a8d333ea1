/*
 * Adapts android.media.MediaPlayer to the SurfaceRenderer contract: a Surface goes to setSurface
 * and a SurfaceHolder goes to setDisplay. Every call is a no-op once release has cleared the
 * player reference.
 */
package pl.lordator.player.render.surface;

import android.media.MediaPlayer;
import android.view.Surface;
import android.view.SurfaceHolder;

/**
 * <p>SurfaceRenderer used for {@link android.media.MediaPlayer} preparation.</p>
 */
public final class MediaPlayerSurfaceRenderer extends SurfaceRenderer {

    private MediaPlayer mediaPlayer;

    public MediaPlayerSurfaceRenderer(final MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }

    @Override
    public final void setSurface(final Surface surface) {
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public final void setSurfaceHolder(final SurfaceHolder surfaceHolder) {
        if (mediaPlayer != null) {
            // A missing holder or surface detaches the display, while a present but invalid
            // surface is left alone until a later callback supplies a valid one.
            if (isSurfaceHolderEmpty(surfaceHolder)) {
                mediaPlayer.setDisplay(null);
            } else if (isSurfaceHolderValid(surfaceHolder)) {
                mediaPlayer.setDisplay(surfaceHolder);
            }
        }
    }

    // nothing to do here
    @Override
    public final void clear() {
    }

    @Override
    public final void release() {
        // Drops the reference only; the MediaPlayer itself is not released here.
        mediaPlayer = null;
    }
}
