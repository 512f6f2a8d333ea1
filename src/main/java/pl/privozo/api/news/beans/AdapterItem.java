package pl.privozo.api.news.beans;

import java.io.Serializable;

/**
 * A row of a list adapter; the type is the RecyclerView view type: 1 news item, 2 progress row,
 * 3 advert, 4 live blog.
 */
public interface AdapterItem extends Serializable {
    /**
     * Each implementation returns a fixed constant, one of the four listed above.
     */
    int getAdapterType();
}
