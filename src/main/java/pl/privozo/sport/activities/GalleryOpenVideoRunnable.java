/*
 * Runnable that opens one gallery item's video on its activity. The item is fixed at construction,
 * so a delay before running does not change which video opens.
 */
package pl.privozo.sport.activities;

import pl.privozo.sport.internal.adapters.GalleryItem;

final class GalleryOpenVideoRunnable implements Runnable {
    final GalleryActivity activity;
    final GalleryItem item;

    GalleryOpenVideoRunnable(GalleryActivity galleryActivity, GalleryItem galleryItem) {
        this.activity = galleryActivity;
        this.item = galleryItem;
    }

    @Override
    public final void run() {
        this.activity.openVideo(this.item);
    }
}
