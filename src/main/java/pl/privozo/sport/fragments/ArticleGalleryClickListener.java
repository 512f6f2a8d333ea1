/*
 * Click handler that opens the gallery for the current article. It sends a partial analytics
 * request, then starts the gallery activity with the article, news category and discipline, all
 * read from the fragment at click time.
 */
package pl.privozo.sport.fragments;

import android.view.View;

import pl.privozo.sport.activities.GalleryActivity;
import pl.privozo.sport.internal.utils.AnalyticsHelper;

final class ArticleGalleryClickListener implements View.OnClickListener {
    final ArticleFragment fragment;

    ArticleGalleryClickListener(ArticleFragment articleFragment) {
        this.fragment = articleFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AnalyticsHelper.sendPartialRequest(this.fragment.getActivity());
        GalleryActivity.startActivity(this.fragment.getActivity(), this.fragment.getArticle(), this.fragment.newsCategory, this.fragment.discipline);
    }
}
