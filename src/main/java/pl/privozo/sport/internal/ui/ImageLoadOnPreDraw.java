/*
 * Defers an image request until the view is about to draw. It then builds a URL sized from the
 * image's URL and the given width and height, and loads it into the view with the given loader.
 */
package pl.privozo.sport.internal.ui;

import android.view.ViewTreeObserver;

import pl.privozo.api.news.beans.OnetImage;
import pl.privozo.api.news.date.ImageUtils;
import pl.privozo.sport.internal.images.ImageLoader;
import pl.privozo.sport.internal.ui.widgets.NetworkImageView;

final class ImageLoadOnPreDraw implements ViewTreeObserver.OnPreDrawListener {
    final BaseFragment fragment;
    final NetworkImageView imageView;
    final OnetImage image;
    final int width;
    final int height;
    final ImageLoader imageCallback;
    
    ImageLoadOnPreDraw(final BaseFragment fragment, final NetworkImageView imageView, final OnetImage image, final int width, final int height, final ImageLoader imageCallback) {
        super();
        this.fragment = fragment;
        this.imageView = imageView;
        this.image = image;
        this.width = width;
        this.height = height;
        this.imageCallback = imageCallback;
    }

    @Override
    public final boolean onPreDraw() {
        // Removed before anything else so the request is made on the first pre-draw only.
        this.imageView.getViewTreeObserver().removeOnPreDrawListener(this);
        final String imageUrl = this.image.getUrl();
        final String calcUrl = ImageUtils.calcProperImage(imageUrl, this.width, this.height, true);
        this.imageView.setImageUrl(calcUrl, this.imageCallback);
        // Returning false cancels this drawing pass; the view draws again once the image is set.
        return false;
    }
}
