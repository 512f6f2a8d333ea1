/*
 * Keeps one news list as a single mutable list of adapter rows, in which news items can sit among
 * other AdapterItem rows. setItems replaces the whole content with news items, and getItems
 * filters the news items back out into a fresh list. getAdapterItems hands out the live list
 * itself, so rows an adapter inserts or removes change this object.
 */
package pl.privozo.api.news.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One news list as a list adapter shows it: its items, among which the screen puts advert and
 * progress rows.
 */
public class NewsList implements Serializable {

    /**
     * Final and never reassigned; setItems clears and refills it, so a reference an adapter
     * already holds stays the one in use.
     */
    private final List<AdapterItem> adapterItems = new ArrayList<AdapterItem>();

    /** The live list the adapter shows. */
    public List<AdapterItem> getAdapterItems() {
        return adapterItems;
    }

    /** The news items alone, in list order. */
    public List<Item> getItems() {
        // A new list on each call. Rows that are not news items are skipped, so [item a, Progress,
        // item b] gives [a, b], and edits to the result leave adapterItems untouched.
        List<Item> items = new ArrayList<Item>();
        for (AdapterItem adapterItem : adapterItems) {
            if (adapterItem instanceof Item) {
                items.add((Item) adapterItem);
            }
        }
        return items;
    }

    public void setItems(List<Item> items) {
        // The clear also drops any advert or progress rows. A null argument makes addAll throw
        // after the clear, which leaves the list empty.
        adapterItems.clear();
        adapterItems.addAll(items);
    }

    /**
     * A news entry; type is one of Article, MediaGallery, ShortVideo, LiveBlog.
     */
    public static class Item implements AdapterItem {

        private String id;
        private String pubId;
        private String title;
        private String category;
        private String type;
        private Date date;
        private OnetImage image;

        @Override
        public int getAdapterType() {
            // View type 1 marks a news item among the live blog (4) and progress (2) rows of the
            // same adapter.
            return 1;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPubId() {
            return pubId;
        }

        public void setPubId(String pubId) {
            this.pubId = pubId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public Date getDate() {
            return date;
        }

        public void setDate(Date date) {
            this.date = date;
        }

        public OnetImage getImage() {
            return image;
        }

        public void setImage(OnetImage image) {
            this.image = image;
        }
    }
}
