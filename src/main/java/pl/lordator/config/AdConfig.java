/*
 * Abstract ad configuration that serves both as AdSettings and as the factory for a
 * VastUrlProvider. create builds the concrete AdConfigImpl, and createProvider wraps this same
 * object in the model AdConfig before passing it to the provider.
 */
package pl.lordator.config;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import pl.lordator.provider.ProviderFactory;
import pl.lordator.player.provider.VastUrlProvider;
import pl.lordator.config.model.AdSettings;

public abstract class AdConfig implements ProviderFactory<VastUrlProvider>, AdSettings {

    @NotNull
    @Override
    public VastUrlProvider createProvider() {
        return new VastUrlProvider(new pl.lordator.config.model.AdConfig(this));
    }

    /**
     * Always null for ads, because AdConfigImpl does not override it.
     */
    @Override
    public String getRequestUrl() {
        return null;
    }

    /**
     * customTargets is stored as the custom tags and contentUrl as the description URL.
     */
    public static AdConfig create(
            String dfpId,
            String cmsId,
            String site,
            String area,
            String slot,
            List<String> customTargets,
            String contentUrl) {

        // The constructor takes area before site.
        return new AdConfigImpl(dfpId, cmsId, area, site, slot, customTargets, contentUrl);
    }

}
