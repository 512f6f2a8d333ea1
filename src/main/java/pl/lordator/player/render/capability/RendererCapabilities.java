package pl.lordator.player.render.capability;

/**
 * Determines platform and media capabilities that can be based on Android API version or current media.
 */
public interface RendererCapabilities {

    /**
     * Answers whether current player supports {@link android.view.TextureView} rendering strategy.
     */
    boolean isTextureStrategySupported();

    /**
     * Answers whether view can be recreated and thrown out afterwards.
     */
    boolean isRecreateViewSupported();
}
