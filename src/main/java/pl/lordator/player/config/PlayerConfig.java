/*
 * Carries the settings of one player instance: app, tenant, site, area and video ids, ad and
 * gemius ids, the statistics endpoints that FidgetConfig getters expose, playback options and the
 * consent FeatureFlags. The package-private constructor copies each field from a
 * PlayerConfigBuilder, and the builder's copy constructor reads these package-private fields back
 * to derive a config for another video. Most values are final, but autoplay, mute, seek,
 * keepWatching and skipBumper have setters, so a change made through one holder of an instance is
 * seen by every other holder.
 */
package pl.lordator.player.config;

import androidx.annotation.AnyThread;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.Nullable;

import java.io.Serializable;
import java.util.List;

import pl.lordator.player.PlayerType;
import pl.lordator.player.thumb.ThumbViewFactory;
import pl.lordator.analytics.platform.Platform;
import pl.lordator.config.FidgetConfig;
import pl.lordator.feed.model.media.VideoStream;

public final class PlayerConfig extends FidgetConfig implements Serializable {

    /**
     * Built through the builder's no-argument constructor, so most of its string fields are empty
     * rather than null, while vodConfig, customTags, descriptionUrl and videoFormat stay null.
     */
    public static final PlayerConfig DEFAULT = new PlayerConfigBuilder().build();
    @NonNls
    final String appId;
    @NonNls
    final String tenantId;
    @NonNls
    final String site;
    @NonNls
    final String area;
    /**
     * Private, unlike its neighbours; the builder's copy constructor does not read it and takes
     * the video id as a separate argument.
     */
    @NonNls
    private final String videoId;
    @NonNls
    final String dfpId;
    @NonNls
    final String dfpCmsId;
    final String dfpSlot;
    @NonNls
    final String gemiusServerHost;
    @NonNls
    final String gemiusIdentifier;
    @NonNls
    final String gemiusPlayerId;
    @Nullable
    final VideoMetadata vodConfig;
    @NonNls
    final String requestUrl;
    @NonNls
    final String path;
    @NonNls
    final String onetApp;
    @NonNls
    final String service;
    @NonNls
    final DeviceType deviceType;
    @NonNls
    final String clientId;
    boolean autoplay;
    @NonNls
    final String prefix;
    final int preAdsCount;
    final int midAdsCount;
    /**
     * True only after the builder's withMidAdsCount ran; hasMidRolls uses it to tell an explicit
     * zero apart from no setting.
     */
    final boolean midAdsCountSet;
    @NonNls
    PlayerType playerType;
    @NonNls
    final String sessionId;
    @NonNls
    final String thumbUrl;
    final boolean related;
    final boolean relatedCountdownAnimation;
    final boolean ultraHdSupported;
    boolean toolbarVisible;
    boolean mediaControllerVisible;
    boolean mute;
    int seek;
    boolean keepWatching;
    boolean skipBumper;
    VideoStream videoFormat;
    ThumbViewFactory thumbViewFactory;
    @Nullable
    final List<String> customTags;
    @Nullable
    final String descriptionUrl;
    final FeatureFlags consentConfig;

    /**
     * Copies each field as it is, references included, so customTags, videoFormat,
     * thumbViewFactory, vodConfig and consentConfig are the builder's own objects. A new field
     * needs a line here, a builder field and a line in the builder's copy constructor.
     */
    PlayerConfig(final PlayerConfigBuilder builder) {
        appId = builder.appId;
        tenantId = builder.tenantId;
        site = builder.site;
        area = builder.area;
        videoId = builder.videoId;
        dfpId = builder.dfpId;
        dfpCmsId = builder.dfpCmsId;
        dfpSlot = builder.dfpSlot;
        gemiusServerHost = builder.gemiusServerHost;
        gemiusIdentifier = builder.gemiusIdentifier;
        gemiusPlayerId = builder.gemiusPlayerId;
        vodConfig = builder.vodConfig;
        requestUrl = builder.requestUrl;
        path = builder.path;
        onetApp = builder.onetApp;
        service = builder.service;
        deviceType = builder.deviceType;
        clientId = builder.clientId;
        autoplay = builder.autoplay;
        prefix = builder.prefix;
        preAdsCount = builder.preAdsCount;
        midAdsCount = builder.midAdsCount;
        midAdsCountSet = builder.midAdsCountSet;
        playerType = builder.playerType;
        sessionId = builder.sessionId;
        thumbUrl = builder.thumbUrl;
        related = builder.related;
        relatedCountdownAnimation = builder.relatedCountdownAnimation;
        toolbarVisible = builder.toolbarVisible;
        mediaControllerVisible = builder.mediaControllerVisible;
        mute = builder.mute;
        ultraHdSupported = builder.ultraHdSupported;
        seek = builder.seek;
        keepWatching = builder.keepWatching;
        skipBumper = builder.skipBumper;
        videoFormat = builder.videoFormat;
        thumbViewFactory = builder.thumbViewFactory;
        customTags = builder.customTags;
        descriptionUrl = builder.descriptionUrl;
        consentConfig = builder.consentConfig;
    }

    @AnyThread
    public final @NonNls
    String getAppId() {
        return appId;
    }

    @AnyThread
    public final @NonNls
    String getSite() {
        return site;
    }

    @AnyThread
    public final @NonNls
    String getArea() {
        return area;
    }

    @AnyThread
    public final @NonNls
    String getVideoId() {
        return videoId;
    }

    @AnyThread
    public final @NonNls
    String getTenantId() {
        return tenantId;
    }

    @AnyThread
    public final @NonNls
    String getDfpId() {
        return dfpId;
    }

    public final String getDfpCmsId() {
        return dfpCmsId;
    }

    public final String getDfpSlot() {
        return dfpSlot;
    }

    @AnyThread
    public final @NonNls
    String getGemiusServerHost() {
        return gemiusServerHost;
    }

    @AnyThread
    public final @NonNls
    String getGemiusIdentifier() {
        return gemiusIdentifier;
    }

    @AnyThread
    public final @NonNls
    String getGemiusPlayerId() {
        return gemiusPlayerId;
    }

    @AnyThread
    @Nullable
    public final VideoMetadata getVodConfig() {
        return vodConfig;
    }

    /**
     * May return null, because the five-argument and no-argument builder constructors both leave
     * customTags null.
     */
    @AnyThread
    public final List<String> getCustomTags() {
        return customTags;
    }

    /**
     * Null by default, because the builder starts from a null URL and only withDescriptionUrl or
     * copying from another config changes it.
     */
    @AnyThread
    public final @NonNls
    String getDescriptionUrl() {
        return descriptionUrl;
    }

    @Override
    @AnyThread
    public final @NonNls
    String getRequestUrl() {
        return requestUrl;
    }

    @Override
    public final @NonNls
    String getPath() {
        return path;
    }

    @Override
    public final @NonNls
    String getCOnetApp() {
        return onetApp;
    }

    @Override
    public final @NonNls
    String getService() {
        return service;
    }

    /**
     * Turns the enum into its label: for example MOBILE, the builder default, gives "mobile".
     */
    @Override
    public final @NonNls
    String getDevice() {
        return deviceType.toString();
    }

    @AnyThread
    public final @NonNls
    String getClientId() {
        return clientId;
    }

    /**
     * A random UUID string made by the builder's public constructor. The builder's copy
     * constructor keeps it, so configs derived for other videos report the same session.
     */
    @AnyThread
    public final @NonNls
    String getSessionId() {
        return sessionId;
    }

    @AnyThread
    public final @NonNls
    String getThumbUrl() {
        return thumbUrl;
    }

    @AnyThread
    public final boolean isRelated() {
        return related;
    }

    @AnyThread
    public final boolean isUltraHdSupported() {
        return ultraHdSupported;
    }

    @AnyThread
    public final boolean isRelatedCountdownAnimationPresent() {
        return relatedCountdownAnimation;
    }

    @AnyThread
    public final boolean isToolbarVisible() {
        return toolbarVisible;
    }

    @AnyThread
    public final boolean isMediaControllerVisible() {
        return mediaControllerVisible;
    }

    @AnyThread
    public final boolean isMute() {
        return mute;
    }

    /**
     * Changes this instance in place, and the builder's copy constructor carries the current value
     * into any config derived from this one later.
     */
    @AnyThread
    public final void setMute(final boolean mute) {
        this.mute = mute;
    }

    /**
     * Fixed to ANDROID however the config was built.
     */
    @Override
    @AnyThread
    public final Platform getFidgetPlayerType() {
        return Platform.ANDROID;
    }

    public final boolean isAutoplay() {
        return autoplay;
    }

    public final void setAutoplay(final boolean autoplay) {
        this.autoplay = autoplay;
    }

    /**
     * A constant that is the same for every config and does not come from the builder.
     */
    public final @NonNls
    String getAppVersion() {
        return "android_2783";
    }

    public final String getPrefix() {
        return prefix;
    }

    /**
     * Defaults to the pre-roll default count taken from AdPosition unless the builder was given
     * another count.
     */
    public final int getPreAdsCount() {
        return preAdsCount;
    }

    /**
     * True when no mid-roll count was set, otherwise only when the count is positive. For example,
     * no call gives true, withMidAdsCount(0) gives false, withMidAdsCount(2) gives true and a
     * negative count gives false.
     */
    public final boolean hasMidRolls() {
        return !midAdsCountSet || midAdsCount > 0;
    }

    @AnyThread
    public final PlayerType getPlayerType() {
        return playerType;
    }

    public final void setSeek(final int seek) {
        this.seek = seek;
    }

    public final int getSeek() {
        return seek;
    }

    public final void setKeepWatching(final boolean keepWatching) {
        this.keepWatching = keepWatching;
    }

    public final boolean isKeepWatching() {
        return keepWatching;
    }

    public final void setSkipBumper(final boolean skipBumper) {
        this.skipBumper = skipBumper;
    }

    public final boolean isSkipBumper() {
        return skipBumper;
    }

    @Nullable
    public final VideoStream getVideoFormat() {
        return videoFormat;
    }

    public final ThumbViewFactory getThumbViewFactory() {
        return thumbViewFactory;
    }

    /**
     * All five flags are false unless the builder received other FeatureFlags; the default is one
     * object shared by every config that kept it.
     */
    public final FeatureFlags getConsentConfig() {
        return consentConfig;
    }
}
