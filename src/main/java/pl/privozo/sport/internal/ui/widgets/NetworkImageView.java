package pl.privozo.sport.internal.ui.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import pl.privozo.sport.internal.images.ImageLoader;
import pl.privozo.sport.internal.images.LoadedImage;

/**
 * An image view that loads its picture from a URL through the app's ImageLoader once it has a
 * size, and tells its listeners when a load has finished.
 */
public class NetworkImageView extends ImageView {

    /**
     * The URL shown now; a response for any other URL is ignored.
     */
    String url;

    /**
     * 0 means none, and the view then shows no bitmap while loading.
     */
    private int loadingImageResId;

    private ImageLoader imageLoader;

    /**
     * The request for the last requested URL, in flight or done; null when there is none.
     */
    private LoadedImage loadedImage;

    private final List<ImageLoadListener> finishListeners = new ArrayList<ImageLoadListener>();

    public NetworkImageView(Context context) {
        super(context);
    }

    public NetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NetworkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Starts loading the image, or shows it at once when it is cached. A null or empty URL clears
     * the view.
     */
    public void setImageUrl(String url, ImageLoader imageLoader) {
        // The loader is kept so that a later layout pass can start the load once the view has a
        // size.
        this.url = url;
        this.imageLoader = imageLoader;
        loadImageIfNecessary(false);
    }

    public String getUrl() {
        return url;
    }

    /**
     * Sets the URL without loading it.
     */
    public void setUrl(String url) {
        // Nothing is cancelled or started here; the next layout pass compares this URL with the
        // loaded one.
        this.url = url;
    }

    /**
     * The resource shown while an image is loading.
     */
    public void setLoadingImage(int resId) {
        this.loadingImageResId = resId;
    }

    /** A null listener (the article's video blocks pass one) adds nothing. */
    public void addOnFinishedLoadingListener(ImageLoadListener listener) {
        if (listener != null) {
            finishListeners.add(listener);
        }
    }

    public void removeOnFinishedLoadingListener(ImageLoadListener listener) {
        finishListeners.remove(listener);
    }

    /**
     * Listeners stay registered after being told; each stays until it is removed.
     */
    public void notifyFinishListener() {
        // A copy, because a listener may remove itself while it is called.
        for (ImageLoadListener listener : new ArrayList<ImageLoadListener>(finishListeners)) {
            listener.finished();
        }
    }

    /**
     * During a layout pass an image from the cache is set in a posted call, not within the pass.
     */
    void loadImageIfNecessary(boolean isInLayoutPass) {
        boolean wrapWidth = false;
        boolean wrapHeight = false;
        if (getLayoutParams() != null) {
            wrapWidth = getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT;
            wrapHeight = getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        // Without a size the load waits for the layout, unless the view wraps its content.
        if (getWidth() == 0 && getHeight() == 0 && !(wrapWidth && wrapHeight)) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            // Any earlier request is dropped before the placeholder is shown.
            cancelLoad();
            showLoadingImage();
            return;
        }
        // A URL already requested or shown is not requested again, so repeated layouts do nothing.
        if (loadedImage != null && loadedImage.getRequestUrl() != null) {
            if (loadedImage.getRequestUrl().equals(url)) {
                return;
            }
            cancelLoad();
        }
        // The placeholder is shown before the request, so an image delivered at once is not
        // replaced by it.
        showLoadingImage();
        loadedImage = imageLoader.get(url, new NetworkImageListener(this, isInLayoutPass));
    }

    private void cancelLoad() {
        if (loadedImage != null) {
            loadedImage.cancelRequest();
            loadedImage = null;
        }
    }

    private void showLoadingImage() {
        if (loadingImageResId != 0) {
            setImageResource(loadingImageResId);
        } else {
            setImageBitmap(null);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // There is no load before setImageUrl has supplied a loader.
        if (imageLoader != null) {
            loadImageIfNecessary(true);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (loadedImage != null) {
            // A view scrolled away stops its request and starts over when it comes back.
            cancelLoad();
            // The bitmap is cleared too, so a detached view holds no image.
            setImageBitmap(null);
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Redraws after a state change such as pressed, so state-dependent drawables update.
        invalidate();
    }
}
