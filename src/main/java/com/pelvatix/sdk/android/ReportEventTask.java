/*
 * Reports one event, first trying to flush previously stored events through
 * manager.sendStoredEvents(). The new event is sent only if that call returns true, and it is
 * written to the database whenever it was not delivered.
 */
package com.pelvatix.sdk.android;

import com.pelvatix.sdk.android.datatypes.BitplaceEvent;
import com.pelvatix.sdk.android.rest.BitplaceEventRequest;

class ReportEventTask implements Runnable {

    final BitplaceEvent event;
    final PelvatixBackendManager manager;

    ReportEventTask(final PelvatixBackendManager manager,
                           final BitplaceEvent event) {
        this.manager = manager;
        this.event = event;
    }

    @Override
    public void run() {

        // Sending stored events first means that while a backlog remains undelivered, the new
        // event is queued behind it instead of being sent ahead of it.
        boolean sent = this.manager.sendStoredEvents();

        boolean stored = false;

        if (sent) {

            BitplaceEventRequest request = new BitplaceEventRequest(this.manager.getReleaseId(), this.event);

            boolean success = this.manager.sendSynchronouslyToBackend(request);

            // handleEventResponse runs after the send whatever its outcome.
            this.manager.handleEventResponse(request, event);

            stored = success;

        }

        // Events that could not be delivered are kept locally
        if (!stored) {
            this.manager.databaseHelper.insertPendingEvent(event);
        }


    }

}
