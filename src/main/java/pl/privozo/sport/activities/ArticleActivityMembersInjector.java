/*
 * Dagger members injector that fills three fields of an ArticleActivity from providers: an
 * AnalyticsTracker, a GoogleAnalyticsLogger and an ArticleSharer. The static create factory and
 * the constructor both take the providers in that order. injectMembers then writes each field from
 * its own provider.
 */
package pl.privozo.sport.activities;

import dagger.MembersInjector;
import javax.inject.Provider;
import pl.privozo.sport.analytics.GoogleAnalyticsLogger;
import pl.privozo.sport.internal.utils.ArticleSharer;
import pl.privozo.sport.timing.AnalyticsTracker;

public final class ArticleActivityMembersInjector implements MembersInjector<ArticleActivity> {

    private final Provider<AnalyticsTracker> configProvider;

    private final Provider<ArticleSharer> dataProvider;

    private final Provider<GoogleAnalyticsLogger> settingsProvider;

    /**
     * The parameter order (tracker, logger, sharer) differs from the field order, so callers must
     * match types, not positions. The asserts only run when the JVM has assertions enabled.
     */
    public ArticleActivityMembersInjector(Provider<AnalyticsTracker> configProvider, Provider<GoogleAnalyticsLogger> settingsProvider, Provider<ArticleSharer> dataProvider) {
        assert configProvider != null;
        this.configProvider = configProvider;
        assert settingsProvider != null;
        this.settingsProvider = settingsProvider;
        assert dataProvider != null;
        this.dataProvider = dataProvider;
    }

    public static MembersInjector<ArticleActivity> create(Provider<AnalyticsTracker> configProvider, Provider<GoogleAnalyticsLogger> settingsProvider, Provider<ArticleSharer> dataProvider) {
        return new ArticleActivityMembersInjector(configProvider, settingsProvider, dataProvider);
    }

    @Override
    public final void injectMembers(ArticleActivity instance) {
        // A null activity fails here, before any provider is asked for a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each call to injectMembers calls get() once per field. Whether the activities share
        // instances depends on how each provider is bound.
        instance.analyticsTracker = configProvider.get();
        instance.analyticsLogger = settingsProvider.get();
        instance.articleSharer = dataProvider.get();
    }
}
