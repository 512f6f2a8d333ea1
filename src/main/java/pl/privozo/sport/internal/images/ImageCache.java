package pl.privozo.sport.internal.images;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * Memory cache of decoded images for ImageLoader, limited in megabytes; the least recently used
 * images are dropped first.
 */
public class ImageCache extends LruCache<String, Bitmap>
        implements com.android.volley.toolbox.ImageLoader.ImageCache {

    public ImageCache(int megabytes) {
        // The LruCache limit is in bytes, e.g. 4 gives 4,194,304; values above 2047 overflow int.
        super(megabytes * 1024 * 1024);
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        // Counts each entry by its pixel bytes, so the limit above is in the same unit.
        return value.getByteCount();
    }

    @Override
    public Bitmap getBitmap(String url) {
        return get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        put(url, bitmap);
    }
}
