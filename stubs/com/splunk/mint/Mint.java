/*
 * Stand-in for Splunk Mint (not served by any registry), a plain stand-in with no monitoring
 * service behind it: it only logs the session start.
 */
package com.splunk.mint;

import android.content.Context;
import android.util.Log;

public class Mint {

    private static boolean networkMonitoring = true;

    public static void disableNetworkMonitoring() {
        networkMonitoring = false;
    }

    public static void initAndStartSession(Context context, String apiKey) {
        Log.i("Mint", "session started (network monitoring " + (networkMonitoring ? "on" : "off") + ")");
    }
}
