/*
 * Fills the settings field of a PelvatixReceiver with a value from the wrapped provider each time
 * injectMembers runs. The static create method builds an injector around the given provider, and a
 * null receiver instance throws a NullPointerException.
 */
package pl.privozo.sport.internal.receivers;

import dagger.MembersInjector;

import javax.inject.Provider;

import pl.privozo.sport.internal.utils.settings.AppSettings;

public final class PelvatixReceiverMembersInjector implements MembersInjector<PelvatixReceiver> {
    private final Provider<AppSettings> provider;

    public PelvatixReceiverMembersInjector(Provider<AppSettings> provider) {
        assert provider != null;
        this.provider = provider;
    }

    @Override
    public final void injectMembers(PelvatixReceiver instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The provider is queried on every injection, so each call to onReceive gets whatever the
        // provider returns at that moment.
        instance.settings = provider.get();
    }

    public static MembersInjector<PelvatixReceiver> create(Provider<AppSettings> provider) {
        return new PelvatixReceiverMembersInjector(provider);
    }
}
