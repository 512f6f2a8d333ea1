package pl.lordator.player.render.view;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;

import pl.lordator.player.core.BasePlayer;
import pl.lordator.player.render.surface.SurfaceRenderer;
import pl.lordator.player.util.Releasable;

/**
 * ViewContainer abstracts video canvas element and content rendering complexity.
 * It can be {@link android.view.SurfaceView} or {@link android.view.TextureView}.
 */
public abstract class ViewContainer implements Releasable {

    private BasePlayer playerInstance;
    private AspectRatioFrameLayout container;

    public ViewContainer(BasePlayer playerInstance, AspectRatioFrameLayout container) {
        // Either argument may be null; only setAspectRatio guards against a null container.
        this.playerInstance = playerInstance;
        this.container = container;
    }

    public boolean is(final BasePlayer otherPlayerInstance) {
        // A null player, as in NullViewContainer, never matches.
        return playerInstance != null && playerInstance.equals(otherPlayerInstance);
    }

    /**
     * Injects {@link SurfaceRenderer} to ViewContainer where canvas interface will be created and ready visual state will be achieved.
     *
     * @param renderer surface renderer
     */
    public abstract void initializePlayerRenderer(final SurfaceRenderer renderer);

    /**
     * Release class instances that are part of player renderer.
     */
    public abstract void releasePlayerRenderer();

    /**
     * Show canvas.
     */
    public abstract void show();

    /**
     * Hide canvas.
     */
    public abstract void hide();

    /**
     * Remove canvas from parent container.
     */
    public abstract void removeView();

    /**
     * Create canvas and add to parent container.
     */
    public abstract void createView();

    /**
     * Refresh visual state without recreating the canvas.
     * Surface is reattached to provided surface.
     */
    public abstract void refresh();

    /**
     * Refresh surface without recreating canvas.
     * Attach later current player surface.
     */
    public abstract void refreshSurface();

    /**
     * Set proper aspect ratio on container.
     *
     * @param aspectRatio parent container aspect ratio
     */
    public void setAspectRatio(final float aspectRatio) {
        // A null container, as in NullViewContainer, silently skips the aspect change.
        if (container != null) {
            container.setAspectRatio(aspectRatio);
        }
    }

    protected AspectRatioFrameLayout getContainer() {
        return container;
    }
}
