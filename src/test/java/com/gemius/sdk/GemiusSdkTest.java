/*
 * Checks that the Gemius SDK's hit sender keeps a cookie given by the server. The cookie is sent
 * back on later hits and still comes back after the HTTP client's cookie manager is dropped, as on
 * a restart. Once cookies are disabled, it is no longer sent.
 */
package com.gemius.sdk;

import static com.gemius.sdk.GemiusHits.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.gemius.sdk.adocean.internal.network.HitSender;
import com.gemius.sdk.net.HttpClient;
import com.gemius.sdk.util.SdkContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import pl.lordator.testing.StaticFields;
import standin.StandIns;
import standin.gemius.GemiusServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GemiusSdkTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static final String HITS = "//" + GemiusServer.EMITTER_HOST + "/hit/sport-billboard/";

    @Test
    public void cookiesAreKeptAcrossRestartsUntilDisabled() throws Exception {
        // Cookies start enabled and the HTTP client starts with no cookie manager, so nothing an
        // earlier test left in this process carries over.
        StaticFields.set(GemiusSdk.class, "cookiesEnabled", true);
        StaticFields.set(HttpClient.class, "cookieManager", null);
        SdkContext.set(context);
        try (StandIns standIns = new StandIns()) {
            GemiusServer gemius = standIns.gemius;
            HitSender.sendHit(HITS + "loaded");
            String given = await(gemius, r -> r.path.endsWith("/loaded")).cookieGiven;
            assertNotNull(given);
            HitSender.sendHit(HITS + "visible");
            assertEquals(given, await(gemius, r -> r.path.endsWith("/visible")).header("Cookie"));

            // Dropping the manager makes the client build a new one, so getting the same cookie
            // back shows that it outlives the in-memory manager.
            StaticFields.set(HttpClient.class, "cookieManager", null);
            HitSender.sendHit(HITS + "open");
            assertEquals(given, await(gemius, r -> r.path.endsWith("/open")).header("Cookie"));

            GemiusSdk.disableCookies(context);
            HitSender.sendHit(HITS + "loaded?again");
            HitSender.sendHit(HITS + "close");
            assertNull(await(gemius, r -> r.path.endsWith("/close")).header("Cookie"));
        }
    }
}
