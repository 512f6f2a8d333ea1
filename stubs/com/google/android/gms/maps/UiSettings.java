/* Stand-in for Google Play services' UiSettings (not served by any registry): the map's control
 * switches; the map stand-in draws no controls. */
package com.google.android.gms.maps;

public final class UiSettings {

    UiSettings() {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
