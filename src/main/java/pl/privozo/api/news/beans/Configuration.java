/*
 * Immutable holder that pairs the discipline list with one on/off switch. Both values are set once
 * in the constructor. The list is stored as passed, so changes the caller makes to it later show
 * through getDisciplines.
 */
package pl.privozo.api.news.beans;

import java.util.List;

/**
 * The sport configuration: the disciplines and the exclusive-campaign flag.
 */
public class Configuration {

    private final List<Discipline> disciplines;
    private final boolean exclusiveCampaignEnabled;

    public Configuration(List<Discipline> disciplines, boolean exclusiveCampaignEnabled) {
        this.disciplines = disciplines;
        this.exclusiveCampaignEnabled = exclusiveCampaignEnabled;
    }

    public List<Discipline> getDisciplines() {
        return disciplines;
    }

    public boolean isExclusiveCampaignEnabled() {
        return exclusiveCampaignEnabled;
    }
}
