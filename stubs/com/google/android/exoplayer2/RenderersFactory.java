package com.google.android.exoplayer2;

/** Stand-in for ExoPlayer 2 (its 2.4-era API is not served by any registry): what builds a player's renderers. */
public interface RenderersFactory {
}
