/*
 * Fills the fields that AbstractNewsFragment takes by injection: the analytics logger, the action
 * timer and the consent manager, each drawn from its own provider. create and the constructor only
 * store the providers; nothing is fetched until injectMembers is called.
 */
package pl.privozo.sport.fragments.common;

import dagger.MembersInjector;
import javax.inject.Provider;

import pl.privozo.sport.PrivacyConsentManager;
import pl.privozo.sport.analytics.GoogleAnalyticsLogger;
import pl.privozo.sport.timing.AnalyticsTracker;

public final class AbstractNewsFragment_MembersInjector implements MembersInjector<AbstractNewsFragment> {
    /**
     * The same provider serves both the base fragment's event logger and the analyticsTracker
     * field.
     */
    private final Provider<GoogleAnalyticsLogger> analyticsTrackerProvider;
    private final Provider<AnalyticsTracker> timerProvider;
    private final Provider<PrivacyConsentManager> consentManagerProvider;

    public AbstractNewsFragment_MembersInjector(Provider<GoogleAnalyticsLogger>
                                                        analyticsTrackerProvider, Provider<AnalyticsTracker> timerProvider, Provider<PrivacyConsentManager> consentManagerProvider) {
        // These checks run only when assertions are on; otherwise a null provider is stored and
        // fails later, on get.
        assert analyticsTrackerProvider != null;
        this.analyticsTrackerProvider = analyticsTrackerProvider;
        assert timerProvider != null;
        this.timerProvider = timerProvider;
        assert consentManagerProvider != null;
        this.consentManagerProvider = consentManagerProvider;
    }

    public static MembersInjector<AbstractNewsFragment> create
            (Provider<GoogleAnalyticsLogger> analyticsTrackerProvider, Provider<AnalyticsTracker>
                    timerProvider, Provider<PrivacyConsentManager> consentManagerProvider) {
        return new AbstractNewsFragment_MembersInjector(analyticsTrackerProvider, timerProvider, consentManagerProvider);
    }

    @Override
    public final void injectMembers(AbstractNewsFragment instance) {
        // A null target fails at once, before any provider is called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The base fragment's fields are filled before this class's own.
        pl.privozo.sport.internal.ui.FragmentMembersInjector.injectEventLogger(instance,
                analyticsTrackerProvider);
        // Each field gets a separate get call; whether the calls share an instance is up to the
        // provider.
        instance.timer = timerProvider.get();
        instance.analyticsTracker = analyticsTrackerProvider.get();
        instance.consentManager = consentManagerProvider.get();
    }
}
