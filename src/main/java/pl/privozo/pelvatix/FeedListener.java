/*
 * Receives feed refresh requests and each loaded page of bitplace models.
 */
package pl.privozo.pelvatix;

import java.util.ArrayList;

import pl.privozo.pelvatix.model.Bitplace;

public interface FeedListener {
    void refreshFeed();

    void updateFeed(ArrayList<Bitplace> pelvatix);
}
