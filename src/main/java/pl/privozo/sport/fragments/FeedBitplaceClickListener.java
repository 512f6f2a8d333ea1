/*
 * Opens the detail screen for a tapped feed item. It logs the coupon-detail event as coming from
 * the list and sends a partial analytics request. It then starts the detail activity with the item
 * and a started-from flag as extras.
 */
package pl.privozo.sport.fragments;

import android.content.Intent;

import pl.privozo.pelvatix.model.Bitplace;
import pl.privozo.sport.activities.PelvatixDetailActivity;
import pl.privozo.sport.analytics.BitplaceEvents;
import pl.privozo.sport.analytics.UserActionEvents;
import pl.privozo.sport.internal.adapters.BitplaceClickCallback;
import pl.privozo.sport.internal.utils.AnalyticsHelper;

// Referenced classes of package pl.privozo.sport.fragments:
//            PelvatixFeedFragment

final class FeedBitplaceClickListener
    implements BitplaceClickCallback
{

    final PelvatixFeedFragment fragment;

    FeedBitplaceClickListener(PelvatixFeedFragment bitplacesfeedfragment)
    {
        super();
        fragment = bitplacesfeedfragment;
    }

    @Override
    public final void onClick(Bitplace bitplace)
    {
        fragment.analytics.logGoogleAnalyticsEvent(BitplaceEvents.bitplaceCouponDetailOpen, UserActionEvents.fromList);
        AnalyticsHelper.sendPartialRequest(fragment.getActivity());
        Intent intent = new Intent(fragment.getActivity(), PelvatixDetailActivity.class);
        // The detail screen must read the item back under this same "mBitplace" key.
        intent.putExtra("mBitplace", bitplace);
        // The flag is stored under the fragment's shared key and is always true here.
        intent.putExtra(PelvatixFeedFragment.startedFromKey, true);
        fragment.startActivity(intent);
    }
}
