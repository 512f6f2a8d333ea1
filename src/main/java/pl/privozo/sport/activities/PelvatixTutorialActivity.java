package pl.privozo.sport.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import pl.privozo.sport.analytics.BitplaceEvents;
import pl.privozo.sport.analytics.GoogleAnalyticsLogger;
import pl.privozo.sport.analytics.UserActionEvents;
import pl.privozo.sport.internal.adapters.MainPagerAdapter;
import pl.privozo.sport.internal.ui.BaseFragmentActivity;
import pl.privozo.sport.internal.utils.AppPreferences;
import pl.privozo.sport.internal.utils.ViewUtils;

import tv.ekstraklasa.R;

/**
 * The coupons' welcome screen: two tutorial pages and the rules, where coupon notifications can be
 * turned on while they are off. The rules page or the close button ends it.
 */
public class PelvatixTutorialActivity extends BaseFragmentActivity {

    GoogleAnalyticsLogger analyticsLogger;

    /**
     * Starts with no extras; the tutorial reads nothing from its intent.
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, PelvatixTutorialActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection comes before the pager and the close listener are set up, since
        // dismissTutorial logs through analyticsLogger.
        getApplicationComponent().inject(this);
        setContentView(R.layout.pelvatix_tutorial_activity);

        // The notification flag is read once, so a change made elsewhere shows only when the
        // screen is created again.
        ViewPager pager = (ViewPager) ViewUtils.findById(this, R.id.pager);
        // The rules page offers to turn coupon notifications on while they are off.
        pager.setAdapter(new MainPagerAdapter(getSupportFragmentManager(),
                AppPreferences.getInstance().isPelvatixNotificationEnabled()));
        ViewUtils.findById(this, R.id.tutorial_close).setOnClickListener(new PelvatixTutorialClickListener(this));
    }

    /**
     * Logs the close-button label, then finishes; no result is returned.
     */
    void dismissTutorial() {
        analyticsLogger.logGoogleAnalyticsEvent(BitplaceEvents.bitplaceWelcomeScreenClose, UserActionEvents.byCloseButton);
        finish();
    }
}
