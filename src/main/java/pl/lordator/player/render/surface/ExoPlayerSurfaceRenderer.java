/*
 * Adapts SimpleExoPlayer to the SurfaceRenderer contract by forwarding surfaces from the view
 * containers to the player's video output. Once release drops the player reference, every call
 * becomes a no-op.
 */
package pl.lordator.player.render.surface;

import android.view.Surface;
import android.view.SurfaceHolder;

import com.google.android.exoplayer2.SimpleExoPlayer;

/**
 * <p>SurfaceRenderer used for {@link com.google.android.exoplayer2.SimpleExoPlayer} video preparation.</p>
 */
public final class ExoPlayerSurfaceRenderer extends SurfaceRenderer {

    private SimpleExoPlayer player;

    public ExoPlayerSurfaceRenderer(final SimpleExoPlayer player) {
        this.player = player;
    }

    @Override
    public final void setSurface(final Surface surface) {
        if (player != null) {
            player.setVideoSurface(surface);
        }
    }

    @Override
    public final void setSurfaceHolder(final SurfaceHolder surfaceHolder) {
        if (player != null) {
            // An empty holder detaches video output, while a holder whose surface exists but is
            // not yet valid is ignored, leaving the previous surface attached.
            if (isSurfaceHolderEmpty(surfaceHolder)) {
                player.setVideoSurface(null);
            } else if (isSurfaceHolderValid(surfaceHolder)) {
                player.setVideoSurface(surfaceHolder.getSurface());
            }
        }
    }

    @Override
    public final void clear() {
        if (player != null) {
            player.clearVideoSurface();
        }
    }

    @Override
    public final void release() {
        // Only the reference is dropped; the player itself is not released here.
        player = null;
    }
}
