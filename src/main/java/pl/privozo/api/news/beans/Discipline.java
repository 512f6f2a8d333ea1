/*
 * Mutable bean for one node of a discipline tree: identifiers, list paths, an icon, two flags and
 * score groups, with child disciplines nested to any depth through children. Each Scores group
 * holds its own Table descriptors. The class and its nested classes implement Serializable, so a
 * whole tree can travel as an Intent extra, as ArticleActivity passes "discipline". This works
 * only while every referenced type, such as OnetImage, is serializable too.
 */
package pl.privozo.api.news.beans;

import android.content.Context;

import java.io.File;
import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

/**
 * A sport discipline (or a team, in the ekstraklasa app) with its score tables, its news and
 * live lists and its sub-disciplines. Also stored with Gson, so it keeps plain fields.
 */
public class Discipline implements Serializable {

    private String id;
    private String name;
    private String type;
    private String subscriptionId;
    private String livePath;
    private String newsList;
    private String ekstraklasaNewsList;
    /**
     * Starts as an empty string rather than null, so a discipline built without it still returns a
     * non-null value.
     */
    private String descriptionId = "";
    private OnetImage icon;
    private boolean mainDiscipline;
    private boolean teamDiscipline;
    /**
     * No default, so scores stays null until set and readers must check it. Unlike children, it
     * does not start as an empty list.
     */
    private List<Scores> scores;
    /**
     * Starts as an empty LinkedList so a leaf discipline reports zero children without a null
     * check. setChildren later replaces this reference outright, null included.
     */
    private List<Discipline> children = new LinkedList<Discipline>();

    /** The icon as stored on this device. */
    public File getIconFile(Context context) {
        // The name is built from id alone, so disciplines with equal ids share one file, and a
        // null id gives "icon_null.png". The File is only a path under the app's private files
        // directory; nothing here creates or checks it, so it may not exist yet.
        return new File(context.getFilesDir(), "icon_" + id + ".png");
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSubscriptionId() {
        return subscriptionId;
    }

    public void setSubscriptionId(String subscriptionId) {
        this.subscriptionId = subscriptionId;
    }

    public String getLivePath() {
        return livePath;
    }

    public void setLivePath(String livePath) {
        this.livePath = livePath;
    }

    public String getNewsList() {
        return newsList;
    }

    public void setNewsList(String newsList) {
        this.newsList = newsList;
    }

    public String getEkstraklasaNewsList() {
        return ekstraklasaNewsList;
    }

    public void setEkstraklasaNewsList(String ekstraklasaNewsList) {
        this.ekstraklasaNewsList = ekstraklasaNewsList;
    }

    public String getDescriptionId() {
        return descriptionId;
    }

    public void setDescriptionId(String descriptionId) {
        this.descriptionId = descriptionId;
    }

    public OnetImage getIcon() {
        return icon;
    }

    public void setIcon(OnetImage icon) {
        this.icon = icon;
    }

    public boolean isMainDiscipline() {
        return mainDiscipline;
    }

    public void setMainDiscipline(boolean mainDiscipline) {
        this.mainDiscipline = mainDiscipline;
    }

    public boolean isTeamDiscipline() {
        return teamDiscipline;
    }

    public void setTeamDiscipline(boolean teamDiscipline) {
        this.teamDiscipline = teamDiscipline;
    }

    public List<Scores> getScores() {
        return scores;
    }

    public void setScores(List<Scores> scores) {
        this.scores = scores;
    }

    public List<Discipline> getChildren() {
        return children;
    }

    public void setChildren(List<Discipline> children) {
        // Keeps the caller's list itself, so later edits to that list change this discipline's
        // children.
        this.children = children;
    }

    /**
     * A group of score tables; order "reversed" turns the server order around.
     */
    public static class Scores implements Serializable {

        private String name;
        private String order;
        /**
         * Kept in the order it was set; this class never reorders the tables, whatever order
         * holds.
         */
        private List<Table> tables;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getOrder() {
            return order;
        }

        public void setOrder(String order) {
            this.order = order;
        }

        public List<Table> getTables() {
            return tables;
        }

        public void setTables(List<Table> tables) {
            this.tables = tables;
        }
    }

    /**
     * A score table of a group, by its tid.
     */
    public static class Table implements Serializable {

        private String id;
        private String keyDate;
        private String keyScore;
        /**
         * Both flags are false until set, so a table is neither shown on the pane nor marked for
         * the calendar by default.
         */
        private boolean showOnPane;
        private boolean addToCalendar;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getKeyDate() {
            return keyDate;
        }

        public void setKeyDate(String keyDate) {
            this.keyDate = keyDate;
        }

        public String getKeyScore() {
            return keyScore;
        }

        public void setKeyScore(String keyScore) {
            this.keyScore = keyScore;
        }

        public boolean isShowOnPane() {
            return showOnPane;
        }

        public void setShowOnPane(boolean showOnPane) {
            this.showOnPane = showOnPane;
        }

        public boolean isAddToCalendar() {
            return addToCalendar;
        }

        public void setAddToCalendar(boolean addToCalendar) {
            this.addToCalendar = addToCalendar;
        }
    }
}
