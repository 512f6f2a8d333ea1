/*
 * Orders feed items by ascending distance with Double.compare, so link items, which are given -1,
 * come before any item with a non-negative distance.
 */
package pl.privozo.sport.fragments;

import java.util.Comparator;

import pl.privozo.pelvatix.model.Bitplace;

// Referenced classes of package pl.privozo.sport.fragments:
//            FeedDataListener

final class DistanceComparator
    implements Comparator<Bitplace>
{

    final FeedDataListener listener;

    DistanceComparator(FeedDataListener feeddatalistener)
    {
        super();
        listener = feeddatalistener;
    }

    @Override
    public final int compare(Bitplace bitplace, Bitplace bitplace1)
    {
        // Distances are compared directly: 0.4 comes before 0.9.
        return Double.compare(bitplace.getDistance(), bitplace1.getDistance());
    }
}
