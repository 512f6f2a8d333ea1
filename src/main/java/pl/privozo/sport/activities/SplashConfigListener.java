/*
 * Volley success handler for the splash configuration. It stores the disciplines, saves them,
 * schedules icon downloads and records the exclusive-campaign flag in AppPreferences. It navigates
 * on only if pendingNavigation is set.
 */
package pl.privozo.sport.activities;

import com.android.volley.Response;

import pl.privozo.api.news.beans.Configuration;
import pl.privozo.sport.internal.utils.AppPreferences;

final class SplashConfigListener implements Response.Listener<Configuration> {
    final SplashActivity activity;

    SplashConfigListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public final void onResponse(Configuration configuration) {
        this.activity.disciplines = configuration.getDisciplines();
        // Disciplines are stored first because saveDisciplines and the icon downloads may read
        // them.
        this.activity.saveDisciplines();
        this.activity.scheduleIconDownloads();
        // Stored in the AppPreferences singleton so other screens can read it after the splash.
        AppPreferences.getInstance().setExclusiveCampaign(configuration.isExclusiveCampaignEnabled());
        // If the flag is not set, moving on is left to SplashDelayedNavigator or
        // SplashImageSuccessListener.
        if (this.activity.pendingNavigation) {
            this.activity.navigateToNextScreen();
        }
    }
}
