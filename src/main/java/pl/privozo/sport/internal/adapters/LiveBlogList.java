package pl.privozo.sport.internal.adapters;

import java.io.Serializable;
import java.util.List;

import pl.privozo.api.news.beans.LiveBlog;

/**
 * Class used to store live blogs list
 */
public final class LiveBlogList implements Serializable {
    /**
     * The list is stored by reference, not copied. Serializing this object also serializes every
     * element in it.
     */
    private List<LiveBlog> items;

    /**
     * Constructor
     *
     * @param items Items
     */
    public LiveBlogList( final List<LiveBlog> items ) {
        this.items = items;
    }

    /**
     * Gets items.
     *
     * @return the items
     */
    public final List<LiveBlog> getItems() {
        return items;
    }

}
