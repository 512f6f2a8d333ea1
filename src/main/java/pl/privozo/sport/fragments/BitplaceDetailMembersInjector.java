/*
 * Dagger members injector for BitplaceDetailFragment. It fills the fragment's base event logger
 * through FragmentMembersInjector and then sets the fragment's own analytics field, using the
 * single analytics provider for both.
 */
package pl.privozo.sport.fragments;

import dagger.MembersInjector;
import javax.inject.Provider;
import pl.privozo.sport.analytics.GoogleAnalyticsLogger;
import pl.privozo.sport.internal.ui.FragmentMembersInjector;

public final class BitplaceDetailMembersInjector implements MembersInjector<BitplaceDetailFragment> {

	private final Provider<GoogleAnalyticsLogger> analyticsProvider;

	public BitplaceDetailMembersInjector(Provider<GoogleAnalyticsLogger> analyticsProvider) {
		assert analyticsProvider != null;
		this.analyticsProvider = analyticsProvider;
	}

	public static MembersInjector<BitplaceDetailFragment> create(Provider<GoogleAnalyticsLogger> analyticsProvider) {
		return new BitplaceDetailMembersInjector(analyticsProvider);
	}

	@Override
	public final void injectMembers(BitplaceDetailFragment instance) {
		// A null target throws before the provider is used, so a failed call leaves nothing
		// half-injected.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		} else {
			// Base-class members are filled first and the fragment's own field second.
			FragmentMembersInjector.injectEventLogger(instance, analyticsProvider);
			instance.analytics = analyticsProvider.get();
		}
	}
}
