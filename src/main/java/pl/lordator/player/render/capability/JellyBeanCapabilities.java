package pl.lordator.player.render.capability;

import pl.lordator.player.media.MediaItem;
import pl.lordator.player.util.PlayerUtils;

/**
 * RendererCapabilities based on Android version.
 */
public final class JellyBeanCapabilities implements RendererCapabilities {

    private final MediaItem source;

    public JellyBeanCapabilities(MediaItem source) {
        this.source = source;
    }

    /**
     * {@link android.view.TextureView} support can be turned on if platform is JELLY_BEAN or higher (API 16) and media has no Digital Rights Management.
     */
    @Override
    public final boolean isTextureStrategySupported() {
        // Both conditions must hold; DRM media is refused on every API level.
        return PlayerUtils.isJellyBean() && !source.hasDrm();
    }

    /**
     * View recreation is always supported.
     */
    @Override
    public final boolean isRecreateViewSupported() {
        // Unlike DrmCapabilities, this answer does not depend on the media at all.
        return true;
    }
}
