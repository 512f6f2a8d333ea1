package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.FrameworkMediaCrypto;

/** Stand-in for ExoPlayer 2 (its 2.4-era API is not served by any registry): renders nothing; holds the DRM session manager that protected media use. */
public class DefaultRenderersFactory implements RenderersFactory {
    final DrmSessionManager<FrameworkMediaCrypto> drmSessionManager;

    /**
     * The library builds its renderers with the context and extension mode; this stub ignores
     * both.
     */
    public DefaultRenderersFactory(Context context, DrmSessionManager<FrameworkMediaCrypto> drmSessionManager,
                                   int extensionRendererMode) {
        this.drmSessionManager = drmSessionManager;
    }
}
