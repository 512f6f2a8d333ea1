/* Stand-in for PhotoView's PhotoViewAttacher (the PhotoView library is not served by any
 * registry): only its two listener types, which the stand-in PhotoView calls. */
package uk.co.senab.photoview;

import android.view.View;

public final class PhotoViewAttacher {

    /**
     * Private here, unlike PhotoView, whose public constructor takes an ImageView.
     */
    private PhotoViewAttacher() {
    }

    public interface OnViewTapListener {
        /** A single tap on the view, at x and y in the view's own coordinates. */
        void onViewTap(View view, float x, float y);
    }

    public interface OnScaleChangeListener {
        /** One step of a pinch: scaleFactor above 1 zooms in, below 1 zooms out. */
        void onScaleChange(float scaleFactor, float focusX, float focusY);
    }
}
