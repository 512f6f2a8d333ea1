/*
 * Parallax for a header image: as the scroll view moves, the image's top margin becomes half the
 * scroll offset, with an equal negative bottom margin so its height is unchanged.
 */
package pl.privozo.sport.internal.ui;

import android.widget.RelativeLayout;

import pl.privozo.sport.internal.ui.widgets.NetworkImageView;
import pl.privozo.sport.internal.ui.widgets.ObservableScrollView;
import pl.privozo.sport.internal.ui.widgets.ScrollViewListener;

final class ScrollParallaxListener implements ScrollViewListener {
    final BaseFragment fragment;
    final NetworkImageView imageView;
    
    ScrollParallaxListener(final BaseFragment fragment, final NetworkImageView imageView) {
        super();
        this.fragment = fragment;
        this.imageView = imageView;
    }

    @Override
    public final void onScrollChanged(final ObservableScrollView scrollView, final int x, final int y, final int oldx, final int oldy) {
        // the image moves at half the scroll speed
        final int margin = Math.max(0, y) / 2;

        // Once the offset passes the image height, updates stop and the last margin stays; e.g. y
        // 100 gives margin 50, and a negative y gives 0.
        if (y > this.imageView.getHeight()) {
            return;
        }
        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)this.imageView.getLayoutParams();
        // A relayout is requested only when the margin actually changes.
        if (layoutParams.topMargin != margin) {
            layoutParams.topMargin = margin;
            layoutParams.bottomMargin = margin * -1;
            this.imageView.setLayoutParams(layoutParams);
        }
    }
}
