/*
 * Turns a Video into a DFP VAST URL through the provider that the ad config creates. It returns
 * null when there is no provider or the video carries an error. The duration comes from the main
 * clip's length, or 0 when that clip is absent.
 */
package pl.lordator.sdk.video.url;

import java.util.ArrayList;
import java.util.List;

import pl.lordator.analytics.request.DurationHelper;
import pl.lordator.config.AdConfig;
import pl.lordator.feed.model.media.Video;
import pl.lordator.player.provider.VastUrlProvider;
import pl.lordator.player.provider.model.VastParams;

public final class VastUrlGenerator {
    private final VastUrlProvider vastUrlProvider;

    public VastUrlGenerator(final AdConfig config) {
        this.vastUrlProvider = config.createProvider();
    }

    public final String getVastUrlForDfp(final Video video, final boolean hasParticipated, final boolean npa) {
        String result = null;
        if (this.vastUrlProvider != null && video.getError() == null) {
            // The tags are copied into a new list because the provider appends its custom tags to
            // the list it receives. Without the copy, the video's own tag list would grow with
            // each call.
            result = this.vastUrlProvider.getVastUrl(video.getTags() == null ? null : new ArrayList<String>(video.getTags()), video.getOidCkmMedia(), video.isAdult(), video.getUUID(), video.getRating().toString(), video.getSourceName(), DurationHelper.durationOf(video).toString(), hasParticipated, npa);
        }
        return result;
    }

    public final String getVastUrlForDfp(final Video video, final VastParams vastParams, final boolean hasParticipated, final boolean npa) {
        String result = null;
        if (this.vastUrlProvider == null) {
            result = null;
        } else {
            if (video.getError() != null) {
                return null;
            }
            // Builds a fresh keyword list holding the video's tags first and then the extra
            // keywords, so neither source list is changed when the custom tags are added.
            final List<String> keywords = new ArrayList<String>();
            if (video.getTags() != null) {
                keywords.addAll(video.getTags());
            }
            if (vastParams.getKeywords() != null) {
                keywords.addAll(vastParams.getKeywords());
            }
            result = this.vastUrlProvider.getVastUrl(keywords, video.getOidCkmMedia(), video.isAdult(), video.getUUID(), video.getRating().toString(), video.getSourceName(), DurationHelper.durationOf(video).toString(), hasParticipated, npa, vastParams.getVideoTitle(), vastParams.getSeriesTitle(), vastParams.getSeriesNumber());
        }
        return result;
    }
}
