/*
 * Abstract events-account configuration that is both AccountSettings and the factory for an
 * EventsProvider. The create overloads build an EventsConfigImpl and default to a fixed tracker
 * base URL. The account-data and user-data URLs are derived from whatever getRequestUrl returns,
 * by appending a fixed path and query.
 */
package pl.lordator.config;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import pl.lordator.provider.ProviderFactory;
import pl.lordator.player.provider.EventsProvider;
import pl.lordator.config.model.AccountConfig;
import pl.lordator.config.model.AccountSettings;

public abstract class EventsConfig implements ProviderFactory<EventsProvider>, AccountSettings {

    private final static Character SLASH = '/';

    @NotNull
    @Override
    public EventsProvider createProvider() {
        return new EventsProvider(new AccountConfig(this));
    }

    @Override
    public String getAccountDataRequestUrl() {
        return appendPath(getRequestUrl(), "get_blocked_ac?_ac=events");
    }

    @Override
    public String getUserDataRequestUrl() {
        return appendPath(getRequestUrl(), "me?_ac=events");
    }

    private static String appendPath(String path, String suffix) {
        return (!path.endsWith(SLASH.toString()) ? path + SLASH : path) + suffix;
    }

    public static EventsConfig create() {
        // Uses the default URL with a null UUID and a null blocked-account list.
        return create("http://tracker.example/v2/", null, null);
    }

    public static EventsConfig create(@Nullable String eventsApiUuid, @Nullable List<String> blockedAccounts) {
        return create("http://tracker.example/v2/", eventsApiUuid, blockedAccounts);
    }

    public static EventsConfig create(
            String requestUrl,
            @Nullable String eventsApiUuid,
            @Nullable List<String> blockedAccounts) {

        return new EventsConfigImpl(requestUrl, eventsApiUuid, blockedAccounts);
    }

}
