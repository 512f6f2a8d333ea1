/*
 * Volley success callback for the score table. The table is stored on the fragment first, because
 * bindView is passed only the fragment's current view, and then that view is rebound.
 */
package pl.privozo.sport.fragments;

import com.android.volley.Response;

import pl.privozo.api.news.beans.ScoreTable;

final class ScoresTableResponseListener implements Response.Listener<ScoreTable> {
    final ScoresTableFragment fragment;

    ScoresTableResponseListener(ScoresTableFragment scoresTableFragment) {
        this.fragment = scoresTableFragment;
    }

    @Override // com.android.volley.Response.Listener
    public final void onResponse(ScoreTable scoreTable) {
        this.fragment.table = scoreTable;
        this.fragment.bindView(this.fragment.getView());
    }
}
