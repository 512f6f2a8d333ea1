/*
 * Bean for one score table: descriptive strings, three flags and the table body. The body nests as
 * data, then Entries (headers plus rows), then Row (cells plus an optional Promotion), then Cell
 * (key, class tokens and values). Cell keeps a transient Spannable cache that Java serialization
 * skips, so it is null after deserialization and has to be built again. Promotion defines value
 * equality so zones can be compared, or used as map keys and set members.
 */
package pl.privozo.api.news.beans;

import android.text.Spannable;

import java.io.Serializable;
import java.util.List;

/**
 * A score table: its descriptor, and its rows once loaded (data stays null until then). The type
 * tells the kind, e.g. "1:leaguetable", "8:goalscorers", "xx:klub100", "400:..." for fixtures.
 */
public class ScoreTable implements Serializable {

    private String id;
    private String tid;
    private String category;
    private String title;
    private String titleEdited;
    private String type;
    /**
     * updated, dateFrom and dateTo are raw strings; nothing in this class parses them, so their
     * format is whatever was set.
     */
    private String updated;
    private String discipline;
    private String dateFrom;
    private String dateTo;
    /**
     * first and last default to false and are set independently; nothing here stops several tables
     * from having either flag.
     */
    private boolean first;
    private boolean last;
    private boolean addToCalendar;
    /**
     * Null until the rows are set, so a table descriptor can exist without any body.
     */
    private List<Entries> data;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleEdited() {
        return titleEdited;
    }

    public void setTitleEdited(String titleEdited) {
        this.titleEdited = titleEdited;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUpdated() {
        return updated;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }

    public String getDiscipline() {
        return discipline;
    }

    public void setDiscipline(String discipline) {
        this.discipline = discipline;
    }

    public String getDateFrom() {
        return dateFrom;
    }

    public void setDateFrom(String dateFrom) {
        this.dateFrom = dateFrom;
    }

    public String getDateTo() {
        return dateTo;
    }

    public void setDateTo(String dateTo) {
        this.dateTo = dateTo;
    }

    public boolean isFirst() {
        return first;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    public boolean isLast() {
        return last;
    }

    public void setLast(boolean last) {
        this.last = last;
    }

    public boolean isAddToCalendar() {
        return addToCalendar;
    }

    public void setAddToCalendar(boolean addToCalendar) {
        this.addToCalendar = addToCalendar;
    }

    public List<Entries> getData() {
        return data;
    }

    public void setData(List<Entries> data) {
        this.data = data;
    }

    /**
     * One block of rows with its column headers.
     */
    public static class Entries implements Serializable {

        /**
         * Cell and Header both carry a key, so a reader can pair them by key. This class enforces
         * neither matching keys nor matching counts between headers and cells.
         */
        private List<Header> headers;
        private List<Row> rows;

        public List<Header> getHeaders() {
            return headers;
        }

        public void setHeaders(List<Header> headers) {
            this.headers = headers;
        }

        public List<Row> getRows() {
            return rows;
        }

        public void setRows(List<Row> rows) {
            this.rows = rows;
        }
    }

    /**
     * A table row; promotion marks the zone the row is in.
     */
    public static class Row implements Serializable {

        private List<Cell> cells;
        /**
         * May be null. Rows in the same zone hold Promotion objects that compare equal by value,
         * even when they are distinct instances.
         */
        private Promotion promotion;

        public List<Cell> getCells() {
            return cells;
        }

        public void setCells(List<Cell> cells) {
            this.cells = cells;
        }

        public Promotion getPromotion() {
            return promotion;
        }

        public void setPromotion(Promotion promotion) {
            this.promotion = promotion;
        }
    }

    /**
     * A cell; clazz holds the class tokens (team, matchDate, score, excludeMobile).
     */
    public static class Cell implements Serializable {

        private String key;
        /**
         * All tokens sit in one string, so testing for a single token means searching or splitting
         * it.
         */
        private String clazz;
        /**
         * A list, so one cell can carry several values.
         */
        private List<String> values;
        /**
         * Transient, so Java serialization drops it and it reads null after a round trip.
         * setCached stores the given Spannable reference as is.
         */
        private transient Spannable cached;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getClazz() {
            return clazz;
        }

        public void setClazz(String clazz) {
            this.clazz = clazz;
        }

        public List<String> getValues() {
            return values;
        }

        public void setValues(List<String> values) {
            this.values = values;
        }

        public Spannable getCached() {
            return cached;
        }

        public void setCached(Spannable cached) {
            this.cached = cached;
        }
    }

    /**
     * A column header.
     */
    public static class Header implements Serializable {

        private String key;
        private String label;
        private String clazz;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getClazz() {
            return clazz;
        }

        public void setClazz(String clazz) {
            this.clazz = clazz;
        }
    }

    /**
     * A promotion or relegation zone; equal by id and name.
     */
    public static class Promotion implements Serializable {

        private int id;
        private String name;

        @Override
        public boolean equals(Object other) {
            // instanceof also rejects null, so equals(null) is false, and instances of subclasses
            // are still compared by field.
            if (!(other instanceof Promotion)) {
                return false;
            }
            Promotion promotion = (Promotion) other;
            // Names are compared in a null-safe way: (1, null) equals (1, null), (1, "A") equals
            // (1, "A"), but (1, "A") differs from (1, null) and from (2, "A").
            return id == promotion.id && (name == null ? promotion.name == null : name.equals(promotion.name));
        }

        @Override
        public int hashCode() {
            // Uses the same two fields as equals, so equal zones always hash alike. For example,
            // id 2 with a null name gives 31 * 2 + 0 = 62.
            return 31 * id + (name == null ? 0 : name.hashCode());
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
