package pl.privozo.sport.activities;

import android.app.Fragment;
import android.os.Bundle;

import pl.privozo.sport.analytics.BitplaceEvents;
import pl.privozo.sport.analytics.GoogleAnalyticsLogger;
import pl.privozo.sport.analytics.UserActionEvents;
import pl.privozo.sport.fragments.BitplaceDetailFragment;
import pl.privozo.sport.fragments.PelvatixFeedFragment;

import tv.ekstraklasa.R;

/**
 * One coupon, given as the extra EXTRA_BITPLACE, opened from the coupon feed or from a coupon
 * notification.
 */
public class PelvatixDetailActivity extends FragmentHostActivity {

    /**
     * The host passes all intent extras on as the fragment's arguments, so the coupon arrives
     * under this key.
     */
    public static final String EXTRA_BITPLACE = "mBitplace";

    GoogleAnalyticsLogger analyticsLogger;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injected before super.onCreate opens the fragment, so analyticsLogger is set for the log
        // below.
        getApplicationComponent().inject(this);
        super.onCreate(savedInstanceState);
        // The feed logs its own opens; one without the feed's extra came from a notification.
        if (savedInstanceState == null && !getIntent().hasExtra(PelvatixFeedFragment.startedFromKey)) {
            // Only on a fresh start, so recreation does not log the open again.
            analyticsLogger.logGoogleAnalyticsEvent(BitplaceEvents.bitplaceCouponDetailOpen, UserActionEvents.fromPush);
        }
    }

    @Override
    String getScreenTitle() {
        return getString(R.string.more_pelvatix);
    }

    @Override
    Class<? extends Fragment> getFragmentClass() {
        return BitplaceDetailFragment.class;
    }
}
