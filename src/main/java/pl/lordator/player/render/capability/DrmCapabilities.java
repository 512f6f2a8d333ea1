package pl.lordator.player.render.capability;

import pl.lordator.player.media.MediaItem;

/**
 * RendererCapabilities based on whether the media is DRM protected.
 */
public final class DrmCapabilities implements RendererCapabilities {

    private final MediaItem source;

    public DrmCapabilities(MediaItem source) {
        this.source = source;
    }

    /**
     * {@link android.view.TextureView} support can be turned on only if media has no Digital Rights Management.
     */
    @Override
    public final boolean isTextureStrategySupported() {
        // TextureView rendering is refused for DRM media, so protected content always falls back
        // to the SurfaceView strategy.
        return !source.hasDrm();
    }

    /**
     * RecreateView support can be turned on only if media has Digital Rights Management.
     */
    @Override
    public final boolean isRecreateViewSupported() {
        // The exact inverse of the texture answer: DRM media allows view recreation, clear media
        // does not.
        return source.hasDrm();
    }
}
