/*
 * Sends event logs through an events provider that is built once, at construction, from an events
 * config.
 */
package pl.lordator.player.facade;

import java.util.List;

import pl.lordator.feed.model.ext.EventsInfo;
import pl.lordator.analytics.log.EventLog;
import pl.lordator.player.provider.EventsProvider;
import pl.lordator.config.EventsConfig;

public final class AnalyticsReporter {
    private final EventsProvider provider;

    public AnalyticsReporter() {
        this.provider = EventsConfig.create().createProvider();
    }

    /**
     * Passes a known events API UUID and a blocked account list into the config, which lets the
     * provider skip its lookup requests.
     */
    public AnalyticsReporter(final String eventsApiUuid, final List<String> blockedAc) {
        this.provider = EventsConfig.create(eventsApiUuid, blockedAc).createProvider();
    }

    public final EventsInfo reportEvents(final EventLog eventLog) {
        return this.provider.reportEvents(eventLog);
    }
}
