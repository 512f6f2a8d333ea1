package pl.privozo.sport.fragments;

import android.view.View;

import pl.privozo.sport.analytics.BitplaceEvents;
import pl.privozo.sport.analytics.UserActionEvents;

final class BitplaceLocateClickListener implements View.OnClickListener {

    final BitplaceDetailFragment fragment;

    BitplaceLocateClickListener(BitplaceDetailFragment f) {
        fragment = f;
    }

    /**
     * The first tap opens the map with the value 300; when the map is already open, a tap moves to
     * the bitplace coordinates instead.
     */
    public final void onClick(View v) {
        if (!fragment.mapOpen) {
            BitplaceDetailFragment.access$1400(fragment, 300);
            fragment.analytics.logGoogleAnalyticsEvent(BitplaceEvents.BITPLACE_MAP_ACTION_IN_DETAIL,
                    UserActionEvents.SHOW_MAP);
        } else {
            BitplaceDetailFragment.access$1300(fragment,
                    fragment.bitplace.getLatitude(), fragment.bitplace.getLongitude());
        }
    }
}
