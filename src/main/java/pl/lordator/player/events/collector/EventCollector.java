/*
 * Sends event logs as EventReportTask jobs through a TaskExecutor, tagging each with the stored
 * UUID and the current blocked accounts. The reply comes back through CollectorResponseHandler to
 * the PostIntervalListener. After release the listener is gone and both helper stores are emptied.
 */
package pl.lordator.player.events.collector;

import android.content.Context;

import pl.lordator.analytics.log.EventLog;
import pl.lordator.player.network.TaskExecutor;
import pl.lordator.player.task.EventReportTask;

public final class EventCollector {

    PostIntervalListener listener;
    UuidStore uuidStore;
    BlockedAccountsTracker blockedAccountsTracker;

    public EventCollector(PostIntervalListener listener, Context context) {
        this.listener = listener;
        uuidStore = new UuidStore(context);
        blockedAccountsTracker = new BlockedAccountsTracker();
    }

    public final void send(EventLog eventLog) {
        // clear blocked accounts once the block period has elapsed
        if (blockedAccountsTracker != null) {
            blockedAccountsTracker.onNewEvents();
        }

        // A null or empty log starts no task, so no reply arrives and the listener is not called
        // back.
        if (eventLog != null && !eventLog.isEmpty() && uuidStore != null && blockedAccountsTracker
                != null) {
            TaskExecutor executor = new TaskExecutor();
            EventReportTask task = new EventReportTask(uuidStore.readUuid(), blockedAccountsTracker
                    .getBlockedAccounts());
            task.setInput(eventLog);
            task.setListener(new CollectorResponseHandler(this));
            executor.execute(task);
        }
    }

    public final void release() {
        // With the listener null, a reply that arrives later still updates the stores but calls
        // nobody back.
        listener = null;
        if (uuidStore != null) {
            uuidStore.release();
        }
        if (blockedAccountsTracker != null) {
            blockedAccountsTracker.release();
        }
    }
}
