/*
 * Immutable holder of the values passed to EventsConfig.create, which its getters return
 * unchanged.
 */
package pl.lordator.config;

import java.util.List;

import org.jetbrains.annotations.Nullable;

final class EventsConfigImpl extends EventsConfig {

    final String requestUrl;
    final String eventsApiUuid;
    /**
     * Holds the caller's own list, not a copy, so later changes to it show through
     * getBlockedAccounts. The raw type is returned as List<String> unchecked.
     */
    final List blockedAccounts;

    EventsConfigImpl(String requestUrl, String eventsApiUuid, List blockedAccounts) {
        super();
        this.requestUrl = requestUrl;
        this.eventsApiUuid = eventsApiUuid;
        this.blockedAccounts = blockedAccounts;
    }

    @Override
    public final String getRequestUrl() {
        return this.requestUrl;
    }

    @Nullable
    @Override
    public final String getEventsApiUuid() {
        return this.eventsApiUuid;
    }

    @Nullable
    @Override
    public final List<String> getBlockedAccounts() {
        return this.blockedAccounts;
    }

}
