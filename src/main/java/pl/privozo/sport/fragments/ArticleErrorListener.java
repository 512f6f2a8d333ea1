/*
 * Volley error callback for the article request: the error itself is dropped, and the fragment
 * shows its loading error, receiving its current article loader.
 */
package pl.privozo.sport.fragments;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class ArticleErrorListener implements Response.ErrorListener {
    final ArticleFragment fragment;

    ArticleErrorListener(ArticleFragment articleFragment) {
        this.fragment = articleFragment;
    }

    @Override // com.android.volley.Response.ErrorListener
    public final void onErrorResponse(VolleyError error) {
        this.fragment.showArticleLoadingError(this.fragment.articleLoader);
    }
}
