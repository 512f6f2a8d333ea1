/*
 * Ordered list of AdExecutor items read through a cursor. first() rewinds to the start. next()
 * returns the item at the cursor and moves the cursor on, and it returns null once every item has
 * been read. An insert at a position below the cursor lands behind the read point, so next() skips
 * it.
 */
package pl.lordator.player.playlist;

import java.util.ArrayList;
import java.util.List;

import pl.lordator.player.media.AdExecutor;

public final class PlaybackQueue {
    private final List<AdExecutor> items = new ArrayList<>();

    private int index;

    public final PlaybackQueue add(AdExecutor item) {
        this.items.add(item);
        return this;
    }

    public final PlaybackQueue add(int position, AdExecutor item) {
        this.items.add(position, item);
        return this;
    }

    /**
     * Inserts the item so that it is returned by the next call to {@link #next()}.
     */
    public final PlaybackQueue addNext(AdExecutor item) {
        // Example: with [A,B,C] and one next() done, the cursor is 1, so addNext(X) gives
        // [A,X,B,C] and the next call returns X.
        this.items.add(index, item);
        return this;
    }

    public final AdExecutor first() {
        this.index = 0;
        return this.next();
    }

    public final AdExecutor next() {
        AdExecutor item;
        if (this.hasNext()) {
            item = this.items.get(this.index++);
        } else {
            item = null;
        }

        return item;
    }

    public final boolean hasNext() {
        return this.index < this.items.size();
    }
}
