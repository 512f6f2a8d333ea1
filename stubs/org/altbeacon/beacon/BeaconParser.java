/* Stand-in for AltBeacon's BeaconParser (not served by any registry). It parses nothing and keeps
 * no layout: the stand-in BeaconManager gets beacons already parsed. */
package org.altbeacon.beacon;

public class BeaconParser {
    public BeaconParser setBeaconLayout(String layout) {
        return this;
    }
}
