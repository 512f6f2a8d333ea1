/*
 * Renders video through a SurfaceView that is added to the aspect-ratio frame, passing the view's
 * SurfaceHolder to a SurfaceRenderer. The constructor creates the view, then
 * initializePlayerRenderer registers this object as the holder callback. From then on,
 * surfaceCreated, surfaceChanged and surfaceDestroyed keep the renderer pointed at the current
 * holder through setHolder. releasePlayerRenderer unregisters the callback, and release also
 * passes the renderer to PlayerUtils.release and forgets the view.
 */
package pl.lordator.player.render.view;

import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;

import pl.lordator.player.core.BasePlayer;
import pl.lordator.player.render.surface.SurfaceRenderer;
import pl.lordator.player.util.PlayerUtils;

/**
 * {@link SurfaceView} video rendering strategy.
 */
public final class SurfaceViewContainer extends ViewContainer implements SurfaceHolder.Callback {

    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    private SurfaceRenderer renderer;

    public SurfaceViewContainer(final BasePlayer playerInstance, final AspectRatioFrameLayout container) {
        super(playerInstance, container);
        createView();
    }

    /**
     * {@inheritDoc}<br/>
     * <p><b>Note:</b> Surface from provided SurfaceHolder is available only after a call to {@link SurfaceHolder.Callback#surfaceCreated(SurfaceHolder)}</p>.
     */
    @Override
    public final void initializePlayerRenderer(final SurfaceRenderer renderer) {
        // Unregistering first keeps the same callback from being added twice when one renderer
        // replaces another.
        releasePlayerRenderer();
        this.renderer = renderer;
        if (surfaceView != null) {
            surfaceHolder = surfaceView.getHolder();
            surfaceHolder.addCallback(this);
        }
        // The holder is handed over at once, but the renderer only attaches it if its surface
        // already exists and is valid; otherwise surfaceCreated supplies it later.
        if (renderer != null && surfaceHolder != null) {
            renderer.setSurfaceHolder(surfaceHolder);
        }
    }

    @Override
    public final void releasePlayerRenderer() {
        if (surfaceHolder != null) {
            surfaceHolder.removeCallback(this);
            surfaceHolder = null;
        }
    }

    @Override
    public final void show() {
        if (surfaceView != null) {
            surfaceView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void hide() {
        if (surfaceView != null) {
            surfaceView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void removeView() {
        final FrameLayout frame = getContainer();
        if (frame != null) {
            frame.removeView(surfaceView);
        }
        // Releasing the holder's Surface ends that surface for the player, while surfaceView still
        // refers to the removed view until createView replaces it.
        if (surfaceHolder != null && surfaceHolder.getSurface() != null) {
            surfaceHolder.getSurface().release();
            surfaceHolder = null;
        }
    }

    @Override
    public final void createView() {
        final FrameLayout frame = getContainer();
        if (frame != null) {
            surfaceView = new SurfaceView(frame.getContext());
            frame.addView(surfaceView);
        }
    }

    @Override
    public final void refresh() {
        if (surfaceView != null) {
            // Re-sends the view's current holder to the renderer, which attaches it only if its
            // surface is valid.
            setHolder(surfaceView.getHolder());
        }
    }

    // nothing to do here
    @Override
    public final void refreshSurface() {
    }

    @Override
    public final void surfaceCreated(final SurfaceHolder holder) {
        setHolder(holder);
    }

    @Override
    public final void surfaceChanged(final SurfaceHolder holder, final int format, final int width, final int height) {
        setHolder(holder);
    }

    @Override
    public final void surfaceDestroyed(final SurfaceHolder holder) {
        // Passing null makes the renderer detach the video output before the surface goes away,
        // and clear then lets the renderer drop anything still bound to it.
        setHolder(null);
        if (renderer != null) {
            renderer.clear();
        }
    }

    private void setHolder(SurfaceHolder surfaceHolder) {
        this.surfaceHolder = surfaceHolder;
        if (renderer != null) {
            renderer.setSurfaceHolder(surfaceHolder);
        }
    }

    @Override
    public final void release() {
        releasePlayerRenderer();
        // The renderer goes to PlayerUtils.release before the fields are cleared; the view stays
        // in its parent frame unless removeView was called.
        PlayerUtils.release(renderer);
        renderer = null;
        surfaceView = null;
        surfaceHolder = null;
    }
}
