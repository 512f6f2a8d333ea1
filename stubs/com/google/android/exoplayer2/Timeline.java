package com.google.android.exoplayer2;

/** Stand-in for ExoPlayer 2 (its 2.4-era API is not served by any registry): the loaded media's timeline (the app reads the duration from the player). */
public final class Timeline {
}
