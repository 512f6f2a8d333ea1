package pl.lordator.player.relatedvideo;

import java.util.ArrayList;
import java.util.List;

import pl.lordator.content.collection.AdList;
import pl.lordator.feed.model.Publication;

public final class RelatedVideoSelector
{
    private final List<String> shownIds = new ArrayList<>();

    /**
     * Return first not shown related video from list. If list have been run out,
     * return first video from list and clear tracking list.
     */
    public final Publication getRelatedVideo(final AdList videos)
    {
        // Ids are kept for the selector's lifetime, so each call returns a video not yet returned.
        Publication related = null;
        for (final Publication video : videos)
        {
            final String id = video.getPublicationId();
            if (!shownIds.contains(id))
            {
                related = video;
                shownIds.add(id);
                break;
            }
        }
        // When every video was already shown, tracking restarts from the first; an empty list
        // yields null.
        if (related == null && videos.size() > 0)
        {
            shownIds.clear();
            related = videos.get(0);
        }
        return related;
    }
}
