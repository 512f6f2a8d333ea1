/*
 * Supplies FragmentHostActivity with two hooks for the About screen: its title from string
 * resources and AboutAppFragment as the content class.
 */
package pl.privozo.sport.activities;

import android.app.Fragment;

import pl.privozo.sport.fragments.AboutAppFragment;

import tv.ekstraklasa.R;

/**
 * The About screen, opened from the More tab.
 */
public class AboutAppActivity extends FragmentHostActivity {

    @Override
    String getScreenTitle() {
        return getString(R.string.more_about);
    }

    @Override
    Class<? extends Fragment> getFragmentClass() {
        return AboutAppFragment.class;
    }
}
