/*
 * Runs two monitors chosen from the stored monitoring preferences, plus a motion detector and a
 * fallback location source, and presents them to callers as one PelvatixMonitor. The start, stop,
 * pause and resume calls only post runnables to a background handler thread created in the
 * constructor. setUpMonitors builds each component and registers it with the monitor registry, the
 * tracking region provider and, when it handles intents, the shared intent-handler list.
 * tearDownMonitors undoes those registrations in the same order. Service intents go to every
 * registered handler, and the reported state combines the states of the two monitors.
 */
package com.pelvatix.sdk.android;

import android.content.Intent;
import android.location.Location;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

import com.pelvatix.sdk.android.datatypes.BitplaceType;
import com.pelvatix.sdk.android.diagnostics.DiagnosticsManager;

import org.slf4j.Logger;

import java.util.ConcurrentModificationException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Coordinates multiple implementations of {@link PelvatixMonitor}
 */
class PelvatixMonitoringCoordinator
        implements PelvatixMonitor, LastKnownLocationProvider, IntentHandler {

    static final Logger                             logger = DiagnosticsManager.getTextLogger(PelvatixMonitoringCoordinator.class);

    /**
     * Field initializers run before the constructor body, so this callback already exists when
     * createMonitorRegistry hands it to the tracker factory during construction.
     */
    private final ActiveMonitorTracker.TrackerCallback registryCallbacks  = new MonitorStoppedListener(this);
    /**
     * A copy-on-write list, so handleIntent iterates over a snapshot while set-up or tear-down on
     * the handler thread adds or removes entries.
     */
    private final List<IntentHandler>               intentHandlers        = new CopyOnWriteArrayList<IntentHandler>();
    /**
     * Receives motion-state callbacks from the detector created in startMotionDetector; it holds a
     * reference back to this coordinator.
     */
    private final MotionStateDetector.MotionStateDetectorListener
                                                    motionStateListener   = new MotionStateListener(this);
    /**
     * Bound to the looper of the background thread started in createHandler. The motion detector
     * is given the same looper.
     */
    final Handler                                                         handler;
    /**
     * Either the primary monitor, when that monitor can report a location, or a follower created
     * for this purpose. It is null outside a setUpMonitors/tearDownMonitors pair, and
     * getLastKnownLocation then returns null.
     */
    private LastKnownLocationProvider               fallbackLocationProvider;

    final PelvatixMonitor.MonitorStateListener                           monitorStateListener;

    private final BaseMonitorFactory                                      defaultMonitorFactory;
    private final BaseMonitorFactory                                      geoMonitorFactory;
    private final BaseMonitorFactory                                      beaconMonitorFactory;
    private final BaseMonitorFactory                                      beaconFactory;
    private final BaseMonitorFactory                                      fallbackMonitorFactory;
    private final FollowerFactory                                         fallbackProviderFactory;
    private final MotionStateDetectorFactory                              motionDetectorFactory;
    private final TrackingRegionProvider                                  trackingRegionProvider;
    final         PelvatixMonitor.InPelvatixStateProvider                inPelvatixStateProvider;
    private final PelvatixMonitor.BitplaceEventsListener                  bitplaceEventsListener;

    private final ActiveMonitorTracker              monitorRegistry;
    final DiagnosticsManager                                         diagnosticsManager;
    private final MonitoringPreferences.MonitoringPreferencesProvider preferencesStore;

    /**
     * Both monitors are null until setUpMonitors runs and again after tearDownMonitors. stateOf
     * treats null as STOPPED.
     */
    PelvatixMonitor primaryMonitor;
    PelvatixMonitor secondaryMonitor;

    MotionStateDetector motionDetector;

    PelvatixMonitoringCoordinator(PelvatixMonitor.BitplaceEventsListener eventsListener,
                                   PelvatixMonitor.MonitorStateListener monitorStateListener,
                                   BaseMonitorFactory defaultMonitorFactory,
                                   BaseMonitorFactory geoMonitorFactory,
                                   BaseMonitorFactory beaconMonitorFactory,
                                   BaseMonitorFactory beaconFactory,
                                   BaseMonitorFactory fallbackMonitorFactory,
                                   FollowerFactory fallbackProviderFactory,
                                   TrackingRegionProvider trackingRegionProvider,
                                   PelvatixMonitor.InPelvatixStateProvider inPelvatixStateProvider,
                                   ActiveMonitorTracker.TrackerFactory trackerFactory,
                                   MotionStateDetectorFactory motionDetectorFactory,
                                   MonitoringPreferences.MonitoringPreferencesProvider preferencesStore, DiagnosticsManager diagnosticsManager) {
        // The thread starts here and is never quit in this class, so each coordinator instance
        // keeps one live background thread.
        this.handler = createHandler();

        this.monitorStateListener = monitorStateListener;

        this.defaultMonitorFactory = defaultMonitorFactory;
        this.geoMonitorFactory = geoMonitorFactory;
        this.beaconMonitorFactory = beaconMonitorFactory;
        this.beaconFactory = beaconFactory;
        this.fallbackMonitorFactory = fallbackMonitorFactory;
        this.fallbackProviderFactory = fallbackProviderFactory;
        this.motionDetectorFactory = motionDetectorFactory;
        this.trackingRegionProvider = trackingRegionProvider;
        this.inPelvatixStateProvider = inPelvatixStateProvider;
        this.diagnosticsManager = diagnosticsManager;

        // This uses registryCallbacks, which is why the field is initialized at its declaration
        // rather than in this constructor.
        this.monitorRegistry = createMonitorRegistry(trackerFactory);
        this.bitplaceEventsListener = eventsListener;

        this.preferencesStore = preferencesStore;
    }

    private static Handler createHandler() {
        String threadName = PelvatixMonitoringCoordinator.class.getSimpleName() + "HandlerThread";
        // The background priority keeps monitor set-up work off the UI thread's scheduling class.
        HandlerThread handlerThread = new HandlerThread(threadName, Process.THREAD_PRIORITY_BACKGROUND);
        handlerThread.start();
        Handler handler = new Handler(handlerThread.getLooper());
        return handler;
    }

    private final ActiveMonitorTracker createMonitorRegistry(ActiveMonitorTracker.TrackerFactory trackerFactory) {
        return trackerFactory.create(registryCallbacks);
    }

    /**
     * The motion detector is created first so that it is already in intentHandlers before the
     * monitors add theirs. The preferences are read once and the same snapshot is passed to every
     * factory, so both monitors see a consistent configuration.
     */
    final void setUpMonitors() {
        startMotionDetector();
        
        MonitoringPreferences preferences = preferencesStore.create();

        BaseMonitorFactory primaryMonitorFactory = selectFactory(preferences);
        BaseMonitorFactory secondaryMonitorFactory = selectSecondaryFactory(preferences);

        primaryMonitor = createMonitor(primaryMonitorFactory, preferences);
        secondaryMonitor = createMonitor(secondaryMonitorFactory, preferences);

        // When the primary monitor already provides locations, no separate follower is started.
        // tearDownMonitors relies on this when it decides what to stop.
        if (primaryMonitor instanceof LastKnownLocationProvider) {
            fallbackLocationProvider = (LastKnownLocationProvider) primaryMonitor;
        } else {
            fallbackLocationProvider = createFallbackProvider(preferences);
        }

        applyBitplaceTypes(preferences);
    }

    private BaseMonitorFactory selectFactory(MonitoringPreferences preferences) {
        BaseMonitorFactory factory;

        // Mode 2 excludes geo monitoring and gets the fallback factory. Any other mode picks by
        // geo method: for example, mode 1 with method 2 uses beaconMonitorFactory, and mode 0 with
        // method 7 uses defaultMonitorFactory.
        boolean geoMonitoringIncluded = preferences.getMonitoringMode() != 2;

        if (geoMonitoringIncluded) {
            switch (preferences.getGeoPelvatixMonitoringMethod()) {
                case 1:
                    factory = geoMonitorFactory;
                    break;
                case 2:
                    factory = beaconMonitorFactory;
                    break;
                default:
                    factory = defaultMonitorFactory;
                    break;
            }
        } else {
            factory = fallbackMonitorFactory;
        }
        return factory;
    }

    private BaseMonitorFactory selectSecondaryFactory(MonitoringPreferences preferences) {
        // Only mode 1 skips the beacon channel. For example, mode 1 gets the fallback factory as
        // secondary, while mode 2 or mode 0 gets beaconFactory.
        boolean monitoringModeUsesBeaconChannel = preferences.getMonitoringMode() != 1;

        return monitoringModeUsesBeaconChannel
                ? beaconFactory
                : fallbackMonitorFactory;
    }

    /**
     * The new monitor is wired into three places: the tracking region provider (when it exposes a
     * receiver), the shared registry, and the intent-handler list. removeMonitor must undo the
     * same three.
     */
    private PelvatixMonitor createMonitor(BaseMonitorFactory factory, MonitoringPreferences preferences) {
        PelvatixMonitor monitor = factory.createMonitor(
                this.bitplaceEventsListener,
                this.monitorRegistry,
                this.trackingRegionProvider,
                this.inPelvatixStateProvider,
                preferences,
                this.diagnosticsManager);
        TrackingRegionProvider.TrackingRegionUpdateReceiver trackingRegionReceiver = monitor.getTrackingRegionUpdateReceiver();
        if (trackingRegionReceiver != null) {
            trackingRegionReceiver.registerInProvider(this.trackingRegionProvider);
        }
        this.monitorRegistry.register(monitor);
        if (monitor instanceof IntentHandler) {
            this.intentHandlers.add((IntentHandler) monitor);
        }
        return monitor;
    }

    /**
     * Each field is nulled right after removal, so a second call finds nulls and does nothing
     * further.
     */
    final void tearDownMonitors() {
        removeMonitor(primaryMonitor);
        primaryMonitor = null;
        removeMonitor(secondaryMonitor);
        secondaryMonitor = null;

        stopMotionDetector();

        // A fallback that is the primary monitor was already unregistered by removeMonitor above.
        // Only a follower created by createFallbackProvider is stopped and removed here.
        if (fallbackLocationProvider instanceof LocationFollower) {
            removeLocationProvider((LocationFollower) fallbackLocationProvider);
        }
        fallbackLocationProvider = null;
    }

    private void removeMonitor(PelvatixMonitor monitor) {
        if (monitor != null) {
            TrackingRegionProvider.TrackingRegionUpdateReceiver trackingRegionReceiver = monitor.getTrackingRegionUpdateReceiver();
            if (trackingRegionReceiver != null) {
                trackingRegionReceiver.unregisterFromProvider(this.trackingRegionProvider);
            }
            this.monitorRegistry.unregister(monitor);
            if (monitor instanceof IntentHandler) {
                this.intentHandlers.remove(monitor);
            }
        }
    }

    /**
     * The follower is added to the intent handlers before start(), so any intent that results from
     * starting it already has a handler in the list.
     */
    private LocationFollower createFallbackProvider(MonitoringPreferences preferences) {
        LocationFollower follower = fallbackProviderFactory.createFollower(
                this.trackingRegionProvider,
                preferences);
        if (follower instanceof IntentHandler) {
            this.intentHandlers.add((IntentHandler) follower);
        }
        follower.start();
        return follower;
    }

    private void removeLocationProvider(LocationFollower provider) {
        if (provider != null) {
            provider.stop();
            if (provider instanceof IntentHandler) {
                this.intentHandlers.remove(provider);
            }
        }
    }

    /**
     * The cast requires every detector from this factory to implement IntentHandler; otherwise
     * set-up fails with a ClassCastException.
     */
    private void startMotionDetector() {
        this.motionDetector = motionDetectorFactory.createDetector(motionStateListener,
                handler.getLooper(), 
                preferencesStore.create(),
                diagnosticsManager);
        this.intentHandlers.add((IntentHandler) motionDetector);
    }

    /**
     * The null check makes repeated tear-downs harmless. Only the intent-handler registration and
     * the reference are dropped here.
     */
    private void stopMotionDetector() {
        if (motionDetector != null) {
            this.intentHandlers.remove(this.motionDetector);
            motionDetector = null;
        }
    }

    /**
     * Mode 1 limits the tracking region to geo pelvatix and mode 2 to beacon pelvatix; any other
     * mode asks for all types.
     */
    private void applyBitplaceTypes(MonitoringPreferences preferences) {
        int bitplaceType;
        switch (preferences.getMonitoringMode()) {
            case 1:
                bitplaceType = BitplaceType.GEO_BITPLACE;
                break;
            case 2:
                bitplaceType = BitplaceType.BEACON_BITPLACE;
                break;
            default:
                bitplaceType = BitplaceType.ALL_TYPES;
                break;
        }
        this.trackingRegionProvider.setBitplaceTypes(bitplaceType);
    }

    @Override
    public Location getLastKnownLocation() {
        return fallbackLocationProvider == null
                ? null
                : fallbackLocationProvider.getLastKnownLocation();
    }

    // STRATEGY __________________________________________________________ >>

    @Override
    public TrackingRegionProvider.TrackingRegionUpdateReceiver getTrackingRegionUpdateReceiver() {
        // The coordinator has no tracking region receiver of its own; its monitors register theirs
        // directly in createMonitor.
        return null;
    }

    // CONTROL ___________________________________________________________ >>

    @Override
    public void startMonitoring() {
        // Posting serializes the control calls on the handler thread, so they take effect in call
        // order and asynchronously to the caller.
        handler.post(new StartMonitoringRunnable(this));
    }

    @Override
    public void stopMonitoring() {
        handler.post(new StopMonitoringRunnable(this));
    }

    @Override
    public void pauseMonitoring() {
        handler.post(new PauseMonitoringRunnable(this));
    }

    @Override
    public void resumeMonitoring() {
        handler.post(new ResumeMonitoringRunnable(this));
    }

    // STATE _____________________________________________________________ >>

    @Override
    public PelvatixMonitor.MonitoringState getMonitoringState() {
        MonitoringState primaryState = stateOf(primaryMonitor);
        MonitoringState secondaryState = stateOf(secondaryMonitor);

        // STOPPED and PAUSED are reported only when both monitors agree; any mixed pair counts as
        // STARTED. For example, PAUSED with STOPPED yields STARTED, and a missing secondary counts
        // as STOPPED.
        return (primaryState == MonitoringState.STOPPED && secondaryState == MonitoringState.STOPPED)
                ? MonitoringState.STOPPED
                : (primaryState == MonitoringState.PAUSED && secondaryState == MonitoringState.PAUSED)
                ? MonitoringState.PAUSED
                : MonitoringState.STARTED;
    }

    private PelvatixMonitor.MonitoringState stateOf(PelvatixMonitor monitor) {
        return monitor == null
                ? MonitoringState.STOPPED
                : monitor.getMonitoringState();
    }

    // SERVICE INTENTS __________________________________________________________ >>

    @Override
    public boolean handleIntent(Intent intent) {
        boolean handled = false;
        // Every handler is offered the intent, even after an earlier one has handled it. The
        // result is true if at least one handler returned true.
        for (IntentHandler handler : this.intentHandlers) {
            if (handler.handleIntent(intent)) {
                handled = true;
                logger.info("Intent was handled by " + handler);
            }
        }
        return handled;
    }

    // DIAGNOSTIC INFO _________________________________________________________ >>

    String describeIntentHandlers() {
        // This produces a comma-separated list of handler descriptions, for example "A, B", or
        // "(none)" when the list is empty.
        StringBuilder desc = new StringBuilder();
        boolean listedItems = false;
        try {
            for (IntentHandler handler : this.intentHandlers) {
                desc.append(handler.toString() + ", ");
                listedItems = true;
            }
            if (listedItems) {
                // This removes the trailing ", " that the loop appends after the last entry.
                desc.delete(desc.length() - 2, desc.length());
            } else {
                desc.append("(none)");
            }
        } catch (ConcurrentModificationException cme) {
            desc.append("(can't enumerate intent handlers -- got '" + cme.getClass().getSimpleName() + "')");
        }
        return desc.toString();
    }

    void invalidateTrackingRegion() {
        this.trackingRegionProvider.invalidateCurrentTrackingRegion();
    }

    // TO STRING ___________________________________________________________ >>

    @Override
    public String toString() {
        // The hash code is printed in decimal, not hex, unlike Object.toString.
        return String.format("PelvatixMonitoringCoordinator@%d", Integer.valueOf(this.hashCode()));
    }
}
