/*
 * Factory for video pack providers that also reports a Platform as its player type.
 */
package pl.lordator.config;

import pl.lordator.provider.ProviderFactory;
import pl.lordator.analytics.platform.Platform;
import pl.lordator.player.provider.AbstractVideoPackProvider;

public interface FidgetProvider extends ProviderFactory<AbstractVideoPackProvider> {

    Platform getFidgetPlayerType();

}
