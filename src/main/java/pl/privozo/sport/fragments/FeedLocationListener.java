/*
 * Feeds location updates into the item feed and reacts when the location provider is switched. A
 * new location goes both to the adapter and to the fragment's userLocation, and then the whole
 * list is redrawn.
 */
package pl.privozo.sport.fragments;

import android.location.Location;

import pl.privozo.sport.analytics.BitplaceEvents;
import pl.privozo.sport.analytics.UserActionEvents;
import pl.privozo.sport.location.LocationCallback;

// Referenced classes of package pl.privozo.sport.fragments:
//            PelvatixFeedFragment

final class FeedLocationListener
    implements LocationCallback
{

    final PelvatixFeedFragment fragment;

    FeedLocationListener(PelvatixFeedFragment bitplacesfeedfragment)
    {
        super();
        fragment = bitplacesfeedfragment;
    }

    @Override
    public final void onLocationChanged(Location location)
    {
        (new StringBuilder(" ")).append(location);
        fragment.adapter.setLastKnownLocation(location);
        fragment.userLocation = location;
        fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public final void onLocationProviderChanged(boolean flag)
    {
        fragment.analytics.logGoogleAnalyticsEvent(BitplaceEvents.bitplaceActivateGpsSecond, UserActionEvents.fromToast);
        // The banner is shown only while the provider is off: true hides it and false shows it.
        // The event is logged on every change either way.
        fragment.setLocalisationBannerVisible(!flag);
    }
}
