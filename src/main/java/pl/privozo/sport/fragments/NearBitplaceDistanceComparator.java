package pl.privozo.sport.fragments;

import java.util.Comparator;

import pl.privozo.pelvatix.model.NearBitplace;

/**
 * Orders nearby pelvatix by distance, nearest first.
 */
final class NearBitplaceDistanceComparator implements Comparator<NearBitplace> {
    final BitplaceNearListener listener;

    NearBitplaceDistanceComparator(BitplaceNearListener bitplaceNearListener) {
        this.listener = bitplaceNearListener;
    }

    @Override // java.util.Comparator
    public final int compare(NearBitplace first, NearBitplace second) {
        // The difference is cut down to an int, so gaps under 1 count as equal: 3.4 vs 3.9 gives
        // 0.
        return (int) (first.getDistance() - second.getDistance());
    }
}
