package pl.lordator.lib.sponsoring.network;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;

import java.io.IOException;
import java.io.InputStream;

/**
 * Downloads an image and scales it down toward the system screen size.
 */
public final class BitmapRequest extends AbstractRequest<Bitmap> {
    private int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
    private int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;

    protected BitmapRequest(RequestConfig config) {
        super(config);
    }

    @Override
    protected final Bitmap readStream(InputStream stream) throws IOException {
        Options options = null;
        // With sampling on, the URL is fetched twice: once to read the bounds, then again for the
        // real decode.
        if (screenHeight > 0 && screenWidth > 0) options = buildSampleOptions();
        Bitmap b = BitmapFactory.decodeStream(stream, null, options);
        if (b != null) return b;
        throw new DecodeException("Cannot decode bitmap");
    }

    private Options buildSampleOptions() throws IOException {
        InputStream i = null;
        Options o = new Options();
        o.inJustDecodeBounds = true;
        try {
            i = this.openConnection().getInputStream();
            BitmapFactory.decodeStream(i, null, o);
        } finally {
            closeStream(i);
        }
        // The bounds come from the first download, so sampling depends on the server returning the
        // same image both times.
        o.inSampleSize = getScaleFactor(o.outWidth, o.outHeight, screenWidth, screenHeight);
        o.inJustDecodeBounds = false;
        return o;
    }

    /**
     * Oblicz współczynnik skalowania obrazka.
     *
     */
    protected static int getScaleFactor(int iw, int ih, int mw, int mh) {
        // The scale comes from the longer side, rounded up to a power of two. For example,
        // 4000x3000 on a 1080-wide screen gives 3.7, which becomes 4. When the image is smaller than
        // the screen, s is below 1 and the result is 0, which BitmapFactory treats as 1.
        double ws = (double) iw / mw;
        double hs = (double) ih / mh;
        double s = ih > iw ? hs : ws;
        return (int) Math.pow(2, Math.ceil(Math.log(s) / Math.log(2)));
    }
}
