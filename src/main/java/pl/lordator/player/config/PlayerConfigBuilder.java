/*
 * Gathers the settings for a PlayerConfig, starting from declared defaults and changed through
 * chained with-methods that overwrite fields and return the same builder. build() then hands the
 * builder to the PlayerConfig constructor, which copies every field. There are three starting
 * points: the public constructor takes five identity values and creates a random session id, the
 * copy constructor takes over everything from an existing config except the video id, and the
 * package-private no-argument constructor produces the values behind PlayerConfig.DEFAULT. A
 * builder can build more than once, and each config gets the values current at that call.
 */
package pl.lordator.player.config;

import androidx.annotation.AnyThread;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.Nullable;

import java.util.List;
import java.util.UUID;

import pl.lordator.player.PlayerType;
import pl.lordator.player.thumb.ImageThumbViewFactory;
import pl.lordator.player.thumb.ThumbViewFactory;
import pl.lordator.ads.dfp.params.AdPosition;
import pl.lordator.feed.model.media.VideoStream;

public final class PlayerConfigBuilder {

    private static final DeviceType DEFAULT_DEVICE = DeviceType.MOBILE;
    /**
     * Read once, when this class initializes, from the pre-roll position's own default count.
     */
    private static final int DEFAULT_PRE_ADS_COUNT = AdPosition.PRE_ROLL.getDefaultAdsCount();
    private static final PlayerType DEFAULT_PLAYER_TYPE = PlayerType.AUTO;
    @SuppressWarnings("SpellCheckingInspection")
    private static final FeatureFlags DEFAULT_CONSENT = new FeatureFlagsBuilder().build();
    /**
     * One factory object shared by all configs that keep the default thumb view.
     */
    private static final ThumbViewFactory DEFAULT_THUMB_FACTORY = new ImageThumbViewFactory();
    private static final String DEFAULT_DESCRIPTION_URL = null;

    @NonNls
    final String appId;

    @NonNls
    final String tenantId;

    @NonNls
    final String site;

    @NonNls
    final String area;

    @NonNls
    final String videoId;

    @NonNls
    String dfpId;

    @NonNls
    String dfpCmsId;

    String dfpSlot = "player";

    @NonNls
    String gemiusServerHost;

    @NonNls
    String gemiusIdentifier;

    @NonNls
    String gemiusPlayerId;

    @Nullable
    VideoMetadata vodConfig;

    @NonNls
    String descriptionUrl = DEFAULT_DESCRIPTION_URL;

    @NonNls
    String requestUrl = "http://stats.example/";

    @NonNls
    String path = "http://stats.example/";

    @NonNls
    String onetApp = "client.example";

    @NonNls
    String service = "video.example";

    @NonNls
    DeviceType deviceType = DEFAULT_DEVICE;

    @NonNls
    String clientId = "-1";

    boolean autoplay = true;

    int seek = 0;

    boolean keepWatching = false;

    @NonNls
    String prefix = "video";

    int preAdsCount = DEFAULT_PRE_ADS_COUNT;

    int midAdsCount;

    /**
     * Stays false until withMidAdsCount runs, which lets PlayerConfig.hasMidRolls treat "never
     * set" as mid-rolls allowed.
     */
    boolean midAdsCountSet;

    @NonNls
    String sessionId;

    @NonNls
    String thumbUrl;

    boolean related = true;

    boolean relatedCountdownAnimation = true;

    boolean toolbarVisible = true;

    boolean mediaControllerVisible = true;

    boolean mute = false;

    boolean ultraHdSupported = false;

    PlayerType playerType = DEFAULT_PLAYER_TYPE;

    boolean skipBumper;

    VideoStream videoFormat;

    ThumbViewFactory thumbViewFactory = DEFAULT_THUMB_FACTORY;

    List<String> customTags;

    FeatureFlags consentConfig = DEFAULT_CONSENT;

    @AnyThread
    public PlayerConfigBuilder(final String appId, final String tenantId, final String site, final String area, final String videoId) {
        this.appId = appId;
        this.tenantId = tenantId;
        this.site = site;
        this.area = area;
        this.videoId = videoId;
        // Each builder made here gets its own session id, but every config built from the same
        // builder shares it.
        sessionId = UUID.randomUUID().toString();
    }

    @AnyThread
    public PlayerConfigBuilder(final PlayerConfig config, final String videoId) {
        this.appId = config.appId;
        this.tenantId = config.tenantId;
        this.site = config.site;
        this.area = config.area;
        this.dfpId = config.dfpId;
        this.dfpCmsId = config.dfpCmsId;
        this.dfpSlot = config.dfpSlot;
        this.gemiusServerHost = config.gemiusServerHost;
        this.gemiusIdentifier = config.gemiusIdentifier;
        this.gemiusPlayerId = config.gemiusPlayerId;
        this.vodConfig = config.vodConfig;
        this.requestUrl = config.requestUrl;
        this.path = config.path;
        this.onetApp = config.onetApp;
        this.service = config.service;
        this.deviceType = config.deviceType;
        this.clientId = config.clientId;
        this.autoplay = config.autoplay;
        this.prefix = config.prefix;
        this.preAdsCount = config.preAdsCount;
        this.midAdsCount = config.midAdsCount;
        this.midAdsCountSet = config.midAdsCountSet;
        this.sessionId = config.sessionId;
        this.thumbUrl = config.thumbUrl;
        this.related = config.related;
        this.relatedCountdownAnimation = config.relatedCountdownAnimation;
        this.toolbarVisible = config.toolbarVisible;
        this.mediaControllerVisible = config.mediaControllerVisible;
        this.mute = config.mute;
        this.ultraHdSupported = config.ultraHdSupported;
        this.playerType = config.playerType;
        this.seek = config.seek;
        this.keepWatching = config.keepWatching;
        this.skipBumper = config.skipBumper;
        this.videoFormat = config.videoFormat;
        this.thumbViewFactory = config.thumbViewFactory;
        this.customTags = config.customTags;
        this.descriptionUrl = config.descriptionUrl;
        this.consentConfig = config.consentConfig;
        this.videoId = videoId;
    }

    @AnyThread
    PlayerConfigBuilder() {
        appId = "";
        dfpId = "";
        dfpCmsId = "";
        gemiusServerHost = "";
        gemiusIdentifier = "";
        gemiusPlayerId = "";
        tenantId = "";
        site = "";
        area = "";
        videoId = "";
        requestUrl = "";
        path = "";
        onetApp = "";
        service = "";
        sessionId = "";
        thumbUrl = "";
    }

    @AnyThread
    public final PlayerConfigBuilder withDfp(final String dfpId, final String dfpCmsId) {
        this.dfpId = dfpId;
        this.dfpCmsId = dfpCmsId;
        return this;
    }

    @AnyThread
    public final PlayerConfigBuilder withGemius(final String gemiusServerHost, final String gemiusIdentifier, final String gemiusPlayerId) {
        this.gemiusServerHost = gemiusServerHost;
        this.gemiusIdentifier = gemiusIdentifier;
        this.gemiusPlayerId = gemiusPlayerId;
        return this;
    }

    @AnyThread
    public final PlayerConfigBuilder withAutoplay(final boolean autoplay) {
        this.autoplay = autoplay;
        return this;
    }

    @AnyThread
    public final PlayerConfigBuilder withSeek(final int seek) {
        this.seek = seek;
        return this;
    }

    @AnyThread
    public final PlayerConfigBuilder withKeepWatching(final boolean keepWatching) {
        this.keepWatching = keepWatching;
        return this;
    }

    @AnyThread
    public final PlayerConfigBuilder withPreAdsCount(final int preAdsCount) {
        this.preAdsCount = preAdsCount;
        return this;
    }

    /**
     * Marks the count as set even when it is zero, so withMidAdsCount(0) turns mid-rolls off in
     * the built config, while never calling this method leaves them on.
     */
    @AnyThread
    public final PlayerConfigBuilder withMidAdsCount(final int midAdsCount) {
        this.midAdsCount = midAdsCount;
        midAdsCountSet = true;
        return this;
    }

    @AnyThread
    public final PlayerConfigBuilder withThumbUrl(final String thumbUrl) {
        this.thumbUrl = thumbUrl;
        return this;
    }

    /**
     * Replaces the shared all-false default; the given object is stored by reference.
     */
    @AnyThread
    public final PlayerConfigBuilder withConsentConfig(final FeatureFlags consentConfig) {
        this.consentConfig = consentConfig;
        return this;
    }

    @AnyThread
    public final PlayerConfigBuilder withSkipBumper(final boolean skipBumper) {
        this.skipBumper = skipBumper;
        return this;
    }

    @AnyThread
    public final PlayerConfigBuilder withVideoFormat(@Nullable final VideoStream videoFormat) {
        this.videoFormat = videoFormat;
        return this;
    }

    /**
     * Accepts null, which is also the starting value, so it can clear a URL copied from another
     * config.
     */
    @AnyThread
    public final PlayerConfigBuilder withDescriptionUrl(@NonNls final String descriptionUrl) {
        this.descriptionUrl = descriptionUrl;
        return this;
    }

    /**
     * Makes a new config from the current values on every call. Later with-calls do not change
     * configs already built, though referenced objects such as customTags stay shared.
     */
    @AnyThread
    public final PlayerConfig build() {
        return new PlayerConfig(this);
    }
}
