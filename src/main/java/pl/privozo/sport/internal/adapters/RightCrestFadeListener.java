/*
 * Image-load callback that fades in the right crest of a live-blog row once its image finishes
 * loading; LiveBlogAdapter registers one on each bind that sets a right logo.
 */
package pl.privozo.sport.internal.adapters;

import pl.privozo.sport.internal.ui.widgets.ImageLoadListener;
import pl.privozo.sport.internal.utils.ViewUtils;

final class RightCrestFadeListener implements ImageLoadListener {
    final LiveBlogAdapter adapter;
    final LiveBlogViewHolder holder;

    RightCrestFadeListener(LiveBlogAdapter adapter, LiveBlogViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void finished() {
        ViewUtils.fadeInView(holder.rightCrest);
    }
}
