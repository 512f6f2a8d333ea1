/*
 * Renders video through a TextureView, wrapping its SurfaceTexture in a Surface that is handed to
 * a SurfaceRenderer. The container keeps the first available SurfaceTexture in a field. When the
 * view destroys its texture, the container tells the view not to free it and sets refreshPending.
 * refreshSurface later puts that same texture back into the view, so the player's Surface survives
 * the view being detached and reattached. initializePlayerRenderer registers the listener and
 * attaches at once if the view is ready, while release frees the Surface, the kept texture and the
 * renderer.
 */
package pl.lordator.player.render.view;

import android.annotation.TargetApi;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;

import pl.lordator.player.core.BasePlayer;
import pl.lordator.player.render.surface.SurfaceRenderer;
import pl.lordator.player.util.PlayerUtils;

/**
 * {@link TextureView} video rendering strategy.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public final class TextureViewContainer extends ViewContainer implements TextureView.SurfaceTextureListener {

    private TextureView textureView;
    private SurfaceRenderer renderer;
    /**
     * The texture currently feeding the player; while it is non-null, onSurfaceTextureAvailable
     * does not attach another one.
     */
    private SurfaceTexture surfaceTexture;
    private Surface surface;
    /**
     * Set when the view dropped its texture while this container kept it, and cleared once the
     * texture is put back or a new Surface is created.
     */
    private boolean refreshPending;

    public TextureViewContainer(final BasePlayer playerInstance, final AspectRatioFrameLayout container) {
        super(playerInstance, container);
        createView();
    }

    /**
     * {@inheritDoc}<br/>
     * <p><b>Note:</b> If TextureView is not yet available, surface is attached later in {@link TextureView.SurfaceTextureListener#onSurfaceTextureAvailable(SurfaceTexture, int, int)}.
     */
    @Override
    public final void initializePlayerRenderer(final SurfaceRenderer renderer) {
        this.renderer = renderer;

        // Requires a view made by createView; with a null frame, no view exists and this call
        // throws.
        textureView.setSurfaceTextureListener(this);
        if (textureView.isAvailable()) {
            attachSurfaceTexture(textureView.getSurfaceTexture());
        } else if (surfaceTexture != null) {
            // A texture kept from earlier goes back into the view only if refreshPending is set.
            refreshSurface();
        }
    }

    private void attachSurfaceTexture(SurfaceTexture oessurfaceTexture) {
        surfaceTexture = oessurfaceTexture;
        if (renderer != null) {
            // The earlier Surface is freed before the texture is wrapped again, so the player is
            // never left holding two Surfaces from this container.
            releaseSurface();
            surface = new Surface(surfaceTexture);
            renderer.setSurface(surface);
            refreshPending = false;
        }
    }

    /**
     * {@inheritDoc}<br/>
     * <p><b>Note:</b> Reattaches the kept SurfaceTexture to the view after the view's texture was destroyed.</p>
     */
    @Override
    public final void refreshSurface() {
        if (textureView != null && surfaceTexture != null && refreshPending) {
            textureView.setSurfaceTexture(surfaceTexture);
            refreshPending = false;
        }
    }

    @Override
    public final void releasePlayerRenderer() {
        if (textureView != null) {
            textureView.setSurfaceTextureListener(null);
        }
        refreshPending = false;
        // The texture is forgotten without being released, which is why release reads it before
        // calling this method.
        surfaceTexture = null;
    }

    @Override
    public final void show() {
        if (textureView != null) {
            textureView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void hide() {
        if (textureView != null) {
            textureView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void createView() {
        final FrameLayout frame = getContainer();
        if (frame != null) {
            textureView = new TextureView(frame.getContext());
            frame.addView(textureView);
        }
    }

    @Override
    public final void removeView() {
        final FrameLayout frame = getContainer();
        if (frame != null) {
            frame.removeView(textureView);
        }
    }

    @Override
    public final void refresh() {
        refreshSurface();
    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture oessurfaceTexture, int width, int height) {
        // New textures are ignored while one is kept, so a texture the view re-creates does not
        // replace the player's surface.
        if (surfaceTexture == null) {
            attachSurfaceTexture(oessurfaceTexture);
        }
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture oessurfaceTexture) {
        refreshPending = true;
        // Returning false while a texture is kept stops the view from releasing it, so
        // refreshSurface can restore it; with no kept texture, the view frees its own. Example:
        // after an attach, surfaceTexture is set, so this returns false and refreshPending becomes
        // true.
        return surfaceTexture == null;
    }

    // nothing to do here
    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture oessurfaceTexture, int width, int height) {
    }

    // nothing to do here
    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture oessurfaceTexture) {
    }

    @Override
    public final void release() {
        // Taken before releasePlayerRenderer forgets it. A texture kept after the view's own was
        // destroyed is owned here, since onSurfaceTextureDestroyed told the view not to free it.
        final SurfaceTexture keptTexture = refreshPending ? surfaceTexture : null;
        releasePlayerRenderer();
        PlayerUtils.release(renderer);
        if (keptTexture != null) {
            keptTexture.release();
        }
        // The Surface is freed only after the renderer has gone to PlayerUtils.release.
        releaseSurface();
        renderer = null;
        textureView = null;
    }

    private void releaseSurface() {
        if (surface != null) {
            surface.release();
        }
        surface = null;
    }
}
