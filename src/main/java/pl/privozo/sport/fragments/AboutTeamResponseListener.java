/*
 * Volley success callback for team info. The parsed result is stored on the fragment first,
 * because showTeamInfo receives only the fragment and not the result.
 */
package pl.privozo.sport.fragments;

import com.android.volley.Response;

import pl.privozo.api.news.beans.TeamInfo;

final class AboutTeamResponseListener implements Response.Listener<TeamInfo> {
    final AboutTeamFragment fragment;

    AboutTeamResponseListener(AboutTeamFragment aboutTeamFragment) {
        this.fragment = aboutTeamFragment;
    }

    @Override // com.android.volley.Response.Listener
    public final void onResponse(TeamInfo teamInfo) {
        this.fragment.teamInfo = teamInfo;
        AboutTeamFragment.showTeamInfo(this.fragment);
    }
}
