/* Stand-in for Google Play services' CameraUpdate (not served by any registry): a camera move for
 * GoogleMap.animateCamera, which the map stand-in completes at once. */
package com.google.android.gms.maps;

public final class CameraUpdate {

    CameraUpdate() {
    }
}
