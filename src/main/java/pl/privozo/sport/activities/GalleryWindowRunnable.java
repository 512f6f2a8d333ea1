package pl.privozo.sport.activities;

/**
 * Swaps the window background to black and hides the overlay once the gallery is shown.
 */
final class GalleryWindowRunnable implements Runnable {
    final GalleryActivity activity;

    GalleryWindowRunnable(GalleryActivity galleryActivity) {
        this.activity = galleryActivity;
    }

    @Override
    public final void run() {
        // 17170444 is android.R.color.black, 8 is View.GONE
        this.activity.getWindow().setBackgroundDrawable(this.activity.getResources().getDrawable(17170444));
        this.activity.overlay.setVisibility(8);
    }
}
