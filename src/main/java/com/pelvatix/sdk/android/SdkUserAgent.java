/*
 * Builds the user-agent string once; a context adds its package name, e.g. package a.b gives
 * "Pelvatix Android SDK (16072515) - a.b".
 */
package com.pelvatix.sdk.android;

import android.content.Context;

class SdkUserAgent {

    private String userAgent;

    SdkUserAgent(Context appContext) {

        String header = String.format("Pelvatix Android SDK (%d)", 16072515);

        if (appContext == null) {
            userAgent = header;
        } else {
            String packageName = appContext.getPackageName();
            userAgent = String.format("%s - %s", header, packageName);
        }
    }

    String getUserAgent() {
        return userAgent;
    }
}
