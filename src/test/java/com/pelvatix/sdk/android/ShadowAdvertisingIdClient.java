package com.pelvatix.sdk.android;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * A device with Play services has an advertising id, which the SDK's registration sends; the
 * machine's stand-in has none.
 */
@Implements(AdvertisingIdClient.class)
public class ShadowAdvertisingIdClient {
    static final String ID = "38400000-8cf0-11bd-b23e-10b96e40000d";

    @Implementation
    public static AdvertisingIdClient.Info getAdvertisingIdInfo(Context context) {
        return new AdvertisingIdClient.Info(ID, false);
    }
}
