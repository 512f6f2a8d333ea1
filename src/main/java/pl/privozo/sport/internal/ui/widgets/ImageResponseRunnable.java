/*
 * Runnable that hands a loaded image back to its NetworkImageListener with the flag set to false.
 * onResponse then takes its immediate path and sets the bitmap instead of posting the response
 * again.
 */
package pl.privozo.sport.internal.ui.widgets;

import pl.privozo.sport.internal.images.LoadedImage;

final class ImageResponseRunnable implements Runnable {
    final LoadedImage response;
    final NetworkImageListener parent;

    ImageResponseRunnable(NetworkImageListener networkimagelistener, LoadedImage imageresponse) {
        parent = networkimagelistener;
        response = imageresponse;
    }

    public final void run() {
        parent.onResponse(response, false);
    }
}
