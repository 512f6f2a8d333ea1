/*
 * Runnable that turns the gallery window background black and sets the overlay to GONE, which
 * hides it and also removes it from layout.
 */
package pl.privozo.sport.activities;

import android.view.View;

final class GalleryWindowRunnable implements Runnable {
    final GalleryActivity activity;

    GalleryWindowRunnable(GalleryActivity galleryActivity) {
        this.activity = galleryActivity;
    }

    @Override
    public final void run() {
        this.activity.getWindow().setBackgroundDrawable(this.activity.getResources().getDrawable(android.R.color.black));
        this.activity.overlay.setVisibility(View.GONE);
    }
}
