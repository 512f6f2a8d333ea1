/*
 * Orders video streams by vertical resolution, tallest first, because the arguments are passed to
 * Double.compare in reverse order.
 */
package pl.lordator.player.quality;

import java.util.Comparator;

import pl.lordator.feed.model.media.VideoStream;

final class ResolutionComparator implements Comparator
{
    @Override
    public final int compare(final Object o1, final Object o2)
    {
        final VideoStream f1 = (VideoStream) o1;
        final VideoStream f2 = (VideoStream) o2;
        return Double.compare(f2.getVerticalResolution(), f1.getVerticalResolution());
    }
}
