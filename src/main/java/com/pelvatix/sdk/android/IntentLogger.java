/*
 * Renders an intent for log lines as its toString in brackets, followed by each extra as an
 * indented key=value line, or " (no extras)" when there is no bundle.
 */
package com.pelvatix.sdk.android;

import android.content.Intent;
import android.os.Bundle;

import java.util.Set;

public class IntentLogger {

    static String describeIntent(Intent intent) {
        String newline = System.getProperty("line.separator"); // e.g. "\n"

        StringBuilder sb = new StringBuilder();

        sb.append("[" + intent);
        Bundle extras = intent.getExtras();

        if (extras != null) {
            Set<String> keys = (intent.getExtras().keySet());
            for (String key : keys) {
                // An empty but non-null bundle prints only the bracketed intent.
                sb.append(newline + "    " + key + "=" + extras.get(key));
            }
        } else {
            sb.append(" (no extras)");
        }

        sb.append("]");

        return sb.toString();
    }
}
