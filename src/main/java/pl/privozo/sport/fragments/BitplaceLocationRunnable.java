/*
 * Runnable that the map-ready callback posts to the map layout; it shows the map with argument 0
 * only if the fragment still marks the map as open.
 */
package pl.privozo.sport.fragments;

final class BitplaceLocationRunnable implements Runnable {
    final BitplaceMapReadyCallback host;

    BitplaceLocationRunnable(BitplaceMapReadyCallback bitplaceMapReadyCallback) {
        this.host = bitplaceMapReadyCallback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (this.host.fragment.mapOpen) {
            this.host.fragment.showMap(0);
        }
    }
}
