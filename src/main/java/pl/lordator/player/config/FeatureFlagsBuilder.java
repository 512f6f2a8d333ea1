/*
 * Collects the five feature switches for a FeatureFlags through chained with-calls, each of which
 * overwrites one field and returns the same builder. Every switch starts false, so only the
 * switches that are named get turned on. Each call to build() creates a new FeatureFlags from the
 * current values, so the builder can keep being changed and reused without affecting instances
 * already built.
 */
package pl.lordator.player.config;

import androidx.annotation.AnyThread;

public final class FeatureFlagsBuilder {

    /**
     * Package-private so the FeatureFlags constructor can read these fields; false remains for any
     * switch never set.
     */
    boolean kropkaEventsEnabled = false;
    boolean mediaStatsEnabled = false;
    boolean gemiusEventsEnabled = false;
    boolean adsEnabled = false;
    boolean personalizedAdsEnabled = false;

    @AnyThread
    public final FeatureFlagsBuilder withKropkaEventsEnabled(final boolean kropkaEventsEnabled) {
        this.kropkaEventsEnabled = kropkaEventsEnabled;
        return this;
    }

    @AnyThread
    public final FeatureFlagsBuilder withMediaStatsEnabled(final boolean mediaStatsEnabled) {
        this.mediaStatsEnabled = mediaStatsEnabled;
        return this;
    }

    @AnyThread
    public final FeatureFlagsBuilder withGemiusEventsEnabled(final boolean gemiusEventsEnabled) {
        this.gemiusEventsEnabled = gemiusEventsEnabled;
        return this;
    }

    @AnyThread
    public final FeatureFlagsBuilder withAdsEnabled(final boolean adsEnabled) {
        this.adsEnabled = adsEnabled;
        return this;
    }

    @AnyThread
    public final FeatureFlagsBuilder withPersonalizedAdsEnabled(final boolean personalizedAdsEnabled) {
        this.personalizedAdsEnabled = personalizedAdsEnabled;
        return this;
    }

    @AnyThread
    public final FeatureFlags build() {
        return new FeatureFlags(this);
    }
}
