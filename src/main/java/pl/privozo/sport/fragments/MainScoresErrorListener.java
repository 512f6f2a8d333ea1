/*
 * Volley error callback for the scores request: the error is ignored and the fragment shows its
 * loading error, receiving its current scores request.
 */
package pl.privozo.sport.fragments;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class MainScoresErrorListener implements Response.ErrorListener {
    final MainScoresFragment fragment;

    MainScoresErrorListener(MainScoresFragment mainScoresFragment) {
        this.fragment = mainScoresFragment;
    }

    @Override // com.android.volley.Response.ErrorListener
    public final void onErrorResponse(VolleyError error) {
        MainScoresFragment.showLoadingError(this.fragment, this.fragment.scoresRequest);
    }
}
