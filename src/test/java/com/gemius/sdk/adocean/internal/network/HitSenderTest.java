/*
 * Tests HitSender against the test's GemiusServer. A hit URL with no scheme gets one and has its
 * timestamp placeholder filled in. A hit the server refuses is sent again, but only after a pause.
 */
package com.gemius.sdk.adocean.internal.network;

import static com.gemius.sdk.GemiusHits.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static pl.lordator.testing.MainLooper.idleUntil;

import com.gemius.sdk.GemiusHits;
import com.gemius.sdk.util.SdkContext;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.StandIns;
import standin.StandInServer.Reply;
import standin.gemius.GemiusServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HitSenderTest {

    private static final String HITS = GemiusServer.EMITTER_HOST + "/hit/sport-billboard/";

    @Test
    public void trackingHitGetsSchemeAndTimestamp() throws Exception {
        SdkContext.set(RuntimeEnvironment.getApplication());
        try (StandIns standIns = new StandIns()) {
            long before = System.currentTimeMillis();
            // The [TIMESTAMP] placeholder must be replaced by the current time in milliseconds, so
            // the value lies between the clock reading before sending and the one after receiving.
            HitSender.sendHit("//" + HITS + "loaded?t=[TIMESTAMP]");

            long stamp = Long.parseLong(await(standIns.gemius, r -> r.path.endsWith("/loaded")).params.get("t"));
            assertTrue(stamp >= before && stamp <= System.currentTimeMillis());
        }
    }

    @Test
    public void failedHitIsSentAgainAfterAPause() throws Exception {
        SdkContext.set(RuntimeEnvironment.getApplication());
        try (StandIns standIns = new StandIns()) {
            GemiusServer gemius = standIns.gemius;
            AtomicBoolean down = new AtomicBoolean(true);
            // While down is true every hit gets status 500; after that, requests are passed to the
            // Gemius server.
            standIns.proxy.on(HITS, request -> down.get() ? Reply.status(500) : gemius.answer(request));
            HitSender.sendHit("http://" + HITS + "visible");
            idleUntil(() -> standIns.proxy.requestsTo(HITS).size() == 1, 15000);
            down.set(false);
            GemiusHits.idle(500);
            // The failed hit is not retried at once: half a second after the server recovers,
            // there is still only one request.
            assertEquals(1, standIns.proxy.requestsTo(HITS).size());

            await(gemius, r -> r.path.endsWith("/visible"));
            // The retry is the second request and the only further one.
            assertEquals(2, standIns.proxy.requestsTo(HITS).size());
        }
    }
}
