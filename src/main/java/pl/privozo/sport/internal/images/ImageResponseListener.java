package pl.privozo.sport.internal.images;

import com.android.volley.Response;

/**
 * Receives an image requested through ImageLoader. onResponse is called at once from get, with the
 * cached bitmap or with none (isImmediate true), and again when a requested image arrives.
 */
public interface ImageResponseListener extends Response.ErrorListener {

    /**
     * In the immediate call image.getBitmap() is null when nothing was cached.
     */
    void onResponse(LoadedImage image, boolean isImmediate);
}
