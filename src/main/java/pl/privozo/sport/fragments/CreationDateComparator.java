/*
 * Orders feed items so that link items run newest first by creation date. Any pair where either
 * item is not a link compares as equal, so a stable sort keeps their earlier order.
 */
package pl.privozo.sport.fragments;

import java.util.Comparator;

import pl.privozo.pelvatix.model.Bitplace;
import pl.privozo.pelvatix.model.BitplaceType2;

// Referenced classes of package pl.privozo.sport.fragments:
//            FeedDataListener

final class CreationDateComparator
    implements Comparator<Bitplace>
{

    final FeedDataListener listener;

    CreationDateComparator(FeedDataListener feeddatalistener)
    {
        super();
        listener = feeddatalistener;
    }

    @Override
    public final int compare(Bitplace bitplace, Bitplace bitplace1)
    {
        if(bitplace.getType() != BitplaceType2.TYPE_LINK || bitplace1.getType() != BitplaceType2.TYPE_LINK)
            return 0;
        // Newest links first
        long diff = bitplace1.getCreationDate().getTime() - bitplace.getCreationDate().getTime();
        // Reducing the long difference to -1, 0 or 1 keeps large millisecond gaps out of an int
        // cast; a second item 5000 ms newer gives 1.
        return diff > 0L ? 1 : (diff < 0L ? -1 : 0);
    }
}
