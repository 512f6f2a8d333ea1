package pl.privozo.sport.internal.images;

import android.graphics.Bitmap;

import com.android.volley.toolbox.ImageLoader.ImageContainer;

/**
 * One image request of ImageLoader: the bitmap once it is there, and the URL it was asked for.
 */
public final class LoadedImage {

    private final ImageContainer container;

    /**
     * Package-private, so only code in this package, such as ImageLoader, wraps containers.
     */
    LoadedImage(ImageContainer container) {
        this.container = container;
    }

    /**
     * Null until the image has loaded.
     */
    public Bitmap getBitmap() {
        return container.getBitmap();
    }

    /**
     * The URL passed to get, also used to match a response to its view.
     */
    public String getRequestUrl() {
        return container.getRequestUrl();
    }

    /**
     * Stops waiting for the image; the request itself is cancelled when no one else waits for it.
     */
    public void cancelRequest() {
        container.cancelRequest();
    }
}
