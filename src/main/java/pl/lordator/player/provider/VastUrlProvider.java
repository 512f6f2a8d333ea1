/*
 * Builds DFP ad request URLs by merging video metadata with the site, area, ids, slot, custom tags
 * and description URL from the ad config.
 */
package pl.lordator.player.provider;

import java.util.ArrayList;
import java.util.List;

import pl.lordator.api.retrieval.ObjectRetriever;
import pl.lordator.ads.dfp.DfpAdUrlBuilder;
import pl.lordator.config.model.AdConfig;

public final class VastUrlProvider extends ObjectRetriever {
    private final AdConfig config;

    public VastUrlProvider(final AdConfig config) {
        super(config);
        this.config = config;
    }

    /**
     * Shorter form with the video title, series title and episode all set to null.
     */
    public final String getVastUrl(final List<String> tags, final String oidCkmMedia, final boolean isAdult, final String uuidOrId, final String rating, final String sourceName, final String durText, final boolean adRule, final boolean npa) {
        return this.getVastUrl(tags, oidCkmMedia, isAdult, uuidOrId, rating, sourceName, durText, adRule, npa, null, null, null);
    }

    public final String getVastUrl(final List<String> tags, final String oidCkmMedia, final boolean isAdult, final String uuidOrId, final String rating, final String sourceName, final String durText, final boolean adRule, final boolean npa, final String videoTitle, final String seriesTitle, final String episode) {
        // A non-null list from the caller is the one that receives the custom tags, so callers
        // that need their list unchanged must pass a copy.
        List<String> myTags = tags;
        if (myTags == null) {
            myTags = new ArrayList<String>();
        }
        // Custom tags are appended after the video's own tags, so the URL builder gets both in
        // that order.
        if (this.config.getCustomTags() != null) {
            myTags.addAll(this.config.getCustomTags());
        }
        final DfpAdUrlBuilder dfpAdUrlBuilder = new DfpAdUrlBuilder(this.config.getSite(), this.config.getArea(), this.config.getDfpId(), this.config.getCmsId(), this.config.getSlot()).withDuration(durText).withOidCkmMedia(oidCkmMedia).withIsAdult(isAdult).withKeys(myTags).withUuid(uuidOrId).withRating(rating).withSourceName(sourceName).withVideoTitle(videoTitle).withVideoSeriesTitle(seriesTitle).withVideoSeriesNumber(episode).withAdRule(adRule).withNonPersonalizedAds(npa).withDescriptionUrl(this.config.getDescriptionUrl());
        return dfpAdUrlBuilder.build();
    }
}
