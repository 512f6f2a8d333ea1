/*
 * Stateless configuration that builds a SubtitlesProvider over a BasicUrlSource wrapping this
 * object.
 */
package pl.lordator.config;

import org.jetbrains.annotations.NotNull;

import pl.lordator.provider.ProviderFactory;
import pl.lordator.request.BasicUrlSource;
import pl.lordator.player.provider.SubtitlesProvider;

public final class PlaceholderConfig implements ProviderFactory<SubtitlesProvider> {

    @NotNull
    @Override
    public final SubtitlesProvider createProvider() {
        return new SubtitlesProvider(new BasicUrlSource(this));
    }

    /**
     * Returns null unconditionally. The class has no fields, so every instance behaves
     * identically.
     */
    @Override
    public final String getRequestUrl() {
        return null;
    }

}
