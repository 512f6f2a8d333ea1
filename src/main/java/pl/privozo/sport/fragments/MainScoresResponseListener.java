/*
 * Replaces the fragment's score tables with the received list, clearing first so old tables never
 * mix with new ones. It then updates the table flags and shows the scores on the current view.
 */
package pl.privozo.sport.fragments;

import com.android.volley.Response;

import java.util.List;

import pl.privozo.api.news.beans.ScoreTable;

final class MainScoresResponseListener
    implements Response.Listener<List<ScoreTable>>
{

    final MainScoresFragment fragment;

    MainScoresResponseListener(MainScoresFragment mainscoresfragment)
    {
        super();
        fragment = mainscoresfragment;
    }

    @Override
    public final void onResponse(List<ScoreTable> list)
    {
        fragment.scoreTables.clear();
        fragment.scoreTables.addAll(list);
        MainScoresFragment.updateTableFlags(fragment);
        MainScoresFragment.showScores(fragment, fragment.getView());
    }
}
