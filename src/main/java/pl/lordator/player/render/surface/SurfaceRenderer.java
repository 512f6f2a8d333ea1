package pl.lordator.player.render.surface;

import android.view.Surface;
import android.view.SurfaceHolder;

import pl.lordator.player.util.Releasable;

/**
 * SurfaceRenderer prepares media to be rendered in a {@link pl.lordator.player.render.view.ViewContainer}.
 * It can be set on {@link android.media.MediaPlayer}, {@link com.google.android.exoplayer2.SimpleExoPlayer} or any other {@link Surface} based object.
 */
public abstract class SurfaceRenderer implements Releasable {

    /**
     * Sets provided surface to the video player.
     *
     * @param surface client surface associated with SurfaceTexture.
     */
    public abstract void setSurface(final Surface surface);

    /**
     * Sets provided surface holder to the video player or clean and detaches surface from player if surface holder is empty.
     *
     * @param surfaceHolder client holder that creates a Surface based on defined parameters.
     */
    public abstract void setSurfaceHolder(final SurfaceHolder surfaceHolder);

    /**
     * Clears renderer from the content.
     */
    public abstract void clear();

    /**
     * Verifies if surface holder or its surface is missing.
     *
     * @param surfaceHolder video holder instance
     *
     * @return true if provided surface holder is empty
     */
    protected boolean isSurfaceHolderEmpty(final SurfaceHolder surfaceHolder) {
        // True for a null holder or a holder whose surface is null, so callers can detach video
        // output before checking validity.
        return surfaceHolder == null || surfaceHolder.getSurface() == null;
    }

    /**
     * Verifies if surface holder has a valid surface.
     *
     * @param surfaceHolder video holder instance
     *
     * @return true if provided surface holder is not empty and is valid
     */
    protected boolean isSurfaceHolderValid(final SurfaceHolder surfaceHolder) {
        // Not null-safe for the surface: a holder returning a null surface would throw here, so
        // callers check isSurfaceHolderEmpty first.
        return surfaceHolder != null && surfaceHolder.getSurface().isValid();
    }
}
