/*
 * Fades in an article row's image once loading ends, but only if the holder still shows the same
 * URL, compared ignoring case. A row recycled to another item in the meantime is left alone.
 */
package pl.privozo.sport.internal.adapters;

import pl.privozo.sport.internal.ui.widgets.ImageLoadListener;
import pl.privozo.sport.internal.utils.ViewUtils;

final class ImageFadeListener implements ImageLoadListener {
    final String url;
    final ArticleViewHolder holder;
    final NewsListAdapter adapter;

    ImageFadeListener( final NewsListAdapter adapter, final String url, final ArticleViewHolder vh ) {
        this.adapter = adapter;
        this.url = url;
        this.holder = vh;
    }

    @Override
    public final void finished() {
        if ( url.equalsIgnoreCase( holder.image.getUrl() ) ) {
            ViewUtils.fadeInView( holder.image );
        }
    }
}
