package com.google.android.exoplayer2;

/** Stand-in for ExoPlayer 2 (its 2.4-era API is not served by any registry): a track format. */
public final class Format {
    public final int bitrate;
    public final int width;
    public final int height;

    public Format(int bitrate, int width, int height) {
        this.bitrate = bitrate;
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return "Format(" + bitrate + ", " + width + "x" + height + ")";
    }
}
