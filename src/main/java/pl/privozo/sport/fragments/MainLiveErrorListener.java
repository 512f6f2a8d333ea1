/*
 * Handles a failed live list request only while the fragment is attached to an activity. It marks
 * the data as loaded, runs the pending actions, and then shows the loading error.
 */
package pl.privozo.sport.fragments;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class MainLiveErrorListener
    implements Response.ErrorListener
{

    final MainLiveFragment fragment;

    MainLiveErrorListener(MainLiveFragment mainlivefragment)
    {
        super();
        fragment = mainlivefragment;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyerror)
    {
        if(fragment.getActivity() != null)
        {
            MainLiveFragment.markDataLoaded(fragment);
            MainLiveFragment.runPendingActions(fragment);
            MainLiveFragment.showLoadingError(fragment, fragment.liveBlogLoader);
        }
    }
}
