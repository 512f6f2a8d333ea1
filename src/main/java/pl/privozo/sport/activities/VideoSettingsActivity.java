/*
 * Supplies FragmentHostActivity with the video settings title and VideoSettingsFragment; the host
 * builds the toolbar and opens the fragment with the intent's extras.
 */
package pl.privozo.sport.activities;

import android.app.Fragment;

import pl.privozo.sport.fragments.VideoSettingsFragment;

import tv.ekstraklasa.R;

/**
 * Video settings, opened from the More tab.
 */
public class VideoSettingsActivity extends FragmentHostActivity {

    @Override
    String getScreenTitle() {
        return getString(R.string.more_video);
    }

    @Override
    Class<? extends Fragment> getFragmentClass() {
        return VideoSettingsFragment.class;
    }
}
