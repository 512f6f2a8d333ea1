/*
 * Stand-in for AltBeacon's BeaconManager (not served by any registry). The Bluetooth scanner is a
 * device part and is not rebuilt: what a scan cycle saw comes in through onScanCycle (on a device,
 * from the scanning service; in a test, from the test). From it the manager does the monitoring
 * and ranging: it reports entering a monitored region at the first matching beacon, leaving it
 * once no matching beacon has been seen for the region exit period, and each cycle's matching
 * beacons to the ranged regions.
 */
package org.altbeacon.beacon;

import android.content.Context;
import android.os.RemoteException;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BeaconManager {
    private static final Map<Context, BeaconManager> instances = new HashMap<>();
    private static long regionExitPeriod = 10000L;

    private final List<BeaconParser> parsers = new ArrayList<>();
    private final Set<BeaconConsumer> consumers = new LinkedHashSet<>();
    private final Set<Region> monitored = new LinkedHashSet<>();
    private final Set<Region> ranged = new LinkedHashSet<>();
    /** Elapsed-realtime of the last matching sighting, for each region that is entered. */
    private final Map<Region, Long> lastSeen = new HashMap<>();
    private MonitorNotifier monitorNotifier;
    private RangeNotifier rangeNotifier;

    public static synchronized BeaconManager getInstanceForApplication(Context context) {
        Context app = context.getApplicationContext();
        BeaconManager manager = instances.get(app);
        if (manager == null) {
            manager = new BeaconManager();
            instances.put(app, manager);
        }
        return manager;
    }

    public static void setRegionExitPeriod(long millis) {
        regionExitPeriod = millis;
    }

    public List<BeaconParser> getBeaconParsers() {
        return parsers;
    }

    public void setMonitorNotifier(MonitorNotifier notifier) {
        monitorNotifier = notifier;
    }

    public void setRangeNotifier(RangeNotifier notifier) {
        rangeNotifier = notifier;
    }

    /** The scan periods belong to the scanner, which the stand-in does not have. */
    public void setForegroundBetweenScanPeriod(long millis) {
    }

    public void setBackgroundBetweenScanPeriod(long millis) {
    }

    public void setForegroundScanPeriod(long millis) {
    }

    public void setBackgroundScanPeriod(long millis) {
    }

    public synchronized void bind(BeaconConsumer consumer) {
        if (consumers.add(consumer)) {
            // Called at once, inside bind, without binding a service; AltBeacon calls it only
            // after the scanning service connects.
            consumer.onBeaconServiceConnect();
        }
    }

    /** Once the last consumer has gone, nothing is monitored or ranged any more. */
    public synchronized void unbind(BeaconConsumer consumer) {
        if (consumers.remove(consumer) && consumers.isEmpty()) {
            monitored.clear();
            ranged.clear();
            lastSeen.clear();
        }
    }

    public synchronized Collection<Region> getMonitoredRegions() {
        return Collections.unmodifiableSet(new LinkedHashSet<>(monitored));
    }

    public synchronized void startMonitoringBeaconsInRegion(Region region) throws RemoteException {
        requireBound();
        monitored.add(region);
    }

    public synchronized void stopMonitoringBeaconsInRegion(Region region) throws RemoteException {
        requireBound();
        monitored.remove(region);
        lastSeen.remove(region);
    }

    public synchronized void startRangingBeaconsInRegion(Region region) throws RemoteException {
        requireBound();
        ranged.add(region);
    }

    public synchronized void stopRangingBeaconsInRegion(Region region) throws RemoteException {
        requireBound();
        ranged.remove(region);
    }

    /** The beacons that one scan cycle saw. */
    public synchronized void onScanCycle(Collection<Beacon> seen) {
        long now = SystemClock.elapsedRealtime();
        for (Region region : new ArrayList<>(monitored)) {
            boolean matched = !matching(seen, region).isEmpty();
            boolean inside = lastSeen.containsKey(region);
            if (matched) {
                lastSeen.put(region, now);
                if (!inside && monitorNotifier != null) {
                    // Only didEnterRegion and didExitRegion are called here; AltBeacon also calls
                    // didDetermineStateForRegion with INSIDE or OUTSIDE.
                    monitorNotifier.didEnterRegion(region);
                }
            } else if (inside && now - lastSeen.get(region) >= regionExitPeriod) {
                lastSeen.remove(region);
                if (monitorNotifier != null) {
                    monitorNotifier.didExitRegion(region);
                }
            }
        }
        for (Region region : new ArrayList<>(ranged)) {
            if (rangeNotifier != null) {
                rangeNotifier.didRangeBeaconsInRegion(matching(seen, region), region);
            }
        }
    }

    private static List<Beacon> matching(Collection<Beacon> seen, Region region) {
        List<Beacon> result = new ArrayList<>();
        for (Beacon beacon : seen) {
            if (region.matchesBeacon(beacon)) {
                result.add(beacon);
            }
        }
        return result;
    }

    private void requireBound() throws RemoteException {
        if (consumers.isEmpty()) {
            throw new RemoteException("The beacon service is not bound");
        }
    }
}
