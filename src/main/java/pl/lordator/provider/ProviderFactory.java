/*
 * Factory for ObjectRetriever providers that also reports a request URL through UrlSource;
 * createProvider is declared never to return null.
 */
package pl.lordator.provider;

import org.jetbrains.annotations.NotNull;

import pl.lordator.request.UrlSource;
import pl.lordator.api.retrieval.ObjectRetriever;

public interface ProviderFactory<P extends ObjectRetriever> extends UrlSource {

    @NotNull
    P createProvider();
}
