/*
 * Fluent entry point that gathers player identifiers and options and launches the player activity.
 * Every with* call forwards to a PlayerConfigBuilder and returns this. startPlayer builds the
 * config at call time and puts it in the "player_config" extra, so options set after that call do
 * not reach the launched activity.
 */
package pl.lordator.player;

import android.app.Activity;
import android.content.Intent;
import pl.lordator.player.config.FeatureFlags;
import pl.lordator.player.config.PlayerConfigBuilder;

public final class PlayerBuilder {
    private final PlayerConfigBuilder configBuilder;
    private Class<?extends PlayerActivity> activityClass;

    public PlayerBuilder(String appId,
                         String tenantId,
                         String site,
                         String area,
                         String videoId) {
        this.configBuilder = new PlayerConfigBuilder(appId, tenantId, site, area, videoId);
        this.activityClass = PlayerActivity.class;
    }
    /**
     * The parameter is a raw Class, so the compiler does not check that it extends PlayerActivity.
     * Callers must pass such a subclass so the launched activity reads the "player_config" extra.
     */
    public final PlayerBuilder withCustomPlayerActivityClass(Class activityClass){
        this.activityClass = activityClass;
        return this;
    }

    public final PlayerBuilder withDfp(String firstPreroll, String secondPreroll) {
        configBuilder.withDfp(firstPreroll, secondPreroll);
        return this;
    }

    public final PlayerBuilder withConsentConfig(FeatureFlags consentConfiguration) {
        configBuilder.withConsentConfig(consentConfiguration);
        return this;
    }

    public final PlayerBuilder withPreAdsCount(int count) {
        configBuilder.withPreAdsCount(count);
        return this;
    }

    public final PlayerBuilder withMidAdsCount(int count) {
        configBuilder.withMidAdsCount(count);
        return this;
    }
    
    public final PlayerBuilder withGemius(String serverHost, String identifier, String playerId) {
        configBuilder.withGemius(serverHost, identifier, playerId);
        return this;
    }

    public final PlayerBuilder withDescriptionUrl(String advertDescriptionUrl) {
        configBuilder.withDescriptionUrl(advertDescriptionUrl);
        return this;
    }

    /**
     * The requestCode comes back to the given activity's onActivityResult when the player activity
     * finishes.
     */
    public final void startPlayer(final Activity activity, final int requestCode) {
        final Intent intent = new Intent(activity, activityClass);
        // The key must match the one PlayerActivity.onCreate reads with getSerializable.
        intent.putExtra("player_config", configBuilder.build());
        activity.startActivityForResult(intent, requestCode);
    }
}
