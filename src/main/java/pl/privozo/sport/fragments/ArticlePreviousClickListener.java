/*
 * Click handler for the previous-article control: it sends a partial analytics request, then asks
 * the hosting article activity to navigate to the previous article.
 */
package pl.privozo.sport.fragments;

import android.view.View;

import pl.privozo.sport.internal.utils.AnalyticsHelper;

final class ArticlePreviousClickListener implements View.OnClickListener {
    final ArticleFragment fragment;

    ArticlePreviousClickListener(ArticleFragment articleFragment) {
        this.fragment = articleFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AnalyticsHelper.sendPartialRequest(this.fragment.getActivity());
        this.fragment.getArticleActivity().navigateToPreviousArticle();
    }
}
