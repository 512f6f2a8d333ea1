/*
 * Volley error callback for the score-table request. It logs the message and stack trace at error
 * level under the fragment's tag, then stops the progress bar without showing any error view.
 */
package pl.privozo.sport.fragments;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class ScoresTableErrorListener implements Response.ErrorListener {
    final ScoresTableFragment fragment;

    ScoresTableErrorListener(ScoresTableFragment scoresTableFragment) {
        this.fragment = scoresTableFragment;
    }

    @Override // com.android.volley.Response.ErrorListener
    public final void onErrorResponse(VolleyError error) {
        Log.e(ScoresTableFragment.TAG8, "Caught error in response: " + error.getMessage(), error.fillInStackTrace());
        this.fragment.stopProgressBar();
    }
}
