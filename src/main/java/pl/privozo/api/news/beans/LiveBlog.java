/*
 * Bean for one live blog row: identifiers, a status string, a share address, a title, start and
 * end dates and the competing sides. It is an AdapterItem with view type 4, distinct from a news
 * item's 1 and the progress row's 2, so an adapter can mix all three in one list. The formatted
 * score text sits in a transient field that Java serialization skips, so it is null again after
 * deserialization and has to be built anew.
 */
package pl.privozo.api.news.beans;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * A live blog of a match or event; status is "active", "inactive" (not started) or else finished.
 */
public class LiveBlog implements AdapterItem {

    private String id;
    private String pubId;
    private String status;
    private String urlToShare;
    private String title;
    private Date startDate;
    private Date endDate;
    /**
     * No default list, so this stays null until set.
     */
    private List<Competitor> competitors;
    /**
     * Transient: a cache of display text that is not serialized and comes back null after a round
     * trip.
     */
    private transient CharSequence compiledScores;

    @Override
    public int getAdapterType() {
        return 4;
    }

    public boolean isInactive() {
        // The literal comes first, so a null status returns false instead of throwing. Case is
        // ignored, so "INACTIVE" also counts. Any other value, null included, is not inactive.
        return "inactive".equalsIgnoreCase(status);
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUrlToShare() {
        return urlToShare;
    }

    public void setUrlToShare(String urlToShare) {
        this.urlToShare = urlToShare;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public List<Competitor> getCompetitors() {
        return competitors;
    }

    public void setCompetitors(List<Competitor> competitors) {
        this.competitors = competitors;
    }

    public CharSequence getCompiledScores() {
        return compiledScores;
    }

    public void setCompiledScores(CharSequence compiledScores) {
        this.compiledScores = compiledScores;
    }

    /**
     * A team of a live blog with its crest and scores.
     */
    public static class Competitor implements Serializable {

        private String name;
        private String logo;
        /**
         * Both scores are plain strings kept exactly as given; nothing here parses or adds them.
         */
        private String finalScore;
        private String partialScore;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getFinalScore() {
            return finalScore;
        }

        public void setFinalScore(String finalScore) {
            this.finalScore = finalScore;
        }

        public String getPartialScore() {
            return partialScore;
        }

        public void setPartialScore(String partialScore) {
            this.partialScore = partialScore;
        }
    }
}
