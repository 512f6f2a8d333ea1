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
        // Distances are compared directly, so gaps under 1 still order correctly: 3.4 comes before
        // 3.9.
        return Double.compare(first.getDistance(), second.getDistance());
    }
}
