/*
 * Fills FragmentHostActivity's two hooks so the shared host shows NotificationsFragment under the
 * notifications title; the host's onCreate does the rest.
 */
package pl.privozo.sport.activities;

import android.app.Fragment;

import pl.privozo.sport.fragments.NotificationsFragment;

import tv.ekstraklasa.R;

/**
 * Notification settings, opened from the More tab.
 */
public class NotificationsActivity extends FragmentHostActivity {

    @Override
    String getScreenTitle() {
        return getString(R.string.more_notifications);
    }

    @Override
    Class<? extends Fragment> getFragmentClass() {
        return NotificationsFragment.class;
    }
}
