/* Stand-in for Google Play services' UiSettings (not served by any registry): the map's control
 * switches, kept but not drawn. */
package com.google.android.gms.maps;

public final class UiSettings {

    private boolean myLocationButtonEnabled;

    UiSettings() {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }
}
