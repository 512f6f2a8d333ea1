package com.google.android.exoplayer2.upstream;

/** Stand-in for ExoPlayer 2 (its 2.4-era API is not served by any registry): the default bandwidth meter. */
public final class DefaultBandwidthMeter implements BandwidthMeter, TransferListener {
}
