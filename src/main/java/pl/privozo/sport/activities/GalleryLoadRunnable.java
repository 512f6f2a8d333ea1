/*
 * Runnable that shows the gallery's next photo unless slideshowStopped is set; the flag is read
 * when it runs, not when it is posted.
 */
package pl.privozo.sport.activities;

final class GalleryLoadRunnable implements Runnable {
    final GalleryActivity activity;

    GalleryLoadRunnable(GalleryActivity galleryActivity) {
        this.activity = galleryActivity;
    }

    @Override
    public final void run() {
        if (!this.activity.slideshowStopped) {
            this.activity.showNextPhoto();
        }
    }
}
