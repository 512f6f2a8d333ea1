/*
 * Checks that a NetPanel event sent after the queues are reset reaches the collector host as a
 * redot.gif request. The request carries the configured script identifier and the event's extra
 * parameter.
 */
package com.gemius.sdk.event;

import static org.junit.Assert.assertEquals;

import com.gemius.sdk.GemiusHits;
import com.gemius.sdk.event.queue.GemiusQueues;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.StandIns;
import standin.gemius.GemiusServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NetPanelEventTest {

    @Test
    public void netPanelHitReachesTheHitCollector() throws Exception {
        // Starts with empty queues and stopped senders, so hits left by earlier tests cannot
        // arrive first.
        GemiusQueues.startAfresh(RuntimeEnvironment.getApplication());
        try (StandIns standIns = new StandIns()) {
            NetPanelConfig.getSingleton().setHitCollectorHost(GemiusServer.COLLECTOR_HOST);
            NetPanelConfig.getSingleton().setScriptIdentifier("panel-id");

            NetPanelEvent event = new NetPanelEvent();
            event.addExtraParameter("section", "news");
            event.sendEvent();

            // Any hit matches, since this test sends only one.
            GemiusServer.Hit hit = GemiusHits.await(standIns.gemius, r -> true);
            assertEquals("/redot.gif", hit.path);
            assertEquals("panel-id", hit.events.get(0).params.get("id"));
            assertEquals("news", hit.events.get(0).extra.get("section"));
        }
    }
}
