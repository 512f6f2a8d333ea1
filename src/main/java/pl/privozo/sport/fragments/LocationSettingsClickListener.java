/*
 * Logs the activate-location event, then opens the system location source settings screen. Any
 * exception is caught and printed, for example when no activity handles that settings action, so a
 * failure here does not propagate out of the click.
 */
package pl.privozo.sport.fragments;

import android.content.Intent;
import android.view.View;

import pl.privozo.sport.analytics.BitplaceEvents;
import pl.privozo.sport.analytics.UserActionEvents;

final class LocationSettingsClickListener implements View.OnClickListener {
    final PelvatixFeedFragment fragment;

    LocationSettingsClickListener(PelvatixFeedFragment bitplacesfeedfragment) {
        fragment = bitplacesfeedfragment;
    }

    @Override
    public final void onClick(View view) {
        try {
            fragment.analytics.logGoogleAnalyticsEvent(BitplaceEvents.bitplaceActivateGps, UserActionEvents.fromToast);
            Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
            fragment.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
