/*
 * Keeps a low-power provider and adds a high-power provider only while low-power fixes are too
 * inaccurate, passing acceptable fixes to the geo monitor base class. One handler on a background
 * HandlerThread receives the location callbacks and two delayed messages: one re-enables high
 * power, the other checks that high power still yields fresh fixes. Accurate low-power fixes
 * switch high power off; inaccurate ones schedule it back on after the reactivation delay. High
 * power is also dropped, then retried after the retry delay, when its fixes go stale or report too
 * high a speed. Each listener field doubles as its mode's on/off flag.
 */
package com.pelvatix.sdk.android;

import android.location.Criteria;
import android.location.Location;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;

import com.pelvatix.sdk.android.diagnostics.DiagnosticsManager;
import com.pelvatix.sdk.android.diagnostics.LoggableEvent;

import org.slf4j.Logger;
import android.location.LocationListener;
import android.os.Bundle;
import java.util.concurrent.TimeUnit;
import android.os.Message;
import java.util.HashMap;
import java.util.Map;

/**
 * A Pelvatix monitor backed by a Standard Location source.
 * It therefore uses the Location Manager.
 */
class StandardLocationGeoPelvatixMonitor extends GeoPelvatixMonitor {

    static final Logger logger = DiagnosticsManager.getTextLogger(StandardLocationGeoPelvatixMonitor.class);

    private final LocationSource locationSource;
    private final GpsTrackingListener gpsTrackingListener;

    /**
     * Both listeners are registered on this handler's looper, so their callbacks and the two
     * scheduled message types run one at a time on the same background thread.
     */
    final StandardLocationGeoPelvatixMonitor.LocationMonitorHandler handler;
    /**
     * Holds the timing values and the speed threshold read by both listeners and by the accuracy
     * check.
     */
    MonitorConfig config;

    /**
     * Non-null exactly while low-power updates are registered; isLowPowerTrackingEnabled tests
     * only this.
     */
    private StandardLocationGeoPelvatixMonitor.LowPowerLocationListener lowPowerListener;
    private StandardLocationGeoPelvatixMonitor.HighPowerOutdoorsLocationListener highPowerListener;
    /**
     * Name of the current low-power provider; enableHighPowerTracking refuses a high-power
     * provider with the same name, and the low-power log line prints it.
     */
    String providerName;

    StandardLocationGeoPelvatixMonitor(PelvatixMonitor.BitplaceEventsListener listener, PelvatixMonitor.MonitorStateListener stateListener, PelvatixMonitor.TrackingRegionProvider trackingRegionProvider, PelvatixMonitor.InPelvatixStateProvider inPelvatixStateProvider, SnapshotFactory snapshotFactory, BitplaceEventFactory eventFactory, LocationSource locationSource, GpsTrackingListener gpsTrackingListener, LocationFilter filter, DiagnosticsManager diagnosticsManager) {

        super(trackingRegionProvider, listener, stateListener, inPelvatixStateProvider, diagnosticsManager, eventFactory, snapshotFactory, filter);

        this.locationSource = locationSource;

        handler = createHandler();
        this.gpsTrackingListener = gpsTrackingListener;
    }

    void setConfig(MonitorConfig settings) {
        config = settings;
    }

    /**
     * Starts a dedicated thread per monitor and registers both message callbacks before the
     * handler is returned, so no scheduled message can arrive before its callback is registered.
     */
    private StandardLocationGeoPelvatixMonitor.LocationMonitorHandler createHandler() {
        HandlerThread thread = new HandlerThread("GeoPelvatixMonitorHandlerThread", Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();
        StandardLocationGeoPelvatixMonitor.LocationMonitorHandler h = new StandardLocationGeoPelvatixMonitor.LocationMonitorHandler(thread.getLooper());
        h.registerCallback(StandardLocationGeoPelvatixMonitor.LocationMonitorHandler.MessageType.CHECK_HIGH_POWER_LOCATION_TRACKING_ACCURACY, new MonitorAccuracyCheckCallback(this));
        h.registerCallback(StandardLocationGeoPelvatixMonitor.LocationMonitorHandler.MessageType.ENABLE_HIGH_POWER_LOCATION_TRACKING, new MonitorHighPowerEnableCallback(this));

        return h;
    }


    @Override
    protected Handler getHandler() {
        return handler;
    }

    @Override
    protected MonitoringSettings getSettings() {
        // Lazily fills config with the defaults and keeps them, so later reads of config see the
        // same values.
        if (config == null) {
            logger.warn("MonitoringSettings are not set. Using default values.");
            config = MonitorConfig.createDefault();
        }

        return config;
    }

    private void addGpsStatusListener() {
        locationSource.addGpsStatusListener(gpsTrackingListener);
    }

    private void removeGpsStatusListener() {
        locationSource.removeGpsStatusListener(gpsTrackingListener);
    }


    @Override
    protected void enableLocationTracking() {
        getDiagnosticsManager().logEvent(new LoggableEvent.Builder().setName("EnableLocationManagerTracking").setDescription("Enabling standard location tracking").build());

        gpsTrackingListener.startTracking();
        // Low power goes first because it sets providerName, which enableHighPowerTracking
        // compares with to avoid requesting the same provider twice.
        enableLowPowerTracking();
        enableHighPowerTracking();
    }

    @Override
    protected void disableLocationTracking() {
        // Tears down in the reverse order of enableLocationTracking.
        disableHighPowerTracking();
        disableLowPowerTracking();
        gpsTrackingListener.stopTracking();
    }

    private void enableLowPowerTracking() {
        // Repeat calls do nothing while a listener is registered, so updates are never requested
        // twice for low power.
        if (isLowPowerTrackingEnabled()) {
            logger.trace("Won't enable low power tracking as it appears already enabled");
            return;
        }

        logger.trace("Enabling low power location tracking");

        providerName = findLowPowerProvider();

        // No enabled provider matches even the coarse, low-power criteria, so monitoring is
        // stopped instead of running without locations.
        if (providerName == null) {
            getDiagnosticsManager().logEvent(new LoggableEvent.Builder().setName("NoAvailableLocationProviders").setDescription("No available location providers. Location tracking will stop.").setLocation(getLastKnownLocation()).build());

            logger.error("Not possible to track user's location: the system returned no available location providers. Are all location provides disabled? Is location access disabled system-wide?");
            stopMonitoring();
            return;
        }

        lowPowerListener = createLowPowerListener();
        // Asks for a fix at most every 30000 ms and only after 30 metres of movement, delivered on
        // the handler thread.
        locationSource.requestLocationUpdates(providerName, 30 * 1000L, 30f, lowPowerListener, getHandlerLooper());
    }

    private void disableLowPowerTracking() {
        if (isLowPowerTrackingEnabled()) {
            locationSource.removeUpdates(lowPowerListener);
            lowPowerListener = null;
        }
    }

    final boolean enableHighPowerTracking() {
        // Counts as success when high power is already on, so a late enable message does nothing.
        if (isHighPowerTrackingEnabled()) {
            return true;
        }

        String provider = findHighPowerProvider();
        // Returns false with nothing scheduled when no fine provider is enabled or it has the same
        // name as the low-power provider; high power then stays off until another enable runs.
        if (provider == null || providersEqual(provider, providerName)) {
            return false;
        }

        logger.info("Enabling high power location tracking with provider: " + provider);

        getDiagnosticsManager().logEvent(new LoggableEvent.Builder().setName("StartGPS").setDescription("Enabling high power location tracking (GPS)").setLocation(getLastKnownLocation()).build());

        highPowerListener = createHighPowerListener();
        // Requests fixes every 120000 ms with a 30 metre minimum distance.
        locationSource.requestLocationUpdates(provider, 2 * 60 * 1000L, 30f, highPowerListener, getHandlerLooper());

        addGpsStatusListener();
        gpsTrackingListener.startDetection();

        // Starts the staleness check: after highPowerMaxAgeMillis (60000 ms by default),
        // checkHighPowerAccuracy must find a recent fix or high power is dropped.
        handler.scheduleMessage(StandardLocationGeoPelvatixMonitor.LocationMonitorHandler.MessageType.CHECK_HIGH_POWER_LOCATION_TRACKING_ACCURACY, config.highPowerMaxAgeMillis);

        return true;
    }

    final void disableHighPowerTracking() {
        if (isHighPowerTrackingEnabled()) {
            logger.info("Disabling high power location tracking");

            getDiagnosticsManager().logEvent(new LoggableEvent.Builder().setName("StopGPS").setDescription("Disabling high power location tracking (GPS)").setLocation(getLastKnownLocation()).build());

            locationSource.removeUpdates(highPowerListener);
            highPowerListener = null;
            removeGpsStatusListener();
            gpsTrackingListener.stopDetection();
        }

        // Cancelled even when high power was already off, so a leftover accuracy check cannot
        // fire; a pending enable message is not cancelled here.
        handler.cancelMessage(StandardLocationGeoPelvatixMonitor.LocationMonitorHandler.MessageType.CHECK_HIGH_POWER_LOCATION_TRACKING_ACCURACY);
    }

    private boolean isLowPowerTrackingEnabled() {
        return lowPowerListener != null;
    }

    final boolean isHighPowerTrackingEnabled() {
        return highPowerListener != null;
    }

    protected StandardLocationGeoPelvatixMonitor.LowPowerLocationListener createLowPowerListener() {
        return new StandardLocationGeoPelvatixMonitor.LowPowerLocationListener(this);
    }

    protected StandardLocationGeoPelvatixMonitor.HighPowerOutdoorsLocationListener createHighPowerListener() {
        return new StandardLocationGeoPelvatixMonitor.HighPowerOutdoorsLocationListener(this);
    }

    /**
     * Runs on the handler thread when the accuracy-check message is dispatched; does nothing if
     * high power is off.
     */
    void checkHighPowerAccuracy() {
        if (logger.isTraceEnabled()) {
            logger.trace("Checking high power location provider accuracy. highPowerOutdoorsLocationListener=" + highPowerListener);
        }

        if (highPowerListener != null) {

            boolean isAccuracyAcceptable;

            // With the default 60000 ms limit, a fix 45000 ms before the check passes; if no fix
            // was accepted since enabling, lastFixTimeMillis is still 0, so delta is the whole
            // epoch time and fails.
            long delta = System.currentTimeMillis() - highPowerListener.lastFixTimeMillis;
            // A negative delta means the fix time is ahead of the system clock; it is reset to 0
            // and accepted once, so the next check fails unless a newer fix arrives.
            if (delta < 0) {
                highPowerListener.lastFixTimeMillis = 0;
                isAccuracyAcceptable = true;
            } else {
                isAccuracyAcceptable = delta < config.highPowerMaxAgeMillis;
            }

            if (logger.isTraceEnabled()) {
                logger.trace("isHighPowerProviderAccuracyAcceptable=" + isAccuracyAcceptable);
            }

            // A passing check repeats itself every highPowerMaxAgeMillis; a failing one turns high
            // power off and retries after highPowerRetryDelayMillis (300000 ms by default).
            if (isAccuracyAcceptable) {
                handler.scheduleMessage(StandardLocationGeoPelvatixMonitor.LocationMonitorHandler.MessageType.CHECK_HIGH_POWER_LOCATION_TRACKING_ACCURACY, config.highPowerMaxAgeMillis);
            } else {
                disableHighPowerTracking();
                handler.scheduleMessage(StandardLocationGeoPelvatixMonitor.LocationMonitorHandler.MessageType.ENABLE_HIGH_POWER_LOCATION_TRACKING, config.highPowerRetryDelayMillis);
            }
        }
    }

    private Looper getHandlerLooper() {
        return handler.getLooper();
    }

    /**
     * Shared base criteria: no altitude, bearing or speed needed, and no provider that incurs
     * monetary cost.
     */
    private Criteria createCriteria() {

        Criteria criteria = new Criteria();

        criteria.setAltitudeRequired(false);
        criteria.setBearingRequired(false);
        criteria.setCostAllowed(false);
        criteria.setSpeedRequired(false);

        return criteria;
    }

    private String findLowPowerProvider() {
        Criteria criteria = createCriteria();

        criteria.setAccuracy(Criteria.ACCURACY_COARSE);
        criteria.setPowerRequirement(Criteria.POWER_LOW);

        // Passing true limits the choice to enabled providers; null comes back when none fits.
        String providerName = locationSource.getBestProvider(criteria, true);

        logger.info("Low power location provider: " + providerName);
        return providerName;
    }

    private String findHighPowerProvider() {

        Criteria criteria = createCriteria();

        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        criteria.setPowerRequirement(Criteria.POWER_HIGH);

        String providerName = locationSource.getBestProvider(criteria, true);

        logger.info("High power outdoors location provider: " + providerName);
        return providerName;
    }

    /**
     * Null-safe equality in which two nulls count as equal.
     */
    private static boolean providersEqual(String a, String b) {
        if (a == null) {
            return b == null;
        } else {
            return a.equals(b);
        }
    }

    @Override
    public String toString() {
        return String.format("StandardLocationGeoPelvatixMonitor@%d", hashCode());
    }

    // Passes the location to the base class implementation, bypassing any override.
    void reportLocationToBase(Location location) {
        super.onNewReportedLocation(location);
    }

    /**
     * The location listener for the low power location provider.
     */
    public static class LowPowerLocationListener implements LocationListener {

        final StandardLocationGeoPelvatixMonitor monitor;

        protected LowPowerLocationListener(StandardLocationGeoPelvatixMonitor monitor) {
            this.monitor = monitor;
        }

        @Override
        public void onLocationChanged(Location location) {

            float accuracy = location.getAccuracy();
            boolean isAccuracyAcceptable = monitor.isAccuracyAcceptable(accuracy);

            StandardLocationGeoPelvatixMonitor.logger.info(String.format("Low power tracking (%s) delivered new location with accuracy: %f, acceptable: %s", monitor.providerName, accuracy, isAccuracyAcceptable ? "yes" : "no"));

            // An accurate low-power fix makes high power unnecessary, so high power is turned off
            // and any pending enable is cancelled before the fix is reported.
            if (isAccuracyAcceptable) {
                handleAccurateLocation();
                monitor.reportLocationToBase(location);
            } else {
                handleInaccurateLocation();
            }
        }

        private void handleAccurateLocation() {
            if (monitor.isHighPowerTrackingEnabled()) {
                monitor.disableHighPowerTracking();
            }

            // Cancels an enable that an earlier inaccurate fix may have scheduled.
            monitor.handler.cancelMessage(StandardLocationGeoPelvatixMonitor.LocationMonitorHandler.MessageType.ENABLE_HIGH_POWER_LOCATION_TRACKING);
        }

        private void handleInaccurateLocation() {
            // While high power is on, nothing is scheduled, because its own accuracy check governs
            // it.
            if (!monitor.isHighPowerTrackingEnabled()) {
                long millis = monitor.config.lowPowerReactivationMillis;

                StandardLocationGeoPelvatixMonitor.logger.debug("Low power location accuracy unacceptable. Scheduling reactivation of high power location tracker in " + TimeUnit.MILLISECONDS.toSeconds(millis));

                // scheduleMessage drops the request when an enable is already queued, so a run of
                // inaccurate fixes keeps the first deadline instead of pushing it back; the
                // default delay is 30000 ms.
                monitor.handler.scheduleMessage(StandardLocationGeoPelvatixMonitor.LocationMonitorHandler.MessageType.ENABLE_HIGH_POWER_LOCATION_TRACKING, millis);
            }
        }


        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            // ignored
        }

        @Override
        public void onProviderEnabled(String provider) {
            // ignored
        }

        @Override
        public void onProviderDisabled(String provider) {
            // ignored
        }

    }

    /**
     * The location listener for high power outdoor location detection - the GPS device.
     */
    public static class HighPowerOutdoorsLocationListener implements LocationListener {

        final StandardLocationGeoPelvatixMonitor monitor;
        /**
         * Time of the last accepted fix from Location.getTime; it stays 0 until one arrives, which
         * makes the first accuracy check fail if none came in time.
         */
        long lastFixTimeMillis;

        protected HighPowerOutdoorsLocationListener(StandardLocationGeoPelvatixMonitor monitor) {
            this.monitor = monitor;
            lastFixTimeMillis = 0l;
        }

        @Override
        public void onLocationChanged(Location location) {
            float accuracy = location.getAccuracy();
            boolean isAccuracyAcceptable = monitor.isAccuracyAcceptable(accuracy);

            StandardLocationGeoPelvatixMonitor.logger.info(String.format("High power tracking delivered new location with accuracy: %f, acceptable: %s", accuracy, isAccuracyAcceptable ? "yes" : "no"));

            if (isAccuracyAcceptable) {
                lastFixTimeMillis = location.getTime();
                // Unlike the low-power listener, goes through onNewReportedLocation, so an
                // override of it applies.
                monitor.onNewReportedLocation(location);
            }

            // Speed is checked on every fix, accurate or not; fixes without a speed never trigger
            // it.
            boolean hasTooHighSpeed = false;
            if (location.hasSpeed()) {
                // With the default threshold of 18, a fix at 20 m/s turns high power off and
                // retries it after highPowerRetryDelayMillis.
                hasTooHighSpeed = location.getSpeed() > monitor.config.speedThreshold;
            }

            if (hasTooHighSpeed) {
                monitor.disableHighPowerTracking();
                monitor.handler.scheduleMessage(StandardLocationGeoPelvatixMonitor.LocationMonitorHandler.MessageType.ENABLE_HIGH_POWER_LOCATION_TRACKING, monitor.config.highPowerRetryDelayMillis);
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            // ignored
        }

        @Override
        public void onProviderEnabled(String provider) {
            // ignored
        }

        @Override
        public void onProviderDisabled(String provider) {
            // ignored
        }

    }

    public static class LocationMonitorHandler extends Handler {

        /**
         * Maps Message.what codes to callbacks; filled in createHandler before any message is
         * sent.
         */
        private final Map<Integer, MessageCallback> callbacks = new HashMap<>();

        public LocationMonitorHandler(Looper looper) {
            super(looper);
        }

        void registerCallback(LocationMonitorHandler.MessageType messageType, MessageCallback msgCallback) {
            callbacks.put(messageType.value, msgCallback);
        }

        void scheduleMessage(LocationMonitorHandler.MessageType messageType, long delayMillis) {
            // At most one pending message per type: a request made while one is queued is dropped,
            // so the earlier delay holds.
            if (!hasMessages(messageType.value)) {
                sendMessageDelayed(Message.obtain(this, messageType.value), delayMillis);
            }
        }

        void cancelMessage(LocationMonitorHandler.MessageType messageType) {
            if (hasMessages(messageType.value)) {
                removeMessages(messageType.value);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            // Codes with no registered callback fall through to the default Handler.handleMessage,
            // which does nothing.
            MessageCallback msgCallback = callbacks.get(msg.what);

            if (msgCallback != null) {
                msgCallback.onMessage(this, msg.what);
            } else {
                super.handleMessage(msg);
            }
        }

        public enum MessageType {
            /**
             * Each value is used as Message.what for the callback lookup and for
             * hasMessages/removeMessages, so the values must differ.
             */
            ENABLE_HIGH_POWER_LOCATION_TRACKING(10), CHECK_HIGH_POWER_LOCATION_TRACKING_ACCURACY(11);
            ;

            final int value;

            MessageType(int value) {
                this.value = value;
            }
        }
    }
}
