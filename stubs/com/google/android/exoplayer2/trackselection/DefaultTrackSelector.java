package com.google.android.exoplayer2.trackselection;

/** Stand-in for ExoPlayer 2 (its 2.4-era API is not served by any registry): the default track selector. */
public class DefaultTrackSelector extends TrackSelector {
    public DefaultTrackSelector(TrackSelection.Factory adaptiveTrackSelectionFactory) {
    }
}
