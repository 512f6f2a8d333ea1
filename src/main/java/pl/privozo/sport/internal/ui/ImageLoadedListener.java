/*
 * When the image view reports that loading finished, fades it in and unregisters itself, so a
 * later load of the same view does not fade it again.
 */
package pl.privozo.sport.internal.ui;

import pl.privozo.sport.internal.ui.widgets.ImageLoadListener;
import pl.privozo.sport.internal.ui.widgets.NetworkImageView;
import pl.privozo.sport.internal.utils.ViewUtils;

final class ImageLoadedListener implements ImageLoadListener {
    final BaseFragment fragment;
    final NetworkImageView imageView;
    
    ImageLoadedListener(final BaseFragment fragment, final NetworkImageView imageView) {
        super();
        this.fragment = fragment;
        this.imageView = imageView;
    }

    @Override
    public final void finished() {
        ViewUtils.fadeInView(this.imageView);
        this.imageView.removeOnFinishedLoadingListener(this);
    }
}
