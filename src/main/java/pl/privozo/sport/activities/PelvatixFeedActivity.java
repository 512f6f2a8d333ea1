package pl.privozo.sport.activities;

import android.app.Fragment;

import pl.privozo.sport.fragments.PelvatixFeedFragment;

import tv.ekstraklasa.R;

/**
 * The coupon feed, opened from the More tab (with the extra opened_from_more_fragment).
 */
public class PelvatixFeedActivity extends FragmentHostActivity {

    @Override
    String getScreenTitle() {
        return getString(R.string.more_pelvatix);
    }

    @Override
    Class<? extends Fragment> getFragmentClass() {
        return PelvatixFeedFragment.class;
    }
}
