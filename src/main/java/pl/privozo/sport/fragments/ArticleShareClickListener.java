/*
 * Click handler for the share button. It hands the activity and the article captured at
 * construction, rather than the fragment's current article, to the injected sharer for a Facebook
 * share.
 */
package pl.privozo.sport.fragments;

import android.view.View;

import pl.privozo.api.news.beans.Article;

final class ArticleShareClickListener implements View.OnClickListener {
    final ArticleFragment fragment;
    final Article article;

    ArticleShareClickListener(ArticleFragment articleFragment, Article article) {
        this.fragment = articleFragment;
        this.article = article;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.fragment.utils.shareArticleToFacebook(this.fragment.getActivity(), this.article);
    }
}
