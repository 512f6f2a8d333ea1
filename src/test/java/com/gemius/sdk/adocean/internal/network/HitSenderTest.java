package com.gemius.sdk.adocean.internal.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gemius.sdk.HitServer;
import com.gemius.sdk.util.SdkContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HitSenderTest {

    @Test
    public void trackingHitGetsSchemeAndTimestamp() throws Exception {
        SdkContext.set(RuntimeEnvironment.getApplication());
        try (HitServer server = new HitServer()) {
            long before = System.currentTimeMillis();
            HitSender.sendHit(server.url().substring("http:".length()) + "/track?t=[TIMESTAMP]");

            long stamp = Long.parseLong(server.await(r -> r.path.equals("/track")).params().get("t"));
            assertTrue(stamp >= before && stamp <= System.currentTimeMillis());
        }
    }

    @Test
    public void failedHitIsSentAgainAfterAPause() throws Exception {
        SdkContext.set(RuntimeEnvironment.getApplication());
        try (HitServer server = new HitServer()) {
            server.status = 500;
            HitSender.sendHit(server.url() + "/flaky");
            server.await(r -> r.path.equals("/flaky"));
            server.status = 200;
            HitServer.idle(500);
            assertEquals(1, server.count(r -> r.path.equals("/flaky")));

            server.await(r -> r.path.equals("/flaky") && server.count(q -> q.path.equals("/flaky")) == 2);
        }
    }
}
