/*
 * Volley error callback for the team-info request: the error detail is ignored and the fragment is
 * told to show its error state, receiving its current team-info loader.
 */
package pl.privozo.sport.fragments;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class AboutTeamErrorListener implements Response.ErrorListener {
    final AboutTeamFragment fragment;

    AboutTeamErrorListener(AboutTeamFragment aboutTeamFragment) {
        this.fragment = aboutTeamFragment;
    }

    @Override // com.android.volley.Response.ErrorListener
    public final void onErrorResponse(VolleyError error) {
        AboutTeamFragment.showError(this.fragment, this.fragment.teamInfoLoader);
    }
}
