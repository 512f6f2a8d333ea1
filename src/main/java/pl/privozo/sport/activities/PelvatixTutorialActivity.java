package pl.privozo.sport.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import pl.privozo.sport.analytics.BitplaceEvents;
import pl.privozo.sport.analytics.GoogleAnalyticsLogger;
import pl.privozo.sport.analytics.UserActionEvents;
import pl.privozo.sport.fragments.tutorial.RulesFragment;
import pl.privozo.sport.fragments.tutorial.TutorialPage1Fragment;
import pl.privozo.sport.fragments.tutorial.TutorialPage2Fragment;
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

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, PelvatixTutorialActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getApplicationComponent().inject(this);
        setContentView(R.layout.pelvatix_tutorial_activity);

        ViewPager pager = (ViewPager) ViewUtils.findById(this, R.id.pager);
        pager.setAdapter(new TutorialPagerAdapter(getSupportFragmentManager(),
                !AppPreferences.getInstance().isPelvatixNotificationEnabled()));
        ViewUtils.findById(this, R.id.tutorial_close).setOnClickListener(new PelvatixTutorialClickListener(this));
    }

    void dismissTutorial() {
        analyticsLogger.logGoogleAnalyticsEvent(BitplaceEvents.bitplaceWelcomeScreenClose, UserActionEvents.byCloseButton);
        finish();
    }

    static final class TutorialPagerAdapter extends FragmentPagerAdapter {
        private final boolean acceptRules;

        TutorialPagerAdapter(FragmentManager manager, boolean acceptRules) {
            super(manager);
            this.acceptRules = acceptRules;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return TutorialPage1Fragment.newInstance();
                case 1:
                    return TutorialPage2Fragment.newInstance();
                default:
                    return RulesFragment.newInstance(acceptRules);
            }
        }

        @Override
        public int getCount() {
            return 3;
        }
    }
}
