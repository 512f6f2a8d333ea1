/*
 * Holds a fixed set of video format types that callers can iterate over.
 */
package pl.lordator.player.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import pl.lordator.player.playlist.VideoFormatType;

public final class ItemList implements Iterable<VideoFormatType> {

    private final List<VideoFormatType> items;

    public ItemList(VideoFormatType... items) {
        // Copying into a new ArrayList separates the list from the varargs array, so later writes
        // to the caller's array do not show here.
        this.items = new ArrayList<>(Arrays.asList(items));
    }

    @Override
    public final Iterator<VideoFormatType> iterator() {
        return items.iterator();
    }
}
