package pl.privozo.sport.fragments;

import android.view.View;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;

import pl.privozo.pelvatix.FeedListener;
import pl.privozo.pelvatix.model.Bitplace;
import pl.privozo.pelvatix.model.BitplaceType2;

// Referenced classes of package pl.privozo.sport.fragments:
//            PelvatixFeedFragment, DistanceComparator, CreationDateComparator

final class FeedDataListener
    implements FeedListener
{

    final PelvatixFeedFragment fragment;

    FeedDataListener(PelvatixFeedFragment bitplacesfeedfragment)
    {
        super();
        fragment = bitplacesfeedfragment;
    }

    @Override
    public final void refreshFeed()
    {
        // The manager may not exist yet; a refresh then does nothing. Otherwise every page loaded
        // so far (page counts from 1 once more was loaded) is fetched again from the start.
        if(fragment.pelvatixManager != null)
            fragment.pelvatixManager.fetchPelvatix(0, Math.max(fragment.page, 1) * 10, fragment.fetchCallback);
    }

    @Override
    public final void updateFeed(ArrayList<Bitplace> arraylist)
    {
        // New items are appended to the old ones, and distances are recomputed for the whole list.
        fragment.pelvatix.addAll(arraylist);
        for(Bitplace bitplace : fragment.pelvatix)
        {
            // Link pelvatix get no distance
            if(bitplace.getType() == BitplaceType2.TYPE_LINK)
            {
                // A distance of -1 marks a link, so it sorts ahead of any real distance.
                bitplace.setDistance(-1D);
                continue;
            }
            bitplace.setDistance(PelvatixFeedFragment.distanceToUser(fragment, bitplace.getLatitude(), bitplace.getLongitude()));
        }

        // A LinkedHashSet drops duplicates by equals and keeps the first order.
        LinkedHashSet linkedhashset = new LinkedHashSet(fragment.pelvatix);
        fragment.pelvatix = new ArrayList(linkedhashset);
        // The second sort is stable and only orders link pairs, so the distance order stays for
        // everything else.
        Collections.sort(fragment.pelvatix, new DistanceComparator(this));
        Collections.sort(fragment.pelvatix, new CreationDateComparator(this));
        fragment.adapter.setPelvatix(fragment.pelvatix);
        fragment.recyclerView.setAdapter(fragment.adapter);
        fragment.adapter.notifyDataSetChanged();
        fragment.progressBar.setVisibility(View.GONE);
        if(fragment.pelvatix.size() == 0)
            fragment.emptyView.setVisibility(View.VISIBLE);
        else
            fragment.emptyView.setVisibility(View.GONE);
    }
}
