package pl.privozo.sport.activities;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;

import java.util.HashSet;
import java.util.Set;

import pl.privozo.sport.analytics.GoogleAnalyticsLogger;
import pl.privozo.sport.fragments.NotificationsFragment;
import pl.privozo.sport.fragments.NotificationsListener;
import pl.privozo.sport.internal.ui.BaseFragmentActivity;
import pl.privozo.sport.internal.utils.AppPreferences;
import pl.privozo.sport.internal.utils.FragmentNavigator;
import pl.privozo.sport.internal.utils.ViewUtils;

import tv.ekstraklasa.R;

/**
 * First start (and the tutorial from the More tab): the notification choices, then the main
 * screen. The choices the notifications screen reports when it closes are stored here.
 */
public class FirstUseActivity extends BaseFragmentActivity implements NotificationsListener {

    GoogleAnalyticsLogger analyticsLogger;

    /**
     * Ends the first use: later starts go straight to the main screen.
     */
    static void completeFirstUse(FirstUseActivity activity) {
        AppPreferences.getInstance().setFirsRun(false);
        activity.startActivity(new Intent(activity, MainActivity.class));
        // Finishing keeps back on the main screen from returning to this screen.
        activity.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getApplicationComponent().inject(this);
        setContentView(R.layout.first_use_activity);
        initToolbar();
        updateTitle(R.string.first_use_title);

        // The notifications screen is the content here; it reports choices through the listener
        // methods below.
        FragmentNavigator.init(this).fragment(NotificationsFragment.class).retain(true).animate(false).open();
        ViewUtils.findById(this, R.id.first_use_start).setOnClickListener(new FirstUseClickListener(this));
    }

    @Override
    public void onBitplaceNotificationsDisabled() {
        AppPreferences.getInstance().setPelvatixNotifications(false);
    }

    @Override
    public void onBitplaceNotificationsEnabled() {
        AppPreferences.getInstance().setPelvatixNotifications(true);
    }

    /**
     * On the first run the notifications screen shows the ekstraklasa news as chosen without
     * storing it; left that way (enabled), the choice is stored with the others.
     */
    @Override
    public void onNewsNotificationChanged(Set<String> selection, boolean enabled) {
        // When the choice is disabled, nothing is written, so a set stored earlier stays as it
        // was.
        if (enabled) {
            // A copy, so the caller's set is not changed. For example, {"a"} is stored as {"a",
            // "ekstraklasa"}.
            Set<String> ids = new HashSet<>(selection);
            ids.add("ekstraklasa");
            // apply writes in the background; a read right after still sees the new set in memory.
            PreferenceManager.getDefaultSharedPreferences(this).edit().putStringSet("notificationsNews", ids).apply();
        }
    }
}
