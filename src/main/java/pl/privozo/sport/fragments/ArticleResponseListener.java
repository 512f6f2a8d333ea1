/*
 * Volley success callback for the article request: it stores the article on the fragment, then
 * binds it into the fragment's current view.
 */
package pl.privozo.sport.fragments;

import com.android.volley.Response;

import pl.privozo.api.news.beans.Article;

final class ArticleResponseListener implements Response.Listener<Article> {
    final ArticleFragment fragment;

    ArticleResponseListener(ArticleFragment articleFragment) {
        this.fragment = articleFragment;
    }

    @Override // com.android.volley.Response.Listener
    public final void onResponse(Article article) {
        String tag = ArticleFragment.logTag;
        new StringBuilder("Article:").append(article.toString());
        // The article is stored before binding because bindArticle is passed only the view, not
        // the article.
        this.fragment.setArticle(article);
        this.fragment.bindArticle(this.fragment.getView());
    }
}
