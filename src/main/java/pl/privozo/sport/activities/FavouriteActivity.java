package pl.privozo.sport.activities;

import android.app.Fragment;

import pl.privozo.sport.fragments.FavouriteFragment;

import tv.ekstraklasa.R;

/**
 * Choice of the favourite team, opened from the More tab.
 */
public class FavouriteActivity extends FragmentHostActivity {

    @Override
    String getScreenTitle() {
        return getString(R.string.more_favourite);
    }

    @Override
    Class<? extends Fragment> getFragmentClass() {
        // Opened with the intent's extras as its arguments.
        return FavouriteFragment.class;
    }
}
