package com.gemius.sdk.event;

import static org.junit.Assert.assertEquals;

import com.gemius.sdk.HitServer;
import com.gemius.sdk.event.queue.GemiusQueues;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NetPanelEventTest {

    @Test
    public void netPanelHitReachesTheHitCollector() throws Exception {
        GemiusQueues.startAfresh(RuntimeEnvironment.getApplication());
        try (HitServer server = new HitServer()) {
            NetPanelConfig.getSingleton().setHitCollectorHost(server.url());
            NetPanelConfig.getSingleton().setScriptIdentifier("panel-id");

            NetPanelEvent event = new NetPanelEvent();
            event.addExtraParameter("section", "news");
            event.sendEvent();

            HitServer.Request hit = server.await(r -> true);
            assertEquals("/redot.gif", hit.path);
            assertEquals("panel-id", hit.params().get("id"));
            assertEquals("news", hit.extra().get("section"));
        }
    }
}
