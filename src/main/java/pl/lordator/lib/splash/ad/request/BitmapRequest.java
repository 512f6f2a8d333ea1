/*
 * Downloads an image and decodes it into a Bitmap, shrunk by a power-of-two sample size to roughly
 * fit the screen.
 */
package pl.lordator.lib.splash.ad.request;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public final class BitmapRequest extends HttpRequest<Bitmap> {
    private int screenWidth;
    private int screenHeight;

    protected BitmapRequest(RequestConfig config) {
        super(config);
        screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    @Override
    protected final Bitmap readStream(InputStream inputStream) throws IOException {
        BitmapFactory.Options options = null;
        // When the screen size is known, bounds are read from a second, separately opened stream,
        // so the image is fetched twice: once for its size and once for its pixels.
        boolean scaled = screenHeight > 0 && screenWidth > 0;
        if (scaled) {
            InputStream is = openStream();
            options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(is, null, options);
            closeStream(is);

            options.inSampleSize = getScaleFactor(options.outWidth, options.outHeight, screenWidth, screenHeight);
            options.inJustDecodeBounds = false;
        }

        Bitmap result = BitmapFactory.decodeStream(inputStream, null, options);

        if (result == null) {
            // A null decode result is turned into an exception so RequestRunnable reports it
            // through onFail.
            throw new BitmapDecodeException("Cannot decode bitmap");
        }

        return result;
    }

    protected static int getScaleFactor(int width, int height, int windowWidth, int windowHeight) {
        double wf = (double) width / windowWidth, hf = (double) height / windowHeight;
        // Portrait images scale by height and others by width. For example, a 2160x3840 image on a
        // 1080x1920 screen gives 2, a factor of 3 rounds up to 4, and a factor of 0.5 gives 0.
        double factor = height > width ? hf : wf;
        // rounds the downscale factor up to a power of two
        return (int) Math.pow(2, Math.ceil(Math.log(factor) / Math.log(2)));
    }
}
