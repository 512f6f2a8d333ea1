/*
 * Click handler for one discipline's scores tab. It sends a partial analytics request, then
 * selects the tab for the scores captured at construction, passing along the clicked view.
 */
package pl.privozo.sport.fragments;

import android.view.View;

import pl.privozo.api.news.beans.Discipline;
import pl.privozo.sport.internal.utils.AnalyticsHelper;

final class MainScoresItemClickListener implements View.OnClickListener {
    final MainScoresFragment fragment;
    final Discipline.Scores scores;

    MainScoresItemClickListener(MainScoresFragment mainScoresFragment, Discipline.Scores scores) {
        this.fragment = mainScoresFragment;
        this.scores = scores;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        new StringBuilder("wybrany to ").append(this.scores.getName());
        AnalyticsHelper.sendPartialRequest(this.fragment.getActivity());
        MainScoresFragment.selectTab(this.fragment, this.scores, view);
    }
}
