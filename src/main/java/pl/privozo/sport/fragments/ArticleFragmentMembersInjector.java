/*
 * Dagger member injector for the article fragment, with three providers. The analytics logger goes
 * through the shared fragment helper, while the article sharer and the privacy consent manager are
 * assigned straight into the fragment's fields.
 */
package pl.privozo.sport.fragments;

import dagger.MembersInjector;
import javax.inject.Provider;

import pl.privozo.sport.PrivacyConsentManager;
import pl.privozo.sport.analytics.GoogleAnalyticsLogger;
import pl.privozo.sport.internal.ui.FragmentMembersInjector;
import pl.privozo.sport.internal.utils.ArticleSharer;

public final class ArticleFragmentMembersInjector implements MembersInjector<ArticleFragment> {
    private final Provider<GoogleAnalyticsLogger> loggerProvider;
    private final Provider<ArticleSharer> utilsProvider;
    private final Provider<PrivacyConsentManager> apiProvider;

    public ArticleFragmentMembersInjector(Provider<GoogleAnalyticsLogger> loggerProvider, Provider<ArticleSharer> utilsProvider, Provider<PrivacyConsentManager> apiProvider) {
        // Each assert checks a provider only when assertions are enabled; otherwise a null
        // provider fails with a NullPointerException during injectMembers.
        assert loggerProvider != null;
        this.loggerProvider = loggerProvider;
        assert utilsProvider != null;
        this.utilsProvider = utilsProvider;
        assert apiProvider != null;
        this.apiProvider = apiProvider;
    }

    public static MembersInjector<ArticleFragment> create(Provider<GoogleAnalyticsLogger> loggerProvider, Provider<ArticleSharer> utilsProvider, Provider<PrivacyConsentManager> apiProvider) {
        return new ArticleFragmentMembersInjector(loggerProvider, utilsProvider, apiProvider);
    }

    @Override
    public final void injectMembers(ArticleFragment articleFragment) {
        // A null fragment is rejected before any provider is queried.
        if (articleFragment == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        FragmentMembersInjector.injectEventLogger(articleFragment, this.loggerProvider);
        // The share click handler later calls shareArticleToFacebook on this utils field, so
        // injection must happen before any share button can be clicked.
        articleFragment.utils = this.utilsProvider.get();
        articleFragment.consentProvider = this.apiProvider.get();
    }
}
