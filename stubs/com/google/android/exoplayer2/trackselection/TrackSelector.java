package com.google.android.exoplayer2.trackselection;

/** Stand-in for ExoPlayer 2 (its 2.4-era API is not served by any registry): chooses tracks; the stand-in plays what the source describes. */
public abstract class TrackSelector {
}
