/*
 * Pager adapter that creates one ScoresTableFragment per ScoreTable. The table, its first and last
 * flags, its index and the matching Discipline.Scores go in through the fragment arguments. The
 * matching scores entry is found by comparing table ids, and fragment tags combine the class
 * simple name with the position.
 */
package pl.privozo.sport.internal.adapters;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;

import java.util.List;

import pl.privozo.api.news.beans.Discipline;
import pl.privozo.api.news.beans.ScoreTable;
import pl.privozo.sport.fragments.ScoresTableFragment;
import pl.privozo.sport.internal.ui.adapter.BaseFragmentStatePagerAdapter;

public class ScoresPagerAdapter extends BaseFragmentStatePagerAdapter {
    private static final String TAG = ScoresPagerAdapter.class.getSimpleName();
    private final Context context;

    /**
     * Page count and page order follow this list.
     */
    private List<ScoreTable> scoreTables;
    private List<Discipline.Scores> scores;

    public ScoresPagerAdapter(Activity context, List<ScoreTable> scoreTables, List<Discipline.Scores> scores) {
        super(context.getFragmentManager());
        this.context = context;
        this.scoreTables = scoreTables;
        this.scores = scores;
    }

    @Override
    public int getCount() {
        return scoreTables.size();
    }

    @Override
    public Fragment getItem(int position) {
        ScoreTable item = scoreTables.get(position);

        Bundle args = new Bundle();
        args.putSerializable("item", item);
        args.putBoolean("first", item.isFirst());
        args.putInt("index", position);
        args.putSerializable("score", findScoresForTable(item));
        args.putBoolean("last", item.isLast());

        new StringBuilder("Creating fragment: ").append(ScoresTableFragment.class.getSimpleName()).append(",").append(position);

        Fragment fragment = Fragment.instantiate(context, ScoresTableFragment.class.getName(), args);
        // Retained across activity recreation, so the fragment instance survives configuration
        // changes.
        fragment.setRetainInstance(true);

        return fragment;
    }

    @Override
    public String getTag(int position) {
        // For example, position 2 gives "ScoresTableFragment,2".
        return ScoresTableFragment.class.getSimpleName() + "," + position;
    }

    /**
     * Returns the first Scores whose tables include one with an id equal to the table's tid, or
     * null if none does; getItem stores that result as the "score" argument.
     */
    private Discipline.Scores findScoresForTable(ScoreTable table) {
        for (Discipline.Scores score : scores) {
            for (Discipline.Table tab : score.getTables()) {
                if (tab.getId().equals(table.getTid())) {
                    return score;
                }
            }
        }

        return null;
    }
}
