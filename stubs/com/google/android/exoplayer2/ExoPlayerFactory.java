package com.google.android.exoplayer2;

import com.google.android.exoplayer2.trackselection.TrackSelector;

/** Stand-in for ExoPlayer 2 (its 2.4-era API is not served by any registry): creates players. */
public final class ExoPlayerFactory {
    private ExoPlayerFactory() {
    }

    /**
     * The track selector is ignored. A factory other than DefaultRenderersFactory gives a player
     * with no DRM manager, while the library uses both.
     */
    public static SimpleExoPlayer newSimpleInstance(RenderersFactory renderersFactory, TrackSelector trackSelector) {
        DefaultRenderersFactory renderers = renderersFactory instanceof DefaultRenderersFactory
                ? (DefaultRenderersFactory) renderersFactory : null;
        return new SimpleExoPlayer(renderers == null ? null : renderers.drmSessionManager);
    }
}
