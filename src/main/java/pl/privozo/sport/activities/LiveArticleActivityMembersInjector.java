/*
 * Dagger members injector for LiveArticleActivity. It fills actionTimer from an AnalyticsTracker
 * provider and shareHelper from an ArticleSharer provider. create simply forwards to the
 * constructor.
 */
package pl.privozo.sport.activities;

import dagger.MembersInjector;
import javax.inject.Provider;
import pl.privozo.sport.internal.utils.ArticleSharer;
import pl.privozo.sport.timing.AnalyticsTracker;

public final class LiveArticleActivityMembersInjector implements MembersInjector<LiveArticleActivity> {

    private final Provider<AnalyticsTracker> configProvider;

    private final Provider<ArticleSharer> dataProvider;

    /**
     * Despite the names, configProvider supplies the AnalyticsTracker and dataProvider the
     * ArticleSharer. The asserts check for null only when assertions are enabled.
     */
    public LiveArticleActivityMembersInjector(Provider<AnalyticsTracker> configProvider, Provider<ArticleSharer> dataProvider) {
        assert configProvider != null;
        this.configProvider = configProvider;
        assert dataProvider != null;
        this.dataProvider = dataProvider;
    }

    public static MembersInjector<LiveArticleActivity> create(Provider<AnalyticsTracker> configProvider, Provider<ArticleSharer> dataProvider) {
        return new LiveArticleActivityMembersInjector(configProvider, dataProvider);
    }

    @Override
    public final void injectMembers(LiveArticleActivity instance) {
        // Throws for a null activity before either provider is called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The tracker is set before the sharer, and each is fetched on every injection.
        instance.actionTimer = configProvider.get();
        instance.shareHelper = dataProvider.get();
    }
}
