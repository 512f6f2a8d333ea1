/*
 * Reports a log of analytics events to the events API. Before each report it fills in missing
 * account data in the config: a UUID lookup comes first, and only after that a lookup of blocked
 * accounts. The enriched config replaces the field and is reused by later calls. Without a UUID,
 * or with an empty log, it answers locally without sending the events.
 */
package pl.lordator.player.provider;

import pl.lordator.error.ApiError;
import pl.lordator.api.retrieval.ObjectRetriever;
import pl.lordator.config.model.AccountConfig;
import pl.lordator.feed.model.ext.EventsInfo;
import pl.lordator.feed.model.ext.ExtendedMetadata;
import pl.lordator.analytics.log.EventLog;
import pl.lordator.analytics.event.BaseEvent;
import pl.lordator.events.request.RequestFactory;
import pl.lordator.sdk.video.loader.ChannelLoader;
import pl.lordator.sdk.video.loader.PlayerLoader;
import pl.lordator.sdk.video.loader.ResultLoader;

public final class EventsProvider extends ObjectRetriever {
    private AccountConfig config;

    public EventsProvider(final AccountConfig config) {
        super(config);
        this.config = config;
    }

    public final EventsInfo reportEvents(final EventLog eventLog) {
        EventsInfo result;

        // The account data is fetched in at most one of these requests per call: without a UUID,
        // the user-data request runs; with one but no blocked list, the account-data request runs.
        // A call that fetches the UUID therefore leaves the blocked list for the next call.
        if (!this.config.hasUuid()) {
            this.config = new AccountConfig(
                    this.config, this.retrieveObject(RequestFactory.createUserDataJsonRequest(this.config), new ChannelLoader()));
        } else if (!this.config.hasBlockedAccounts()) {
            this.config = new AccountConfig(this.config, this.retrieveAccountData());
        }

        // This is checked again after the lookup, because the user-data request may not have
        // produced a UUID. In that case the result is error "9021" with status false.
        if (!this.config.hasUuid()) {
            result = this.buildDefaultResponse();
            result.setError(new ApiError("9021", ""));
            result.setStatusOk(false);
        } else if (eventLog.isEmpty()) {
            result = this.buildDefaultResponse();
            result.setMessage("Nothing to send");
            result.setStatusOk(true);
        } else {
            final String eventsApiUuid = this.config.getEventsApiUuid();
            // Each event is stamped with the account's UUID before the log is serialised into the
            // request.
            for (final BaseEvent event : eventLog) {
                event.setUuid(eventsApiUuid);
            }
            result = this.retrieveObject(RequestFactory.createEventsJsonRequest(this.config, eventLog), new ResultLoader());
            result.setEventsApiUuid(this.config.getEventsApiUuid());
        }

        return result;
    }

    /**
     * Builds the local response used when nothing is sent: a 500 ms post interval plus the current
     * blocked accounts and UUID from the config.
     */
    private EventsInfo buildDefaultResponse() {
        final EventsInfo result = new EventsInfo();
        result.setPostInterval(500L);
        result.setBlockedAc(this.config.getBlockedAccounts());
        result.setEventsApiUuid(this.config.getEventsApiUuid());

        return result;
    }

    public final ExtendedMetadata retrieveAccountData() {
        return this.retrieveObject(RequestFactory.createAccountDataJsonRequest(this.config), new PlayerLoader());
    }
}
