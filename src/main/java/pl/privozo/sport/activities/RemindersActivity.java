package pl.privozo.sport.activities;

import android.app.Fragment;

import pl.privozo.sport.fragments.RemindersFragment;

import tv.ekstraklasa.R;

/**
 * The match reminders in the calendar, opened from the More tab.
 */
public class RemindersActivity extends FragmentHostActivity {

    @Override
    String getScreenTitle() {
        return getString(R.string.more_reminders);
    }

    @Override
    Class<? extends Fragment> getFragmentClass() {
        // Opened with the intent's extras as its arguments, like the other screens of the More
        // tab.
        return RemindersFragment.class;
    }
}
