/*
 * Handles a tap on the tutorial entry of the feed. It always logs the welcome-screen event as a
 * manual open, with the notification state label. It starts the tutorial activity only when the
 * settings report the feature as enabled.
 */
package pl.privozo.sport.fragments;

import android.view.View;

import pl.privozo.sport.activities.PelvatixTutorialActivity;
import pl.privozo.sport.analytics.BitplaceEvents;
import pl.privozo.sport.analytics.UserActionEvents;
import pl.privozo.sport.internal.utils.PelvatixKeys;

final class PelvatixTutorialClickListener implements View.OnClickListener {
    final PelvatixFeedFragment fragment;

    PelvatixTutorialClickListener(PelvatixFeedFragment bitplacesfeedfragment) {
        fragment = bitplacesfeedfragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.analytics.logGoogleAnalyticsEvent(BitplaceEvents.bitplaceWelcomeScreenOpen, UserActionEvents.manualOpenByUser, PelvatixKeys.notificationStateLabel());
        if (fragment.featureToggles.isPelvatixEnabled()) {
            PelvatixTutorialActivity.startActivity(fragment.getActivity());
        }
    }
}
