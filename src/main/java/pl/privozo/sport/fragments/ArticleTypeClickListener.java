/*
 * Click handler for an article's main media. It picks a view type from the article's type, then
 * starts video or playlist playback from the fragment's gallery blocks.
 */
package pl.privozo.sport.fragments;

import android.view.View;

import pl.privozo.sport.activities.ArticleViewType;

final class ArticleTypeClickListener implements View.OnClickListener {
    final ArticleFragment fragment;

    ArticleTypeClickListener(ArticleFragment articleFragment) {
        this.fragment = articleFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ArticleViewType articleViewType;
        // Only an article typed "shortVideo", in any case, is tagged as a main short video; all
        // other types get OTHER.
        if (this.fragment.getArticle().getType().equalsIgnoreCase("shortVideo")) {
            articleViewType = ArticleViewType.MAIN_ARTICLE_DETAIL_TYPE_SHORT_VIDEO;
        } else {
            articleViewType = ArticleViewType.OTHER;
        }
        // The type is read from the gallery video block, while the block that is played comes from
        // the short-video or playlist getter; a type matching neither branch does nothing.
        if (this.fragment.getGalleryVideoBlock().getType().equalsIgnoreCase("video")) {
            this.fragment.startVideo(this.fragment.getGalleryShortVideoBlock(), articleViewType);
        } else if (this.fragment.getGalleryVideoBlock().getType().equalsIgnoreCase("playlist")) {
            this.fragment.startPlaylist(this.fragment.getGalleryPlayListBlock(), articleViewType);
        }
    }
}
