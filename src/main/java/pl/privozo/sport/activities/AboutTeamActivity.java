package pl.privozo.sport.activities;

import android.app.Fragment;

import pl.privozo.api.news.beans.Discipline;
import pl.privozo.sport.fragments.AboutTeamFragment;

/**
 * The page of the team given as the extra "team", opened from the main screen's menu.
 */
public class AboutTeamActivity extends FragmentHostActivity {

    @Override
    String getScreenTitle() {
        // Throws when "team" is missing or is not a Discipline, before the fragment is opened.
        return ((Discipline) getIntent().getSerializableExtra("team")).getName();
    }

    @Override
    Class<? extends Fragment> getFragmentClass() {
        return AboutTeamFragment.class;
    }
}
