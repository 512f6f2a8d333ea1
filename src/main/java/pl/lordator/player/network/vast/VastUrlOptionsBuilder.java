/*
 * Collects the inputs for a VastUrlBuilder through chained setters, each returning this, in any
 * order. build() passes the builder itself to VastUrlBuilder, which reads the package-private
 * fields directly. Fields never set stay null.
 */
package pl.lordator.player.network.vast;

import pl.lordator.player.config.PlayerConfig;
import pl.lordator.player.network.ConnectionChecker;
import pl.lordator.player.stats.BandwidthResult;
import pl.lordator.ads.dfp.params.AdPosition;
import pl.lordator.feed.model.media.Video;

public final class VastUrlOptionsBuilder {

    /**
     * Package-private so VastUrlBuilder, in the same package, can read them without getters.
     */
    ConnectionChecker networkInfo;
    Video videoPack;
    BandwidthResult bitrateResult;
    AdPosition videoRoll;
    PlayerConfig playerConfig;

    public final VastUrlOptionsBuilder withNetworkInfo(ConnectionChecker networkInfo) {
        this.networkInfo = networkInfo;
        return this;
    }

    public final VastUrlOptionsBuilder withVideoPack(Video videoPack) {
        this.videoPack = videoPack;
        return this;
    }

    public final VastUrlOptionsBuilder withNetworkBitrateResult(BandwidthResult bitrateResult) {
        this.bitrateResult = bitrateResult;
        return this;
    }

    public final VastUrlOptionsBuilder withVideoRoll(AdPosition videoRoll) {
        this.videoRoll = videoRoll;
        return this;
    }

    public final VastUrlOptionsBuilder withPlayerConfig(PlayerConfig playerConfig) {
        this.playerConfig = playerConfig;
        return this;
    }

    /**
     * The URL is computed inside this call, so later setter calls do not change an instance
     * already built. Without a player config this call fails.
     */
    public final VastUrlBuilder build() {
        return new VastUrlBuilder(this);
    }
}
