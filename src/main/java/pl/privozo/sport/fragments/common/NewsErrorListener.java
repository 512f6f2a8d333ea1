package pl.privozo.sport.fragments.common;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import pl.privozo.api.news.errors.NewsRequestQueue;

/**
 * Stops progress and reports request failures; the "no more results" case is skipped.
 */
final class NewsErrorListener implements Response.ErrorListener {
    final AbstractNewsFragment fragment;

    NewsErrorListener(AbstractNewsFragment abstractNewsFragment) {
        super();
        this.fragment = abstractNewsFragment;
    }
    @Override
    public final void onErrorResponse(VolleyError error) {
        fragment.stopProgressBar();
        // NewsRequestQueue marks the end of the list, so no error is shown to the user.
        if (error instanceof NewsRequestQueue) {
            // No further pages for this list; the message is built but not logged
            String tag = fragment.tag;
            new StringBuilder("No more results for ").append(fragment.getNewsListId());
            // The trailing Progress row goes, and the loading flag stays set, so no further page
            // is asked for until the list is reloaded.
            fragment.removeProgressRow();
        } else {
            Log.e(fragment.tag, "Caught error in response: " + error.getMessage(),
                    error.fillInStackTrace());
            AbstractNewsFragment.showLoadingError(fragment, fragment.newsListLoader);
        }
    }
}
