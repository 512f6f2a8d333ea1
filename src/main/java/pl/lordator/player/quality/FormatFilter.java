/*
 * Reduces a list of video streams to a short menu of choices. The list is sorted by vertical
 * resolution, tallest first. The first adaptive stream then goes first, followed by at most three
 * non-adaptive streams with a known height. When neither kind exists, the first stream of type
 * "hls" is used alone. The result is a new list, but the sort reorders the caller's list itself.
 */
package pl.lordator.player.quality;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import pl.lordator.feed.model.media.VideoStream;

public final class FormatFilter
{
    public final List<VideoStream> filterList(final List<VideoStream> formats)
    {
        final List<VideoStream> filtered = new ArrayList<>();
        if (formats != null && !formats.isEmpty())
        {
            // Sorting first makes pickAdaptive and pickHls return the tallest match and leaves the
            // progressive list ordered tallest to shortest.
            Collections.sort(formats, new ResolutionComparator());
            final VideoStream adaptive = pickAdaptive(formats);
            final List<VideoStream> progressive = pickProgressive(formats);
            if (adaptive != null)
            {
                filtered.add(adaptive);
            }

            final List<VideoStream> chosen;
            // For more than three streams, keep the highest, middle and lowest; with five streams
            // that is indices 0, 2 and 4, with four it is 0, 2 and 3.
            if (progressive.size() > 3)
            {
                chosen = new ArrayList<>();
                final int num = progressive.size();
                chosen.add(progressive.get(0));
                chosen.add(progressive.get(num / 2));
                chosen.add(progressive.get(num - 1));
            }
            else
            {
                chosen = progressive;
            }

            filtered.addAll(chosen);
            if (filtered.isEmpty())
            {
                final VideoStream hls = pickHls(formats);
                if (hls != null)
                {
                    filtered.add(hls);
                }
            }
        }
        return filtered;
    }

    private static VideoStream pickAdaptive(final List<VideoStream> formats)
    {
        for (final VideoStream f : formats)
        {
            if (f.isVideoBitrateModeIsAdaptive())
            {
                return f;
            }
        }
        return null;
    }

    private static List<VideoStream> pickProgressive(final List<VideoStream> formats)
    {
        final List<VideoStream> chosen = new ArrayList<>();
        for (final VideoStream f : formats)
        {
            // Streams reporting no positive height are left out of the manual choices.
            if (!f.isVideoBitrateModeIsAdaptive() && f.getVerticalResolution() > 0)
            {
                chosen.add(f);
            }
        }
        return chosen;
    }

    private static VideoStream pickHls(final List<VideoStream> formats)
    {
        for (final VideoStream f : formats)
        {
            if ("hls".equalsIgnoreCase(f.getType()))
            {
                return f;
            }
        }
        return null;
    }
}
