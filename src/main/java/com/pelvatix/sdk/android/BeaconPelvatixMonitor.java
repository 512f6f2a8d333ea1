/*
 * Turns beacon detector callbacks into BitplaceIN and BitplaceOUT events. The public start, pause,
 * resume and stop calls only post task objects to a private handler thread, and the detector is
 * created with that same handler. Each detected identifier set is resolved to a beacon bitplace
 * and checked against the shared InPelvatixStateProvider, so each entry or exit is reported once.
 * The event is then logged to diagnostics and passed to the events listener. When the set source
 * is an EmptyBeaconSetSource, tracking region updates decide which identifier sets the detector
 * watches.
 */
package com.pelvatix.sdk.android;

import android.os.Handler;
import android.os.HandlerThread;

import com.pelvatix.sdk.android.BeaconsDetector.BeaconsDetectorEventsListener;
import com.pelvatix.sdk.android.BeaconsDetector.BeaconsDetectorFactory;
import com.pelvatix.sdk.android.PelvatixMonitor.BitplaceEventsListener;
import com.pelvatix.sdk.android.PelvatixMonitor.InPelvatixStateProvider;
import com.pelvatix.sdk.android.PelvatixMonitor.MonitorStateListener;
import com.pelvatix.sdk.android.PelvatixMonitor.TrackingRegionProvider;
import com.pelvatix.sdk.android.PelvatixMonitor;
import com.pelvatix.sdk.android.PelvatixMonitor.TrackingRegionProvider.TrackingRegionUpdateReceiver;
import com.pelvatix.sdk.android.datatypes.BeaconBitplace;
import com.pelvatix.sdk.android.datatypes.Bitplace;
import com.pelvatix.sdk.android.datatypes.BitplaceEvent;
import com.pelvatix.sdk.android.datatypes.BitplaceEvent.EventType;
import com.pelvatix.sdk.android.datatypes.TrackingRegion;
import com.pelvatix.sdk.android.datatypes.UpdateRegionBitplace;
import com.pelvatix.sdk.android.diagnostics.DiagnosticsManager;
import com.pelvatix.sdk.android.diagnostics.TrackingEvent;
import org.slf4j.Logger;

import java.util.Iterator;
import java.util.Set;

/**
 * Detects beacon pelvatix and reports IN/OUT events; every detector callback and region update is
 * expected on this class's own handler thread.
 */
class BeaconPelvatixMonitor implements BeaconsDetectorEventsListener, PelvatixMonitor, PelvatixMonitor.TrackingRegionProvider.TrackingRegionUpdateReceiver {
    static final Logger logger = DiagnosticsManager.getTextLogger(BeaconPelvatixMonitor.class);
    final MonitorStateListener stateListener;
    final BeaconsDetector detector;
    final DiagnosticsManager diagnosticsManager;
    final BeaconSetSource trackingPolicy;
    /**
     * Starts as STOPPED. It is package-visible and only read in this class; the posted tasks each
     * receive this monitor.
     */
    PelvatixMonitor.MonitoringState monitoringState = PelvatixMonitor.MonitoringState.STOPPED;
    private final BitplaceEventsListener eventsListener;
    /**
     * Field initializers run before the constructor body, so the handler already exists when it is
     * given to the detector factory.
     */
    private final Handler handler = BeaconPelvatixMonitor.createHandler();
    private final InPelvatixStateProvider inPelvatixStateProvider;
    private final BeaconBitplaceResolver identifierResolver;
    private final BitplaceEventFactory eventFactory;

    BeaconPelvatixMonitor(BitplaceEventsListener eventsListener, MonitorStateListener stateListener, BeaconsDetectorFactory detectorFactory, InPelvatixStateProvider inPelvatixStateProvider, BeaconBitplaceResolver identifierResolver, BitplaceEventFactory eventFactory, BeaconSetSource trackingPolicy, DiagnosticsManager diagnosticsManager) {
        this.eventsListener = eventsListener;
        this.stateListener = stateListener;
        // Gives the detector this monitor as its listener, together with the monitor's handler.
        this.detector = detectorFactory.makeBeaconPelvatixDetector(this, this.handler);
        this.inPelvatixStateProvider = inPelvatixStateProvider;
        this.identifierResolver = identifierResolver;
        this.eventFactory = eventFactory;
        this.trackingPolicy = trackingPolicy;
        this.diagnosticsManager = diagnosticsManager;
    }

    // All monitor work runs on its own background-priority thread.
    private static Handler createHandler() {
        HandlerThread handlerThread = new HandlerThread(BeaconPelvatixMonitor.class.getSimpleName() + "HandlerThread", 10);
        handlerThread.start();
        return new Handler(handlerThread.getLooper());
    }

    @Override
    public void startMonitoring() {
        // Returns at once and the start runs later on the handler thread, so getMonitoringState
        // can still report the old state right after this call.
        this.handler.post(new BeaconMonitorStartTask(this));
    }

    @Override
    public MonitoringState getMonitoringState() {
        // The value may lag behind start, pause, resume or stop tasks that are posted but have not
        // run yet.
        return this.monitoringState;
    }

    @Override
    public void onTrackingRegionUpdated(TrackingRegion oldRegion, TrackingRegion newRegion) {
        Assert.RunningInRightLooper(this.handler.getLooper());
        // Identifier sets follow the tracking region only under this policy and while monitoring.
        if (this.trackingPolicy instanceof EmptyBeaconSetSource && this.monitoringState != PelvatixMonitor.MonitoringState.STOPPED) {
            // For the old region, the sets of bitplaces not currently IN are removed, so a beacon
            // the user is inside stays watched until its OUT arrives. Every bitplace of the new
            // region is then added. A bitplace in both regions may be removed and then added
            // again.
            this.startDetectingPelvatix(oldRegion);
            this.stopDetectingPelvatix(newRegion);
        }
    }

    /**
     * A null region does nothing. Bitplaces currently IN are skipped, so their sets stay
     * registered.
     */
    private void startDetectingPelvatix(TrackingRegion region) {
        if (region != null) {
            for (UpdateRegionBitplace regionBitplace : region.getBeaconPelvatix()) {
                // Casts each entry's bitplace to BeaconBitplace, so a non-beacon bitplace in the
                // region's beacon list throws ClassCastException.
                BeaconBitplace beaconBitplace = (BeaconBitplace) regionBitplace.getBitplace();
                if (!this.inPelvatixStateProvider.isCurrentlyIn(beaconBitplace)) {
                    this.detector.removeIdentifierSet(this.toBeaconIdentifierSet(beaconBitplace));
                }
            }
        }
    }

    /**
     * Adds an identifier set for every beacon bitplace of the region, whether or not it is IN. A
     * null region does nothing.
     */
    private void stopDetectingPelvatix(TrackingRegion region) {
        if (region != null) {
            Iterator iterator = region.getBeaconPelvatix().iterator();

            while (iterator.hasNext()) {
                UpdateRegionBitplace regionBitplace = (UpdateRegionBitplace) iterator.next();
                BeaconBitplace beaconBitplace = (BeaconBitplace) regionBitplace.getBitplace();
                this.detector.addIdentifierSet(this.toBeaconIdentifierSet(beaconBitplace));
            }
        }
    }

    @Override
    public void onBeaconInMatchingFullIdentifierSet(BeaconsDetector detector, BeaconIdentifierSet identifierSet) {
        Assert.RunningInRightLooper(this.handler.getLooper());
        // If resolution returns null, or an entry without a bitplace, the callback is ignored.
        BeaconBitplaceEntry entry = this.identifierResolver.resolve(identifierSet);
        if (entry != null && entry.getBeaconBitplace() != null) {
            BeaconBitplace bitplace = entry.getBeaconBitplace();
            // The shared IN state makes repeated detections of the same beacon report only one
            // BitplaceIN until an exit removes it. The state is updated before the event goes out,
            // so a listener that queries it already sees the bitplace as IN.
            if (!this.inPelvatixStateProvider.isCurrentlyIn(bitplace)) {
                this.inPelvatixStateProvider.addBitplaceToCurrentlyIn(bitplace);
                // The system-notification flag is the inverse of entry.isInside(), so entries
                // resolved as inside are reported without one.
                this.notifyBitplaceEvent(EventType.BitplaceIN, bitplace, !entry.isInside());
            }

        }
    }

    @Override
    public void onBeaconsInRangeMatchingPartialIdentifierSet(BeaconsDetector detector, BeaconIdentifierSet containingSet, Set<BeaconIdentifierSet> matchingBeaconSets) {
        Assert.RunningInRightLooper(this.handler.getLooper());
        // containingSet is not used. Each matching set found under it is registered with the
        // detector as a set of its own.
        Iterator iterator = matchingBeaconSets.iterator();

        while (iterator.hasNext()) {
            BeaconIdentifierSet identifierSet = (BeaconIdentifierSet) iterator.next();
            this.detector.addIdentifierSet(identifierSet);
        }

    }

    @Override
    public void onBeaconOutMatchingFullIdentifierSet(BeaconsDetector detector, BeaconIdentifierSet identifierSet) {
        Assert.RunningInRightLooper(this.handler.getLooper());
        BeaconBitplaceEntry entry = this.identifierResolver.resolve(identifierSet);
        if (entry != null && entry.getBeaconBitplace() != null) {
            // Unresolved sets are ignored, as on entry. exitBitplace reports OUT only for a
            // bitplace that is currently IN, so a stray or repeated exit produces no event.
            this.exitBitplace(entry.getBeaconBitplace());
        }
    }

    private void exitBitplace(BeaconBitplace bitplace) {
        if (this.inPelvatixStateProvider.isCurrentlyIn(bitplace)) {
            this.inPelvatixStateProvider.removeBitplaceFromCurrentlyIn(bitplace);
            // Exits always ask for a system notification.
            this.notifyBitplaceEvent(EventType.BitplaceOUT, bitplace, true);
        }
    }

    private void notifyBitplaceEvent(EventType eventType, Bitplace bitplace, boolean notifyAsSystemNotification) {
        // Beacon events carry no location, so null is passed on to the event builder.
        BitplaceEvent event = this.eventFactory.createEvent(eventType, bitplace, null);
        this.publishEvent(event, notifyAsSystemNotification);
    }

    private void publishEvent(BitplaceEvent event, boolean notifyAsSystemNotification) {
        // Diagnostics are logged before the listener is called, so the event is recorded even if
        // the listener throws.
        TrackingEvent.Builder builder = new TrackingEvent.Builder().setDataFromBitplaceEvent(event);
        this.diagnosticsManager.logEvent(builder.build());
        // The location argument is null here as well, and this monitor is passed as the event
        // source.
        this.eventsListener.onBitplaceEvent(this, event, null, notifyAsSystemNotification);
    }

    @Override
    public void onTrackingRegionInvalidated() {
        // Only checks the thread; the detector's identifier sets stay as they are.
        Assert.RunningInRightLooper(this.handler.getLooper());
    }

    @Override
    public void pauseMonitoring() {
        this.handler.post(new BeaconMonitorPauseTask(this));
    }

    @Override
    public void resumeMonitoring() {
        this.handler.post(new BeaconMonitorResumeTask(this));
    }

    @Override
    public void stopMonitoring() {
        this.handler.post(new BeaconMonitorStopTask(this));
    }

    @Override
    public TrackingRegionUpdateReceiver getTrackingRegionUpdateReceiver() {
        return this;
    }

    @Override
    public void registerInProvider(TrackingRegionProvider provider) {
        // Registers with this monitor's handler, so region updates arrive on the thread that
        // onTrackingRegionUpdated checks for.
        provider.registerForTrackingRegionUpdates(this, this.handler);
    }

    @Override
    public void unregisterFromProvider(TrackingRegionProvider provider) {
        provider.unregisterFromTrackingRegionUpdates(this);
    }

    /**
     * Only beacon pelvatix are exited; other kinds in the shared state are left untouched.
     * Removing while iterating relies on the provider's collection allowing it.
     */
    final void exitAllPelvatix() {
        Iterator iterator = this.inPelvatixStateProvider.getCurrentlyInPelvatix().iterator();

        while (iterator.hasNext()) {
            Bitplace bitplace = (Bitplace) iterator.next();
            // isAssignableFrom also matches subclasses of BeaconBitplace.
            if (BeaconBitplace.class.isAssignableFrom(bitplace.getClass())) {
                this.inPelvatixStateProvider.removeBitplaceFromCurrentlyIn(bitplace);
                this.notifyBitplaceEvent(EventType.BitplaceOUT, bitplace, true);
            }
        }

    }

    /**
     * Registers the tracking policy's beacon sets with the detector, at start and on resume.
     */
    final void addPolicyBeaconSets() {
        // Adds each set without checking whether the detector already holds it.
        for (final BeaconIdentifierSet set: this.trackingPolicy.getBeaconSets()) {
            this.detector.addIdentifierSet(set);
        }
    }

    private BeaconIdentifierSet toBeaconIdentifierSet(BeaconBitplace bitplace) {
        // Adds and removals both build sets this way from the same three values, proximity UUID,
        // major and minor.
        return new BeaconIdentifierSet(bitplace.getProximityUUID(), bitplace.getMajor(), bitplace.getMinor());
    }

    @Override
    public String toString() {
        // Uses the object's hash code in decimal, not hex.
        return String.format("BeaconPelvatixMonitor@%d", Integer.valueOf(this.hashCode()));
    }
}
