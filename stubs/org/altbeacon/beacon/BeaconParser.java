/* Stand-in for AltBeacon's BeaconParser (not served by any registry). It only keeps its layout:
 * the stand-in BeaconManager gets beacons already parsed. */
package org.altbeacon.beacon;

public class BeaconParser {
    private String layout;

    public BeaconParser setBeaconLayout(String layout) {
        this.layout = layout;
        return this;
    }
}
