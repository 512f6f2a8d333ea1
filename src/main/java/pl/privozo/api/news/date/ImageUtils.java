package pl.privozo.api.news.date;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

/**
 * Image addresses and bitmap scaling.
 */
public final class ImageUtils {

    private ImageUtils() {
    }

    /**
     * The address of the image in the given size. The image server's resizing scheme is not known
     * here, so the original address is used and the view scales it.
     */
    public static String calcProperImage(String url, int width, int height, boolean crop) {
        return url;
    }

    /** Scales the bitmap to cover the box, keeping its ratio, and cuts out the centre. */
    public static Bitmap scaleCenterCrop(Bitmap source, int newHeight, int newWidth) {
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();
        // The larger ratio makes the image cover the whole box. For example, 200x100 into 100x100
        // gives scale 1.0 and left -50, so 50 pixels are cut from each side.
        float scale = Math.max((float) newWidth / sourceWidth, (float) newHeight / sourceHeight);
        float scaledWidth = scale * sourceWidth;
        float scaledHeight = scale * sourceHeight;
        float left = (newWidth - scaledWidth) / 2;
        float top = (newHeight - scaledHeight) / 2;
        // getConfig can return null, and ARGB_8888 is used then. The parameters take height before
        // width.
        Bitmap dest = Bitmap.createBitmap(newWidth, newHeight, source.getConfig() != null ? source.getConfig() : Bitmap.Config.ARGB_8888);
        new Canvas(dest).drawBitmap(source, null, new RectF(left, top, left + scaledWidth, top + scaledHeight), null);
        return dest;
    }
}
