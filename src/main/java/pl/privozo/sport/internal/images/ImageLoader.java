/*
 * Extends Volley's ImageLoader so each request carries a chosen priority, and wraps Volley's
 * containers and callbacks in LoadedImage and ImageResponseListener. The priority is handed over
 * through the field nextPriority. get sets it, the base class's get calls makeImageRequest during
 * that call, and the request copies the value. get then resets it to NORMAL, so calls must not
 * overlap.
 */
package pl.privozo.sport.internal.images;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;

/**
 * Volley's image loader with a priority for each request, so the image on screen can be fetched
 * before its neighbours. Images are loaded at full size; call it from the main thread.
 */
public class ImageLoader extends com.android.volley.toolbox.ImageLoader {

    private Request.Priority nextPriority = Request.Priority.NORMAL;

    public ImageLoader(RequestQueue queue, ImageCache cache) {
        super(queue, cache);
    }

    public LoadedImage get(String url, ImageResponseListener listener) {
        return get(url, listener, Request.Priority.NORMAL);
    }

    public LoadedImage get(String url, ImageResponseListener listener, Request.Priority priority) {
        // makeImageRequest reads nextPriority while the base get runs, so the value is set before
        // that call. The finally block restores NORMAL even if get throws, and later calls that
        // give no priority stay unaffected.
        nextPriority = priority;
        try {
            return new LoadedImage(get(url, new Listener(listener)));
        } finally {
            nextPriority = Request.Priority.NORMAL;
        }
    }

    public boolean isCached(String url) {
        // Zero width and height build the same full-size cache key that the two-argument base get
        // uses.
        return isCached(url, 0, 0);
    }

    @Override
    protected Request<Bitmap> makeImageRequest(String requestUrl, int maxWidth, int maxHeight,
                                               ImageView.ScaleType scaleType, final String cacheKey) {
        // Copied into a final local because nextPriority is reset as soon as get returns, while
        // the queue reads the request's priority later when it orders requests.
        final Request.Priority priority = nextPriority;
        // Results go to the base class's onGetImageSuccess and onGetImageError under cacheKey,
        // which cache the bitmap and deliver it to the waiting listeners. Decoding uses RGB_565,
        // two bytes per pixel, so any alpha is lost.
        return new ImageRequest(requestUrl, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap response) {
                onGetImageSuccess(cacheKey, response);
            }
        }, maxWidth, maxHeight, scaleType, Bitmap.Config.RGB_565, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onGetImageError(cacheKey, error);
            }
        }) {
            @Override
            public Priority getPriority() {
                return priority;
            }
        };
    }

    /**
     * Adapts Volley's ImageListener to ImageResponseListener, wrapping each container in a new
     * LoadedImage; it holds nothing but the target listener.
     */
    private static final class Listener implements ImageListener {

        private final ImageResponseListener listener;

        Listener(ImageResponseListener listener) {
            this.listener = listener;
        }

        @Override
        public void onResponse(ImageContainer response, boolean isImmediate) {
            listener.onResponse(new LoadedImage(response), isImmediate);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            listener.onErrorResponse(error);
        }
    }
}
