/*
 * Dagger factory that builds a new ArticleSharer on each get() call, taking the analytics logger
 * from the provider at that moment.
 */
package pl.privozo.sport.internal.utils;

import dagger.internal.Factory;
import javax.inject.Provider;
import pl.privozo.sport.analytics.GoogleAnalyticsLogger;

public final class ArticleSharerFactory implements Factory<ArticleSharer> {
    private final Provider<GoogleAnalyticsLogger> analyticsProvider;

    public ArticleSharerFactory(Provider<GoogleAnalyticsLogger> provider) {
        // The assert runs only when the JVM has assertions enabled. Without them, a null provider
        // fails later, inside get().
        assert provider != null;
        this.analyticsProvider = provider;
    }

    @Override
    public final ArticleSharer get() {
        return new ArticleSharer(this.analyticsProvider.get());
    }

    public static Factory<ArticleSharer> create(Provider<GoogleAnalyticsLogger> provider) {
        return new ArticleSharerFactory(provider);
    }
}
