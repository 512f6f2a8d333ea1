/*
 * Do-nothing ViewContainer for cases where there is no video canvas, so every operation returns at
 * once. Passing a null player and container to the base class means is() never matches a player
 * and setAspectRatio does nothing.
 */
package pl.lordator.player.render.view;

import pl.lordator.player.render.surface.SurfaceRenderer;

/**
 * Null object pattern for ViewContainer : {@link ViewContainer}
 */
public final class NullViewContainer extends ViewContainer {

    public NullViewContainer() {
        super(null, null);
    }

    /**
     * The renderer is ignored, so no surface is ever set on it.
     */
    @Override
    public final void initializePlayerRenderer(final SurfaceRenderer renderer) {
    }

    @Override
    public final void releasePlayerRenderer() {
    }

    @Override
    public final void show() {
    }

    @Override
    public final void hide() {
    }

    @Override
    public final void removeView() {
    }

    @Override
    public final void createView() {
    }

    @Override
    public final void refresh() {
    }

    @Override
    public final void refreshSurface() {
    }

    @Override
    public final void release() {
    }
}
