/*
 * Routes the result of an event report back into its EventCollector. On success it updates the
 * blocked accounts and the stored UUID, then passes the server's post interval to the listener. On
 * failure it only tells the listener, ignoring the error type and message.
 */
package pl.lordator.player.events.collector;

import pl.lordator.feed.model.ext.EventsInfo;
import pl.lordator.player.network.Callback;
import pl.lordator.player.network.ErrorType;

final class CollectorResponseHandler implements Callback {

    final EventCollector collector;

    CollectorResponseHandler(EventCollector collector) {
        this.collector = collector;
    }

    @Override
    public final void onSuccess(Object response) {
        // The success response must be an EventsInfo, or this cast throws.
        EventsInfo info = (EventsInfo) response;

        if (collector.blockedAccountsTracker != null) {
            collector.blockedAccountsTracker.setBlockedAccounts(info.getBlockedAc());
        }

        if (collector.uuidStore != null) {
            collector.uuidStore.saveUuid(info.getEventsApiUuid());
        }

        if (collector.listener != null) {
            collector.listener.onSuccess(info.getPostInterval());
        }
    }

    @Override
    public final void onFail(ErrorType errorType, String s) {
        if (collector.listener != null) {
            collector.listener.onFail();
        }
    }
}
