/*
 * When the request for a live article fails, asks the fragment to show the API error and passes
 * its liveBlogLoader along; the error details are not used.
 */
package pl.privozo.sport.fragments;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class LiveArticleErrorListener
    implements Response.ErrorListener
{

    final LiveArticleFragment fragment;

    LiveArticleErrorListener(LiveArticleFragment livearticlefragment)
    {
        super();
        fragment = livearticlefragment;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyerror)
    {
        LiveArticleFragment.showApiError(fragment, fragment.liveBlogLoader);
    }
}
