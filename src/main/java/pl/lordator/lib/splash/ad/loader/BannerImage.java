/*
 * Draws a banner bitmap into a destination rectangle that is centred horizontally and aligned to
 * the top of its container, and reports touches that start inside it. The rectangle is computed in
 * createFrom when onLayout has already recorded a non-zero view size; otherwise it is computed on
 * the first draw from the canvas size.
 */
package pl.lordator.lib.splash.ad.loader;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;

public final class BannerImage {
    private Bitmap bitmap;
    private Rect bounds;
    private int width;
    private int height;
    private int viewWidth;
    private int viewHeight;

    public final boolean isPressed(MotionEvent ev) {
        return bounds != null && ev != null && ev.getAction() == MotionEvent.ACTION_DOWN &&
                bounds.contains((int) ev.getX(), (int) ev.getY());
    }

    public final void recycle() {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    public final void draw(Canvas canvas) {
        if (bitmap != null && !bitmap.isRecycled()) {
            // Bounds are kept once computed, so a later canvas size only matters after createFrom
            // resets them.
            if (bounds == null) {
                computeBounds(bitmap, canvas.getWidth(), canvas.getHeight(), height, width);
            }
            // A null source rectangle scales the whole bitmap into bounds.
            canvas.drawBitmap(bitmap, null, bounds, null);
        }
    }

    public final void createFrom(Bitmap bitmap, int width, int height) {
        this.bitmap = bitmap;
        this.width = width;
        this.height = height;
        if (this.bitmap != null) {
            if (viewWidth > 0 && viewHeight > 0) {
                computeBounds(this.bitmap, viewWidth, viewHeight, this.height, this.width);
            } else {
                bounds = null;
            }
        }
    }

    /**
     * Compute bitmap bounds.
     *
     * @param bitmap image to be displayed in campaign
     * @param layoutWidth width of the container
     * @param layoutHeight height of the container
     * @param height height specified for newly created bitmap
     * @param width width specified for newly created bitmap
     */
    @SuppressWarnings("MagicNumber")
    private void computeBounds(Bitmap bitmap, int layoutWidth, int layoutHeight, int height, int width) {
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        int newWidth = width;
        int newHeight = height;
        // A bitmap that fits keeps the width and height passed to createFrom, not its own size.
        if (bitmapHeight > layoutHeight || bitmapWidth > layoutWidth) { //we need to rescale
            float aspectRatio = bitmapWidth / (float) bitmapHeight;
            // Example: a 1000x500 bitmap in a 500x800 layout has ratio 2.0, above 0.625, giving
            // 500x250; a 400x1000 bitmap in the same layout gives 320x800.
            if (aspectRatio > layoutWidth / (float) layoutHeight) {
                newHeight = (int) (layoutWidth / aspectRatio);
                newWidth = layoutWidth;
            } else {
                newWidth = (int) (aspectRatio * layoutHeight);
                newHeight = layoutHeight;
            }
        }
        // For the 320x800 case in a 500-wide layout the offset is 90, giving Rect(90, 0, 410,
        // 800).
        int offset = (layoutWidth - newWidth) / 2;
        bounds = new Rect(offset, 0, newWidth + offset, newHeight);
    }

    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (changed) {
            viewWidth = right - left;
            viewHeight = bottom - top;
        }
    }
}
