/*
 * Click handler for the next-article control: it sends a partial analytics request, then asks the
 * hosting article activity to navigate to the next article.
 */
package pl.privozo.sport.fragments;

import android.view.View;

import pl.privozo.sport.internal.utils.AnalyticsHelper;

final class ArticleNextClickListener implements View.OnClickListener {
    final ArticleFragment fragment;

    ArticleNextClickListener(ArticleFragment articleFragment) {
        this.fragment = articleFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AnalyticsHelper.sendPartialRequest(this.fragment.getActivity());
        this.fragment.getArticleActivity().navigateToNextArticle();
    }
}
