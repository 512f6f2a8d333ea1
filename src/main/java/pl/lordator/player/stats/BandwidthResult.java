/*
 * Stores a download speed as whole kilobits per second, computed from bytes and milliseconds;
 * EMPTY reports 0.
 */
package pl.lordator.player.stats;

import javax.annotation.concurrent.Immutable;

@Immutable
public final class BandwidthResult {

    private static final float ONE_SECOND_MS = 1000.0f;

    private static final float BITS_IN_KILOBIT = 1024.0f;

    public static final BandwidthResult EMPTY = new BandwidthResult();

    private final int kilobitsPerSecond;

    public final int getKilobitsPerSecond() {
        return kilobitsPerSecond;
    }

    public static BandwidthResult create(final int bytes, final long ms) {
        return new BandwidthResult(bytes, ms);
    }

    private BandwidthResult(final int bytes, final long ms) {
        // Bytes become bits, milliseconds become seconds and bits are divided by 1024. For
        // example, 128000 bytes in 1000 ms gives 1024000 / 1.0 / 1024 = 1000. The cast truncates
        // toward zero, and ms of 0 gives infinity, which casts to Integer.MAX_VALUE.
        kilobitsPerSecond = (int) (bytes * Byte.SIZE / (ms / ONE_SECOND_MS) / BITS_IN_KILOBIT);
    }

    private BandwidthResult() {
        kilobitsPerSecond = 0;
    }
}
