package com.pelvatix.sdk.android;

import android.content.Context;
import android.location.Location;

import com.pelvatix.sdk.android.datatypes.BeaconBitplace;
import com.pelvatix.sdk.android.datatypes.Bitplace;
import com.pelvatix.sdk.android.datatypes.BitplaceEvent;
import com.pelvatix.sdk.android.datatypes.PelvatixImage;
import com.pelvatix.sdk.android.datatypes.PelvatixMessage;
import com.pelvatix.sdk.android.datatypes.CacheTrackingRegion;
import com.pelvatix.sdk.android.datatypes.ChannelPreferences;
import com.pelvatix.sdk.android.datatypes.InboxMessageCount;
import com.pelvatix.sdk.android.datatypes.Tag;
import com.pelvatix.sdk.android.datatypes.TagType;
import com.pelvatix.sdk.android.datatypes.TagsByPelvatix;
import com.pelvatix.sdk.android.datatypes.TrackingRegion;
import com.pelvatix.sdk.android.datatypes.UAPreferenceSettings;
import com.pelvatix.sdk.android.diagnostics.DiagnosticsManager;
import com.pelvatix.sdk.android.diagnostics.RegisterUAEvent;
import com.pelvatix.sdk.android.diagnostics.TrackingRegionBackendRetrievalEvent;
import com.pelvatix.sdk.android.diagnostics.TrackingRegionCacheRetrievalEvent;
import com.pelvatix.sdk.android.diagnostics.TrackingReportingEvent;
import com.pelvatix.sdk.android.rest.BackendRequest;
import com.pelvatix.sdk.android.rest.BeaconEventRequest;
import com.pelvatix.sdk.android.rest.BitplaceEventRequest;
import com.pelvatix.sdk.android.rest.BlockingBackendOperation;
import com.pelvatix.sdk.android.rest.FetchBeaconUUIDsRequest;
import com.pelvatix.sdk.android.rest.RegisterUARequest;
import com.pelvatix.sdk.android.rest.RegisterUARequestPlainAuth;
import com.pelvatix.sdk.android.rest.RegisterUAResponse;
import com.pelvatix.sdk.android.rest.UpdateTrackingRegionRequest;
import com.google.android.gms.iid.InstanceID;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;

/**
 * Manager class handling backend requests and database caching for the Pelvatix SDK.
 */
class PelvatixBackendManager {

    /**
     * Not final, so it can be replaced after construction; every read of the configuration should
     * go through this field.
     */
    Callback config;
    /**
     * Keeps track of pending requests
     */
    Integer pendingRequests = 0;
    /**
     * Guards pendingRequests. The boxed counter is replaced on every change, so it cannot be the lock.
     */
    final Object pendingRequestsLock = new Object();
    final KeyValueStore sessionStore;
    final SessionStore preferenceStore;
    final PelvatixDatabaseOpenHelper databaseHelper;
    private final SharedDeviceIdentifierProvider deviceIdentifierProvider;
    private final BackendHandler mainHandler;
    private final DeviceIdentity uaInstanceStore;
    private final SdkUserAgent backendEndpoints;
    private final BlockingBackendOperation.Factory operationFactory;
    private final DiagnosticsManager diagnostics;
    private final String releaseId;
    /**
     * Weak, so the manager never keeps the context alive; getContext can return null once it is
     * collected.
     */
    private WeakReference<Context> contextRef;

    /**
     * Constructor
     *
     * @param context            The application context
     * @param config             The Pelvatix initialization configuration
     * @param sessionStore       The session persistence store
     * @param deviceIdProvider   A provider for persistent shared device identifier
     * @param uaInstanceStore    The persistence store for the Pelvatix UA release ID
     * @param preferenceStore     The persistence store for the backend user token
     * @param appInfoProvider    A provider for the application's meta-data
     * @param databaseHelper     An SQLite database helper
     * @param backendEndpoints   Pelvatix backend endpoints
     * @param operationFactory   Factory creating http operations against the BP BE
     * @param diagnostics        The Pelvatix backend manager diagnostics logger
     */
    PelvatixBackendManager(final Context context,
                            final Callback config,
                            final KeyValueStore sessionStore,
                            final SharedDeviceIdentifierProvider deviceIdProvider,
                            final DeviceIdentity uaInstanceStore,
                            final SessionStore preferenceStore,
                            final AppInfoProvider appInfoProvider,
                            final PelvatixDatabaseOpenHelper databaseHelper,
                            final SdkUserAgent backendEndpoints,
                            final BlockingBackendOperation.Factory operationFactory,
                            final DiagnosticsManager diagnostics) {

        // The application context is stored instead of the caller's context, so an activity is not
        // tied to this manager's lifetime.
        this.contextRef = new WeakReference<Context>(context.getApplicationContext());
        Assert.NotNull(sessionStore);
        this.sessionStore = sessionStore;
        Assert.NotNull(deviceIdProvider);
        this.deviceIdentifierProvider = deviceIdProvider;
        Assert.NotNull(uaInstanceStore);
        this.uaInstanceStore = uaInstanceStore;
        Assert.NotNull(preferenceStore);
        this.preferenceStore = preferenceStore;
        // appInfoProvider is not null-checked; a null provider fails here with a
        // NullPointerException.
        this.releaseId = appInfoProvider.getReleaseId();
        Assert.NotNull(config);
        this.config = config;
        // All tasks go to the shared handler, so they run in the order they were posted.
        this.mainHandler = BackendHandler.getInstance();
        Assert.NotNull(databaseHelper);
        this.databaseHelper = databaseHelper;
        Assert.NotNull(backendEndpoints);
        this.backendEndpoints = backendEndpoints;
        Assert.NotNull(operationFactory);
        this.operationFactory = operationFactory;
        Assert.NotNull(diagnostics);
        this.diagnostics = diagnostics;
    }

    /**
     * Post a save bitplace request.
     *
     * @param bitplace         The bitplace to save
     * @param completionHandler The handler to notify once the task has completed
     */
    void saveBitplace(final Bitplace bitplace, final BlockingResult<Bitplace> completionHandler) {
        postTask(new SaveBitplaceTask(this, bitplace, completionHandler));
    }

    /**
     * Saves the given bitplace in the cache.
     *
     * @param bitplace The bitplace
     */
    void storeBitplaceInPreferences(final Bitplace bitplace) {
        databaseHelper.saveBitplace(bitplace);
    }

    /**
     * Refreshes the given bitplace and saves it to the cache.
     *
     * @param bitplace The old bitplace
     * @param completionHandler The completion handler
     */
    void refreshBitplace(final Bitplace bitplace, final BlockingResult<Bitplace> completionHandler) {
        postTask(new RefreshBitplaceTask(this, bitplace, completionHandler));
    }

    /**
     * Post a fetch bitplace request.
     *
     * @param bitplaceId       The bitplace to fetch
     * @param completionHandler The handler to notify once the task has completed
     */
    void fetchBitplace(final long bitplaceId, final BlockingResult<Bitplace> completionHandler) {
        postTask(new FetchBitplaceTask(this, bitplaceId, completionHandler));
    }

    /**
     * Fetch a bitplace from the database.
     *
     * @param bitplaceId The bitplace value to retrieve
     * @return The bitplace, or {@code null} if unavailable.
     */
    Bitplace fetchBitplaceFromPreferences(final long bitplaceId) {
        return databaseHelper.findBitplace(bitplaceId);
    }

    /**
     * Post a fetch nearby pelvatix request.
     *
     * @param latitude         The center latitude
     * @param longitude        The center longitude
     * @param radiusInMeters   The radius in meters of the circular region
     * @param limit            The maximum number of results
     * @param completionHandler The handler to notify once the task has completed
     */
    void fetchNearbyPelvatix(final double latitude,
                              final double longitude,
                              final double radiusInMeters,
                              final int limit,
                              final BlockingResult<ArrayList<Bitplace>> completionHandler) {
        postTask(new FetchNearbyPelvatixTask(this, latitude, longitude, radiusInMeters, limit, completionHandler));
    }

    /**
     * Post a fetch bitplace image request.
     *
     * @param bitplaceId       The bitplace ID to fetch the image for
     * @param completionHandler The handler to notify once the task has completed
     */
    void fetchBitplaceImage(final long bitplaceId, final BlockingResult<PelvatixImage> completionHandler) {
        postTask(new FetchBitplaceImageTask(this, bitplaceId, completionHandler));
    }

    /**
     * Post a fetch tag types request.
     *
     * @param completionHandler The handler to notify once the task has completed
     */
    void fetchTagTypes(final BlockingResult<ArrayList<TagType>> completionHandler) {
        postTask(new FetchTagTypesTask(this, completionHandler));
    }

    /**
     * Post a fetch tags request.
     *
     * @param tagTypeId        The tag type ID to fetch tags for
     * @param completionHandler The handler to notify once the task has completed
     */
    void fetchTags(final long tagTypeId, final BlockingResult<ArrayList<Tag>> completionHandler) {
        postTask(new FetchTagsTask(this, tagTypeId, completionHandler));
    }

    /**
     * Post a fetch bitplace IDs request.
     *
     * @param tagIds           The tag IDs to filter the pelvatix on
     * @param tagTypeId        The tag type ID to filter the pelvatix on
     * @param completionHandler The handler to notify once the task has completed
     */
    void fetchBitplaceIds(final String[] tagIds,
                          final long tagTypeId,
                          final BlockingResult<long[]> completionHandler) {
        postTask(new FetchBitplaceIdsTask(this, tagIds, tagTypeId, completionHandler));
    }

    /**
     * Post a fetch tags by bitplace IDs request.
     *
     * @param bitplaceIds      The IDs of the pelvatix
     * @param completionHandler The handler to notify once the task has completed
     */
    void fetchTagsByPelvatix(final long[] bitplaceIds,
                              final BlockingResult<TagsByPelvatix> completionHandler) {
        postTask(new FetchTagsByPelvatixTask(this, bitplaceIds, completionHandler));
    }

    /**
     * Post a fetch UA preferences request.
     *
     * @param completionHandler The handler to notify once the task has completed
     */
    void fetchUaPreferences(final BlockingResult<UAPreferenceSettings> completionHandler) {
        postTask(new FetchUaPreferencesTask(this, completionHandler));
    }

    /**
     * Post a save channel preferences request.
     *
     * @param channelPreferences The channel preferences to save
     * @param completionHandler  The handler to notify once the task has completed
     */
    void saveChannelPreferences(final ChannelPreferences channelPreferences,
                                final BlockingResult<ChannelPreferences> completionHandler) {
        postTask(new SaveChannelPreferencesTask(this, channelPreferences, completionHandler));
    }

    /**
     * Post a fetch channel preferences task.
     *
     * @param completionHandler The handler to notify once the task has completed
     */
    void fetchChannelPreferences(final BlockingResult<ChannelPreferences> completionHandler) {
        postTask(new FetchChannelPreferencesTask(this, completionHandler));
    }

    /**
     * Post a fetch messages request.
     *
     * @param offset           The starting offset to use for the retrieval
     * @param limit            The maximum number of messages to return
     * @param sortOrder        The sort order to use for the data set
     * @param readFilter       The read filter to apply for the associated messages
     * @param location         The location at which to fetch the nearby messages
     * @param completionHandler The handler to notify once the task has completed
     */
    void fetchMessages(final int offset,
                       final int limit,
                       final MessageSortType sortOrder,
                       final MessageFilterOptions readFilter,
                       final Location location,
                       final BlockingResult<ArrayList<PelvatixMessage>> completionHandler) {
        postTask(new FetchMessagesTask(this, offset, limit, sortOrder, readFilter, location, completionHandler));
    }

    /**
     * Post an update message status request.
     *
     * @param messageId        The message ID to update
     * @param status           The new status to set for the given message
     * @param completionHandler The handler to notify once the task has completed
     */
    public void updateMessageStatus(final long messageId,
                                    final PelvatixMessage.MessageStatus status,
                                    final BlockingResult<Long> completionHandler) {
        postTask(new UpdateMessageStatusTask(this, messageId, status, completionHandler));
    }

    /**
     * Post a message cache clearing request.
     *
     * @param completionHandler The handler to notify once the task has completed
     */
    public void clearMessages(final BlockingResult<Void> completionHandler) {
        postTask(new ClearMessagesTask(this, completionHandler));
    }

    /**
     * Post a delete inbox request.
     *
     * @param completionHandler The handler to notify once the task has completed
     */
    public void deleteInbox(final BlockingResult<Void> completionHandler) {
        postTask(new DeleteInboxTask(this, completionHandler));
    }
    
    /**
     * Post a fetch message request.
     *
     * @param messageId        The message ID to retrieve
     * @param location         The location at which to resolve a nearby bitplace context, if any
     * @param completionHandler The handler to notify once the task has completed
     */
    void fetchMessage(final long messageId,
                      final Location location,
                      final BlockingResult<PelvatixMessage> completionHandler) {

        postTask(new FetchMessageTask(this, messageId, location, completionHandler));
    }

    /**
     * Asynchronously fetches the inbox message count.
     *
     * @param completionHandler The completion handler
     */
    public void fetchInboxMessageCount(final BlockingResult<InboxMessageCount> completionHandler) {
        postTask(new FetchInboxCountTask(this, completionHandler));
    }

    /**
     * Post a sync messages request.
     *
     * @param completionHandler The handler to notify once the task has completed
     */
    void syncMessages(final BlockingResult<Void> completionHandler) {
        postTask(new SyncMessagesTask(this, completionHandler));
    }

    /**
     * Post a report event backend request.
     *
     * @param event The event to report
     */
    void reportEvent(final BitplaceEvent event) {
        postTask(new ReportEventTask(this, event));
    }

    /**
     * Process pending events from the table of unsynced events.
     *
     * @return true if all pending events have been sent
     */
    final boolean sendStoredEvents() {
        // Starts false, so an empty pending list returns true.
        boolean requestFailed = false;
        BitplaceEventRequest request;

        // Events are sent one at a time. The loop stops at the first failure, so later events stay
        // stored and keep their order for the next call.
        for (final PelvatixDatabaseOpenHelper.PendingEvent dbEvent : databaseHelper.getPendingEvents()) {

            request = new BitplaceEventRequest(getReleaseId(), dbEvent.event);
            requestFailed = !sendSynchronouslyToBackend(request);

            // The report is logged whether or not the send succeeded.
            handleEventResponse(request, dbEvent.event);

            if (!requestFailed) {
                // The stored row is deleted only after a successful send, so a failure never loses
                // an event.
                databaseHelper.deletePendingEvent(dbEvent.eventId);
            }
            else {
                break;
            }
        }

        return !requestFailed;
    }

    /**
     * Fetch a location-based tracking region from the backend.
     *
     * @param currentLocation  The current location to determine the tracking region
     * @param radiusInM        The radius (in meters) for the geo-fence representing the tracking region
     * @param numOfLocations   The maximum number of locations in the result
     * @param completionHandler The handler to notify once the task has completed
     */
    void fetchTrackingRegion(final Location currentLocation,
                             final double radiusInM,
                             final int numOfLocations,
                             final BlockingResult<TrackingRegion> completionHandler) {

        // Checked on the calling thread, so a null location fails before any task is posted.
        Assert.NotNull(currentLocation);
        postTask(new FetchTrackingRegionTask(this, currentLocation, numOfLocations, radiusInM, completionHandler));
    }

    /**
     * Fetch the available beacon identifier sets, from the cache if present, otherwise from the backend.
     *
     * @param completionHandler The handler to notify once the task has completed
     */
    void fetchBeaconIdentifierSets(final BlockingResult<List<BeaconIdentifierSet>> completionHandler) {

        // Runs on the caller's thread and may make a blocking backend request; the handler is
        // called synchronously.
        List<String> uuids = databaseHelper.getCustomerBeaconUuids();
        // A null or empty cache counts as a miss and triggers a backend fetch.
        boolean available = uuids != null && uuids.size() > 0;
        if (!available) {
            final FetchBeaconUUIDsRequest request = new FetchBeaconUUIDsRequest(getReleaseId());
            available = sendSynchronouslyToBackend(request);

            if (available) {
                // The fetched UUIDs are saved only on success. On failure, uuids stays null or
                // empty and the handler gets an empty list with false.
                uuids = request.getCorrespondingResponseInstance().getBeaconUUIDs();
                databaseHelper.saveCustomerBeaconUuids(uuids);
            }
        }

        final List<BeaconIdentifierSet> sets =
                new ArrayList<BeaconIdentifierSet>(uuids != null ? uuids.size() : 0);

        if (uuids != null) {
            for (final String uuid : uuids) {
                // Only the UUID is set; the remaining identifier fields are null.
                sets.add(new BeaconIdentifierSet(uuid, null, null));
            }
        }

        completionHandler.setResult(available, sets);
    }

    /**
     * Fetch a beacon-based bitplace, from the cache if present, otherwise from the backend.
     *
     * @param beaconIdentifierSet The beacon identifier set to fetch the bitplace for
     * @param completionHandler   The handler to notify once the task has completed
     */
    void fetchBeaconBitplace(final BeaconIdentifierSet beaconIdentifierSet,
                             final BlockingResult<BeaconBitplaceEntry> completionHandler) {

        BeaconBitplace beaconBitplace;
        boolean success = false;
        boolean newEntry = false;

        // Blocking lookup on the caller's thread; the backend is asked only on a cache miss.
        beaconBitplace = databaseHelper.findBeaconBitplace(beaconIdentifierSet);
        final boolean cached = beaconBitplace != null;
        if (cached) {
            success = true;
            newEntry = false;
        }

        if (!cached) {

            final BeaconEventRequest request = new BeaconEventRequest(getReleaseId(), beaconIdentifierSet);
            success = sendSynchronouslyToBackend(request);

            if (success) {
                beaconBitplace = request.getCorrespondingResponseInstance().getBeaconBitplace();

                // A successful response with ID 0 counts as failure and is not cached. The entry
                // still carries that bitplace object.
                if (beaconBitplace.getId() != 0) {
                    newEntry = true;
                    databaseHelper.saveBitplace(beaconBitplace);
                }
                else {
                    newEntry = false;
                    success = false;
                    LOG.warn("Got successful response from BeaconEventRequest but no bitplace ID");
                }
            }
        }

        completionHandler.setResult(success, new BeaconBitplaceEntry(beaconBitplace, newEntry));
    }

    /**
     * Log a backend tracking region retrieval event.
     *
     * @param request The tracking region request
     * @param location The location at which the region was fetched
     */
    void handleTrackingRegionUpdateResponse(final UpdateTrackingRegionRequest request,
                                           final Location location) {

        final TrackingRegion region = request.getCorrespondingResponseInstance().getTrackingRegion();
        int geoCount = region.getGeoPelvatix().size();
        int beaconCount = region.getBeaconPelvatix().size();

        final TrackingRegionBackendRetrievalEvent.Builder builder = new TrackingRegionBackendRetrievalEvent.Builder();
        builder.setLocation(location);
        builder.setDataFromRequest(request);
        // Example: 1 geo and 3 beacon pelvatix produce "got 1 geo-bitplace and 3 beacon
        // pelvatix".
        builder.setDescription(String.format(
                "Fetching tracking region from backend - got %d geo-bitplace%s and %d beacon bitplace%s",
                geoCount, geoCount != 1 ? "s" : "", beaconCount, beaconCount != 1 ? "s" : ""));

        diagnostics.logEvent(builder.build());
    }

    /**
     * Log a cache tracking region retrieval event.
     *
     * @param region   The cached tracking region
     * @param location The location at which the region was fetched
     */
    void handleCachedTrackingRegion(final CacheTrackingRegion region, final Location location) {
        int geoCount = region.getGeoPelvatix().size();
        int beaconCount = region.getBeaconPelvatix().size();

        final TrackingRegionCacheRetrievalEvent.Builder builder = new TrackingRegionCacheRetrievalEvent.Builder();
        builder.setLocation(location);
        builder.setCacheTrackingRegion(region);
        builder.setDescription(String.format(
                "Retrieving tracking region from cache " +
                        " got %d geo-bitplace%s and %d beacon bitplace%s",
                geoCount, geoCount != 1 ? "s" : "", beaconCount, beaconCount != 1 ? "s" : ""));

        diagnostics.logEvent(builder.build());
    }

    /**
     * Log an event report.
     *
     * @param request The event request
     * @param event   The event
     */
    void handleEventResponse(final BitplaceEventRequest request, final BitplaceEvent event) {

        final TrackingReportingEvent.Builder builder = new TrackingReportingEvent.Builder();
        builder.setDescription(String.format("Reporting %s event for bitplace ID %d",
                event.getEventType().toString(), event.getBitplaceId()));
        builder.setDataFromRequest(request);

        diagnostics.logEvent(builder.build());
    }

    /**
     * Cache the given tracking region.
     *
     * @param trackingRegion     The tracking region to cache
     * @param radius The geo-fence radius for the cache entry
     */
    void cacheTrackingRegion(final TrackingRegion trackingRegion, final int radius) {
        CacheTrackingRegion cacheRegion = new CacheTrackingRegion(trackingRegion);
        databaseHelper.saveTrackingRegion(cacheRegion, radius);
    }

    /**
     * Refresh the tracking region.
     */
    void refreshRegion() {
        String token = preferenceStore.getUserToken();
        postTask(new RefreshRegionTask(this, token));
    }

    /**
     * Register the device with the Pelvatix backend.
     *
     * @param completionHandler The handler to notify once the task has completed
     */
    void registerDevice(final BlockingResult<Void> completionHandler) {
        postTask(new RegisterDeviceTask(this, completionHandler));
    }

    /**
     * Reset the UA instance and re-register on the backend.
     *
     * @param completionHandler The handler to notify once the task has completed
     */
    void resetAndRegister(final BlockingResult<Void> completionHandler) {
        // The stored preferences are cleared first, so the empty user token makes registerUa
        // request a new GCM token.
        preferenceStore.clear();
        registerUaInstance(completionHandler);
    }

    /**
     * Register the UA instance with the Pelvatix backend.
     *
     * @param completionHandler The handler to notify once the task has completed
     */
    void registerUaInstance(final BlockingResult<Void> completionHandler) {
        postTask(new RegisterUaTask(this, completionHandler));
    }

    /**
     * Execute the given backend request.
     *
     * @param request The request to execute
     * @return true if the request was executed successfully, false otherwise
     */
    boolean sendSynchronouslyToBackend(final BackendRequest request) {

        // Reads the session token again for each call, so it picks up any token stored by an
        // earlier registration.
        request.setSessionAccessToken(sessionStore.getUuid());

        // Execute first operation attempt
        BlockingBackendOperation operation = operationFactory.makeBlockingBackendOperation(
                backendEndpoints.getUserAgent(),
                PelvatixSDK.getBuildNumber(),
                uaInstanceStore.getAppId());

        // Check for unrecoverable state, try to recover via UA registration
        if (operation.execute(request).hasUAInstanceError()) {

            if (!registerUa()) {
                return false;
            }

            // Retry...
            request.setSessionAccessToken(sessionStore.getUuid());

            // A new operation is built for the retry, so the final isSuccessful reflects the retry
            // only.
            operation = operationFactory.makeBlockingBackendOperation(
                    backendEndpoints.getUserAgent(),
                    PelvatixSDK.getBuildNumber(),
                    uaInstanceStore.getAppId());

            operation.execute(request);
        }

        return operation.isSuccessful();
    }

    /**
     * Register with the backend
     *
     * @return true if the registration has been successful, false otherwise
     */
    final boolean registerUa() {
        boolean result = false;
        String identifier = preferenceStore.getUserToken();

        // getUserToken must not return null here, or equals throws.
        if (identifier.equals("")) {
            identifier = fetchGcmToken();
        }

        // A null or empty token skips registration and returns false.
        if (identifier != null && !identifier.equals("")) {
            String appKey = uaInstanceStore.getAppId();
            String uaInstanceId = uaInstanceStore.getAdvertisingId();
            String apiKey = uaInstanceStore.getApiKey();

            try {
                String advertisingId = deviceIdentifierProvider.requireAdvertisingId();

                RegisterUARequest request = new RegisterUARequestPlainAuth(getReleaseId(), appKey, uaInstanceId, apiKey, identifier, advertisingId);

                final BlockingBackendOperation operation = operationFactory.makeBlockingBackendOperation(
                        backendEndpoints.getUserAgent(),
                        PelvatixSDK.getBuildNumber(),
                        uaInstanceStore.getAppId());

                operation.execute(request);

                final RegisterUAResponse response = request.getCorrespondingResponseInstance();

                diagnostics.logEvent(new RegisterUAEvent.Builder()
                        .setDataFromRequest(request)
                        .setDescription("Registering UA with release ID: " + appKey)
                        .build());

                // Credentials and session are written only on success, so a failed attempt leaves
                // the previous session in place.
                if (operation.isSuccessful()) {
                    uaInstanceStore.putUaInstanceId(response.getUAInstanceId());
                    uaInstanceStore.putRegistrationIds(appKey, uaInstanceId);
                    String sessionToken = response.getSessionAccessToken();
                    // Written before any retry in sendSynchronouslyToBackend reads it back through getUuid.
                    sessionStore.putUuid(sessionToken);
                    sessionStore.putSecret(response.getPelvatixApplicationToken());
                    preferenceStore.setUserId(identifier);
                    diagnostics.setUAReleaseID(appKey);
                    diagnostics.setSessionAccessToken(sessionToken);
                }

                result = operation.isSuccessful();
            } catch (SharedDeviceIdentifierProvider.IdentifierNotAvailableException e) {
                LOG.error("Unable to perform UA registration: advertisingId is not available.", e);
            }
        }

        return result;
    }

    /**
     * Obtain a GCM registration token and store it.
     *
     * @return The token, or {@code null} if it could not be obtained
     */
    final String fetchGcmToken() {
        String token = null;
        InstanceID instanceID = InstanceID.getInstance(getContext());
        try {
            token = instanceID.getToken("YOUR_GCM_SENDER_ID", "GCM");
            LOG.info("GCM registration token obtained for YOUR_GCM_SENDER_ID");
            // The token is saved only when getToken succeeds; on IOException the method returns
            // null and nothing is saved.
            preferenceStore.setSessionId(token);
        } catch (IOException e) {
            LOG.error("Failed to obtain GCM token", e);
        }

        return token;
    }

    void onReset() {
        // Do nothing by default
    }

    /**
     * Post a task to the backend thread
     */
    private void postTask(final Runnable task) {
        synchronized (pendingRequestsLock) {
            // Only incremented here. The TaskCompletionTask posted right after the task is the
            // matching step, since the handler runs tasks in order.
            ++pendingRequests;
        }

        mainHandler.post(task);
        // Posted after the task so that it runs once the task has finished.
        mainHandler.post(new TaskCompletionTask(this));
    }

    /**
     * Post a cleanup task which runs after all previously posted tasks.
     */
    final void postCleanup() {
        // Runs after every task already queued, because the handler is ordered.
        mainHandler.post(new FlushTask(this));
    }

    /**
     * Check whether there are pending requests remaining.
     *
     * @return {@code true} if there is at least one pending request, {@code false} otherwise.
     */
    @SuppressWarnings("all")
    boolean hasPendingRequests() {
        synchronized (pendingRequestsLock) {
            return pendingRequests > 0;
        }
    }

    /**
     * Get a strongly held reference to the application context, as long as it still has a weak
     * reference. If not, log an error.
     *
     * @return The application context, or {@code null} if no weak reference remains
     */
    final Context getContext() {
        Context context = contextRef.get();
        if (context == null) {
            PelvatixBackendManager.LOG.error("Application context weak reference has been found cleared");
        }

        return context;
    }

    final String getReleaseId() {
        return releaseId;
    }

    static final Logger LOG = DiagnosticsManager.getTextLogger(PelvatixBackendManager.class);
}
