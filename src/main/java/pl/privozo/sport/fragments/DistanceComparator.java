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
        // The cast truncates: distances 0.4 and 0.9 compare as equal.
        return (int)(bitplace.getDistance() - bitplace1.getDistance());
    }
}
