package com.google.android.exoplayer2;

/** Stand-in for ExoPlayer 2 (its 2.4-era API is not served by any registry): playback speed; the stand-in always plays at normal speed. */
public final class PlaybackParameters {
}
