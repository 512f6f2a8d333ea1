package pl.privozo.sport.fragments;

import android.view.View;

import pl.privozo.sport.analytics.BitplaceEvents;
import pl.privozo.sport.analytics.UserActionEvents;

/**
 * Hides the map; the click is ignored and not logged while the map is closed.
 */
final class BitplaceMapClickListener implements View.OnClickListener {

    final BitplaceDetailFragment fragment;

    BitplaceMapClickListener(BitplaceDetailFragment f) {
        fragment = f;
    }

    public final void onClick(View v) {
        if (fragment.mapOpen) {
            BitplaceDetailFragment.access$2400(fragment);
            fragment.analytics.logGoogleAnalyticsEvent(BitplaceEvents.BITPLACE_MAP_ACTION_IN_DETAIL, UserActionEvents.HIDE_MAP);
        }
    }
}
