package com.gemius.sdk;

import static org.junit.Assert.assertEquals;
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

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GemiusSdkTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void cookiesAreKeptAcrossRestartsUntilDisabled() throws Exception {
        StaticFields.set(GemiusSdk.class, "cookiesEnabled", true);
        StaticFields.set(HttpClient.class, "cookieManager", null);
        SdkContext.set(context);
        try (HitServer server = new HitServer()) {
            HitSender.sendHit(server.url() + "/cookie");
            server.await(r -> r.path.equals("/cookie"));
            HitSender.sendHit(server.url() + "/again");
            assertEquals("Gid=42", server.await(r -> r.path.equals("/again")).header("Cookie"));

            StaticFields.set(HttpClient.class, "cookieManager", null);
            HitSender.sendHit(server.url() + "/restarted");
            assertEquals("Gid=42", server.await(r -> r.path.equals("/restarted")).header("Cookie"));

            GemiusSdk.disableCookies(context);
            HitSender.sendHit(server.url() + "/cookie?2");
            HitSender.sendHit(server.url() + "/disabled");
            assertNull(server.await(r -> r.path.equals("/disabled")).header("Cookie"));
        }
    }
}
