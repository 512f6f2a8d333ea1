/* Stand-in for Google Play services' Marker (not served by any registry): a marker placed on the
 * map stand-in. */
package com.google.android.gms.maps.model;

public final class Marker {
}
