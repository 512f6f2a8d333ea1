/*
 * Wraps the AltBeacon BeaconManager to watch for beacons that match registered identifier sets,
 * and reports matches to a listener through a Handler. startTracking binds to the beacon service
 * and waits until onBeaconServiceConnect applies the scan timings and starts monitoring one Region
 * per stored set, or until five seconds pass. Monitor callbacks either post a full-match in or out
 * event at once or, for other sets, start ranging the region. The first ranging result with usable
 * beacons is posted as a partial match, and ranging then stops. beaconSets, rangingRegions and
 * state are shared between the caller-facing methods and these callbacks.
 */
package com.pelvatix.sdk.android;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.RemoteException;

import com.pelvatix.sdk.android.diagnostics.DiagnosticsManager;
import com.pelvatix.sdk.android.diagnostics.LoggableEvent;

import org.slf4j.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconConsumer;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.BeaconParser;
import org.altbeacon.beacon.Identifier;
import org.altbeacon.beacon.MonitorNotifier;
import org.altbeacon.beacon.RangeNotifier;
import org.altbeacon.beacon.Region;

/**
 * One instance is its own BeaconConsumer, MonitorNotifier and RangeNotifier, so it receives the
 * service connection and every monitoring and ranging callback.
 */
class AltBeaconsDetector implements BeaconsDetector, BeaconConsumer, MonitorNotifier, RangeNotifier {

    private static final Logger LOG = DiagnosticsManager.getTextLogger(AltBeaconsDetector.class);

    private final BeaconManager beaconManager;
    private final Service service;
    private final int periodBetweenScansMillis;
    private final int scanLengthMillis;
    private final DiagnosticsManager diagnosticsManager;

    /**
     * Keyed by the id from buildRegionUniqueId, so a callback's Region leads back to its set;
     * re-monitored on every service connection.
     */
    private final Map<String, BeaconIdentifierSet> beaconSets = new HashMap<>();
    /**
     * Consulted on exit so that only regions actually being ranged get a stop call.
     */
    private final Set<Region> rangingRegions = new HashSet<>();

    /**
     * Package-private so the match runnables can call the listener when the handler runs them.
     */
    BeaconsDetectorEventsListener eventsListener;
    private Handler handler;
    private DetectorState state = DetectorState.STOPPED;

    /**
     * Non-null only while startTracking is waiting; onBeaconServiceConnect counts it down to
     * release that wait.
     */
    private CountDownLatch startLatch;

    AltBeaconsDetector(BeaconManager beaconManager, Service service,
                       int periodBetweenScansMillis, int scanLengthMillis,
                       DiagnosticsManager diagnosticsManager) {

        // Zero is accepted and only negatives are rejected; for example scanLengthMillis = -1
        // throws.
        if (periodBetweenScansMillis < 0 || scanLengthMillis < 0)
            throw new IllegalArgumentException(String.format(
                    "Period between beacon scans and " +
                            "scan length must both be greater than zero. " +
                            "Provided values: periodBetweenScansMillis=%d scanLengthMillis=%d",
                    periodBetweenScansMillis, scanLengthMillis));

        this.service = service;
        this.beaconManager = beaconManager;
        this.periodBetweenScansMillis = periodBetweenScansMillis;
        this.scanLengthMillis = scanLengthMillis;
        this.diagnosticsManager = diagnosticsManager;

    }

    void requireListenerSet() {
        if (eventsListener == null || handler == null)
            throw new IllegalStateException("Listener must be set before monitoring for any beacons.");
    }

    int getPeriodBetweenScansMillis() {
        return periodBetweenScansMillis;
    }

    int getScanLengthMillis() {
        return scanLengthMillis;
    }

    /**
     * May be called only once: a second call throws even with the same arguments.
     * AltBeaconsDetectorFactory already makes this call on the detectors it builds.
     */
    @Override
    public void setEventsListener(BeaconsDetectorEventsListener listener, Handler handler) {

        if (eventsListener != null || this.handler != null)
            throw new IllegalStateException("Listener cannot be set more than once.");

        this.eventsListener = listener;
        this.handler = handler;
    }

    /**
     * Synchronized so that two overlapping calls cannot both pass the STOPPED check. Returns once
     * the service connects or after five seconds, whichever comes first; on a timeout, state stays
     * STARTING until the connection callback arrives. Calls made while STARTING or STARTED return
     * at once.
     */
    @Override
    public synchronized void startTracking() {

        Assert.NotRunningInMainThread();

        requireListenerSet();

        if (state != DetectorState.STOPPED)
            return;

        state = DetectorState.STARTING;

        beaconManager.setMonitorNotifier(this);
        beaconManager.setRangeNotifier(this);

        startLatch = new CountDownLatch(1);

        addPelvatixParserIfMissing();

        beaconManager.bind(this);

        try {
            startLatch.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException ex) {
            LOG.error(ex.toString());
        } finally {
            startLatch = null;
        }
    }

    /**
     * Adds at most one PelvatixBeaconParser to the manager's own parser list, so repeated starts
     * on a shared manager do not stack duplicates.
     */
    private void addPelvatixParserIfMissing() {
        List<BeaconParser> parsers = beaconManager.getBeaconParsers();

        boolean contains = false;
        for (BeaconParser parser : parsers)
            if (parser instanceof PelvatixBeaconParser)
                contains = true;

        if (!contains)
            parsers.add(new PelvatixBeaconParser());
    }

    /**
     * Runs when the bind completes. Foreground and background scans get the same timings; for
     * example, 10000 and 1100 give 1100 ms scans separated by 10000 ms in either mode.
     */
    @Override
    public void onBeaconServiceConnect() {

        long period = getPeriodBetweenScansMillis();
        long length = getScanLengthMillis();

        beaconManager.setForegroundBetweenScanPeriod(period);
        beaconManager.setBackgroundBetweenScanPeriod(period);

        beaconManager.setForegroundScanPeriod(length);
        beaconManager.setBackgroundScanPeriod(length);

        BeaconManager.setRegionExitPeriod(20 * 1000);

        String msg = String.format("Scan period: %d millis. Scan length: %d millis", period, length);

        diagnosticsManager.logEvent(new LoggableEvent.Builder()
                .setName("SetBeaconScanParameters")
                .setDescription(msg)
                .build());

        // STARTED is set before the loop, so from here on addIdentifierSet monitors at once; sets
        // added while STARTING were only stored and are picked up by the loop.
        state = DetectorState.STARTED;

        for (BeaconIdentifierSet bset : beaconSets.values())
            startMonitoringRegion(AltBeaconsDetector.toRegion(bset));

        if (startLatch != null)
            startLatch.countDown();

    }

    /**
     * Keeps beaconSets, so a later startTracking monitors the same sets again.
     */
    @Override
    public void stopTracking() {

        if (state == DetectorState.STOPPED)
            return;

        stopMonitoringAllRegions();
        beaconManager.unbind(this);
        state = DetectorState.STOPPED;
    }

    /**
     * A set that toRegion rejects is dropped silently. A set with the same unique id replaces the
     * stored one. Before STARTED the set is only stored.
     */
    @Override
    public void addIdentifierSet(BeaconIdentifierSet set) {
        Region region = toRegion(set);

        if (region == null)
            return;

        beaconSets.put(region.getUniqueId(), set);

        if (state == DetectorState.STARTED)
            startMonitoringRegion(region);
    }

    @Override
    public void removeIdentifierSet(BeaconIdentifierSet set) {
        Region region = toRegion(set);

        if (region == null)
            return;

        beaconSets.remove(region.getUniqueId());

        if (state == DetectorState.STARTED)
            stopMonitoringRegion(region);
    }

    /**
     * Stays bound and STARTED, so a later addIdentifierSet monitors again without a restart.
     */
    @Override
    public void stopDetection() {
        beaconSets.clear();
        if (state == DetectorState.STARTED)
            stopMonitoringAllRegions();
    }

    /**
     * Skipping regions that are already monitored stops reconnects and repeated adds from starting
     * a second monitor. A RemoteException is logged and the region stays unmonitored.
     */
    private void startMonitoringRegion(Region region) {

        if (beaconManager.getMonitoredRegions().contains(region))
            return;

        try {
            beaconManager.startMonitoringBeaconsInRegion(region);
        } catch (RemoteException re) {
            LOG.error("Exception when starting monitoring for beacon region: " + region, re);
        }
    }

    private void stopMonitoringRegion(Region region) {

        if (!beaconManager.getMonitoredRegions().contains(region))
            return;

        try {
            beaconManager.stopMonitoringBeaconsInRegion(region);
        } catch (RemoteException re) {
            LOG.error("Exception when stopping monitoring for beacon region: " + region, re);
        }
    }

    /**
     * The first RemoteException ends the loop, so any remaining regions stay monitored.
     */
    private void stopMonitoringAllRegions() {

        // ConcurrentModification
        Collection<Region> tmpRegions = new ArrayList<Region>(beaconManager.getMonitoredRegions());

        try {

            for (Region r : tmpRegions)
                beaconManager.stopMonitoringBeaconsInRegion(r);

        } catch (RemoteException re) {
            LOG.error("Exception when stopping monitoring all regions. ", re);
        }
    }

    @Override
    public void didDetermineStateForRegion(int state, Region r) {

        if (state == MonitorNotifier.INSIDE)
            didEnterRegion(r);
        else if (state == MonitorNotifier.OUTSIDE)
            didExitRegion(r);
    }

    /**
     * Full sets are reported straight to the listener; other sets need ranging to find which
     * beacons are present. Regions with no stored set are ignored.
     */
    @Override
    public void didEnterRegion(Region r) {

        BeaconIdentifierSet set = beaconSets.get(r.getUniqueId());

        if (set != null)
            if (set.isFull())
                handler.post(new FullMatchInRunnable(this, set));
            else
                AltBeaconsDetector.this.startRangingRegion(r);

    }

    private void startRangingRegion(Region region) {
        try {
            beaconManager.startRangingBeaconsInRegion(region);
            rangingRegions.add(region);
        } catch (RemoteException re) {
            LOG.error("Exception when starting ranging for beacons in region: " + region, re);
        }
    }

    private void stopRangingRegion(Region region) {
        try {
            beaconManager.stopRangingBeaconsInRegion(region);
            rangingRegions.remove(region);
        } catch (RemoteException re) {
            LOG.error("Exception when stopping ranging for beacons in region: " + region, re);
        }
    }

    /**
     * Turns each beacon into a set of its three identifiers and keeps the full ones. For example,
     * two qualifying beacons give two sets, posted together, and then ranging stops, so each
     * ranging session yields one report. An empty result keeps ranging.
     */
    @Override
    public void didRangeBeaconsInRegion(Collection<Beacon> beacons, Region region) {

        BeaconIdentifierSet set = beaconSets.get(region.getUniqueId());

        if (set == null) {
            // the set was removed
            AltBeaconsDetector.this.stopRangingRegion(region);
            return;
        }

        Set<BeaconIdentifierSet> beaconsSet = new HashSet<BeaconIdentifierSet>(beacons.size());
        for (Beacon beacon : beacons) {
            try {
                BeaconIdentifierSet beaconSet = new BeaconIdentifierSet(
                        beacon.getId1().toUuid().toString(),
                        beacon.getId2().toInt(),
                        beacon.getId3().toInt());

                if (beaconSet.isFull())
                    beaconsSet.add(beaconSet);

            } catch (Exception ex) {
                Assert.NotHappening();
            }
        }

        if (beaconsSet.size() > 0) {
            handler.post(new PartialMatchRangeRunnable(this, set, beaconsSet));
            AltBeaconsDetector.this.stopRangingRegion(region);
        }

    }

    /**
     * Non-full sets post no exit event; they only stop ranging, and only if it was started.
     */
    @Override
    public void didExitRegion(Region r) {
        BeaconIdentifierSet set = beaconSets.get(r.getUniqueId());

        if (set != null) {

            if (set.isFull())
                handler.post(new FullMatchOutRunnable(this, set));
            else if (rangingRegions.contains(r))
                AltBeaconsDetector.this.stopRangingRegion(r);

        }
    }

    /**
     * BeaconConsumer methods delegate to the hosting Service, which BeaconManager.bind uses to
     * connect.
     */
    @Override
    public Context getApplicationContext() {
        return service.getApplicationContext();
    }

    @Override
    public boolean bindService(Intent intent, ServiceConnection connection, int mode) {
        boolean result = service.bindService(intent, connection, mode);

        if (!result)
            LOG.error("Cannot bind to service: " + intent);

        return result;
    }

    @Override
    public void unbindService(ServiceConnection connection) {
        service.unbindService(connection);
    }

    /**
     * Returns null, after logging, when parsing fails; callers skip such sets. A null major or
     * minor becomes a null identifier, which matches any value.
     */
    private static Region toRegion(BeaconIdentifierSet idsSet) {
        try {

            return new Region(
                    buildRegionUniqueId(idsSet),
                    Identifier.parse(idsSet.getProximityUUID()),
                    idsSet.getMajor() == null
                            ? null
                            : Identifier.fromInt(idsSet.getMajor().intValue()),
                    idsSet.getMinor() == null
                            ? null
                            : Identifier.fromInt(idsSet.getMinor().intValue()));
        } catch (Exception ex) {
            LOG.error("Could not create beacon region. UUID has probably the wrong format. See exception. ", ex);
            return null;
        }
    }

    /**
     * Example: UUID U, major 1, minor null gives bp_uuid=U_major=1_minor=null.
     */
    private static String buildRegionUniqueId(BeaconIdentifierSet idsSet) {
        return String.format("bp_uuid=%s_major=%s_minor=%s",
                idsSet.getProximityUUID(),
                String.valueOf(idsSet.getMajor()),
                String.valueOf(idsSet.getMinor()));
    }

}
