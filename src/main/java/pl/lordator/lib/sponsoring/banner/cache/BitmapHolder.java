/*
 * Keeps one bitmap and the size to draw it at. createFrom sets both, draw scales the bitmap into
 * that rectangle at the origin, and recycle frees it only when no use is counted.
 */
package pl.lordator.lib.sponsoring.banner.cache;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

public class BitmapHolder
{
    private static final String TAG = BitmapHolder.class.getSimpleName();

    private Bitmap bitmap;

    private int width;

    private int height;

    private Rect bounds = new Rect();

    public void recycle()
    {
        // Recycling is skipped while BitmapUsageCounter reports any use; the count is global, not
        // per bitmap.
        if (bitmap != null && !bitmap.isRecycled() && BitmapUsageCounter.getBitmapUsesCounter() == 0)
        {
            bitmap.recycle();
        }
    }
    public void draw(Canvas canvas)
    {
        new StringBuilder("draw() called with: canvas.getWidth: = [").append(canvas.getWidth()).append("] canvas.getHeight: = [").append(canvas.getHeight()).append("]\nmWidth: ").append(width).append(" mHeight: ").append(height);
        if (bitmap != null && !bitmap.isRecycled())
        {
            canvas.getWidth();
            canvas.getHeight();
            setBounds(height, width);
            // A null source rectangle draws the whole bitmap scaled to bounds, so a 600x100 bitmap
            // created with width 300 and height 50 is drawn at half size from the canvas origin.
            canvas.drawBitmap(bitmap, null, bounds, null);
        }
    }

    public void createFrom(Bitmap bitmap, int width, int height)
    {
        this.bitmap = bitmap;
        this.width = width;
        this.height = height;

        if (this.bitmap != null)
        {
            setBounds(this.height, this.width);
        }
    }

    private void setBounds(int height, int width)
    {
        bounds.set(0, 0, width, height);
    }
}
