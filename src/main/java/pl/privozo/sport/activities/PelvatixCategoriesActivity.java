package pl.privozo.sport.activities;

import android.app.Fragment;

import pl.privozo.sport.fragments.PelvatixCategoriesFragment;

import tv.ekstraklasa.R;

/**
 * The coupon categories with their push toggle, opened from the coupon feed's toolbar.
 */
public class PelvatixCategoriesActivity extends FragmentHostActivity {

    @Override
    String getScreenTitle() {
        return getString(R.string.categories);
    }

    @Override
    Class<? extends Fragment> getFragmentClass() {
        // Started from the feed's menu with no extras, so the fragment gets no arguments.
        return PelvatixCategoriesFragment.class;
    }
}
