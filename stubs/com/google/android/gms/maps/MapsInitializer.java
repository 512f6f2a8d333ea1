/* Stand-in for Google Play services' MapsInitializer (not served by any registry). The map
 * stand-in needs no set-up, so initializing always succeeds. */
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {

    private MapsInitializer() {
    }

    /** Returns 0, the success code of Play services. */
    public static synchronized int initialize(Context context) {
        return 0;
    }
}
