/*
 * Stores the live blog URL returned by the request, then sets up the fragment's web view on its
 * current view.
 */
package pl.privozo.sport.fragments;

import com.android.volley.Response;

final class LiveArticleUrlListener
    implements Response.Listener<String>
{

    final LiveArticleFragment fragment;

    LiveArticleUrlListener(LiveArticleFragment livearticlefragment)
    {
        super();
        fragment = livearticlefragment;
    }

    @Override
    public final void onResponse(String s)
    {
        fragment.setLiveBlogUrl(s);
        fragment.setupWebView(fragment.getView());
    }
}
