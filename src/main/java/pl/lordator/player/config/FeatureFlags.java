/*
 * Holds five on/off switches (kropka events, media stats, gemius events, ads and personalized ads)
 * as a serializable value that PlayerConfig carries as its consent config. The constructor copies
 * each boolean from a FeatureFlagsBuilder. The fields are private and have no setters, so an
 * instance keeps those values whatever later happens to the builder.
 */
package pl.lordator.player.config;

import androidx.annotation.AnyThread;

import java.io.Serializable;

public final class FeatureFlags implements Serializable {

    private boolean kropkaEventsEnabled;
    private boolean mediaStatsEnabled;
    private boolean gemiusEventsEnabled;
    private boolean adsEnabled;
    private boolean personalizedAdsEnabled;

    /**
     * Reads the builder's package-private fields directly, so an untouched builder yields all five
     * flags false.
     */
    public FeatureFlags(final FeatureFlagsBuilder builder) {
        this.kropkaEventsEnabled = builder.kropkaEventsEnabled;
        this.mediaStatsEnabled = builder.mediaStatsEnabled;
        this.gemiusEventsEnabled = builder.gemiusEventsEnabled;
        this.adsEnabled = builder.adsEnabled;
        this.personalizedAdsEnabled = builder.personalizedAdsEnabled;
    }

    @AnyThread
    public final boolean isKropkaEventsEnabled() {
        return kropkaEventsEnabled;
    }

    @AnyThread
    public final boolean isMediaStatsEnabled() {
        return mediaStatsEnabled;
    }

    @AnyThread
    public final boolean isGemiusEventsEnabled() {
        return gemiusEventsEnabled;
    }

    @AnyThread
    public final boolean isAdsEnabled() {
        return adsEnabled;
    }

    @AnyThread
    public final boolean isPersonalizedAdsEnabled() {
        return personalizedAdsEnabled;
    }
}
