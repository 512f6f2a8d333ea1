/*
 * Abstract player configuration whose createProvider wraps itself in a PlayerConfig and returns a
 * VideoPackProvider, meeting FidgetProvider's factory contract. Concrete subclasses supply the
 * rest.
 */
package pl.lordator.config;

import org.jetbrains.annotations.NotNull;

import pl.lordator.player.provider.AbstractVideoPackProvider;
import pl.lordator.player.provider.VideoPackProvider;
import pl.lordator.config.model.PlayerConfig;
import pl.lordator.config.model.PlayerSettings;

public abstract class FidgetConfig implements PlayerSettings, FidgetProvider {

    @NotNull
    @Override
    public AbstractVideoPackProvider createProvider() {
        return new VideoPackProvider(new PlayerConfig(this));
    }

}
