package com.pelvatix.sdk.android;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pelvatix.sdk.android.broadcast.PelvatixBroadcastHandler;
import com.pelvatix.sdk.android.broadcast.PelvatixPushMessageBroadcastReceiver;
import com.pelvatix.sdk.android.datatypes.Bitplace;
import com.pelvatix.sdk.android.datatypes.BitplaceType;
import com.pelvatix.sdk.android.datatypes.PelvatixImage;
import com.pelvatix.sdk.android.datatypes.PelvatixMessage;
import com.pelvatix.sdk.android.datatypes.PelvatixPushMessage;
import com.pelvatix.sdk.android.datatypes.ChannelPreferences;
import com.pelvatix.sdk.android.datatypes.InboxMessageCount;
import com.pelvatix.sdk.android.datatypes.Tag;
import com.pelvatix.sdk.android.datatypes.TagType;
import com.pelvatix.sdk.android.datatypes.TagsByPelvatix;
import com.pelvatix.sdk.android.datatypes.UAPreferenceSettings;
import com.pelvatix.sdk.android.datatypes.UpdateRegionBitplace;
import com.pelvatix.sdk.android.diagnostics.DiagnosticsManager;
import com.pelvatix.sdk.android.diagnostics.PushMessageReceptionEvent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This is the main class of the SDK and the entry point to its funcionality.  The session state is tracked by an
 * internal instance.  The SDK should be started by calling
 * {@link #start(Context, String, String, String, PelvatixOperationCompletionHandler)} before using *any* of the
 * other methods.
 */
public class PelvatixSDK {

    public static String EXTRA_PUSH_MESSAGE = "EXTRA_PUSH_MESSAGE";

    //Internal diagnostics manager
    DiagnosticsManager diagnostics;

    /**
     * Represents a possible session state for the application.  An established session will allow calling most
     * performing operations without any errors.
     */
    public static enum SessionState {
        /** Indicates that no sesion has been established. */
        NOT_ESTABLISHED,
        /** Indicates that a session has been established with the Pelvatix backend. */
        ESTABLISHED;
    }

    //The following fields are for internal use only
    private static final PelvatixSDK instance;

    /**
     * Kept alongside the persisted copy so validateAndRegister can check the credentials without
     * reading them back from the store.
     */
    private CustomerCredentials credentials;

    private SharedPreferencesStore store;

    /**
     * store, auth, tracking and components all refer to the same SharedPreferencesStore object,
     * each seen through a narrower interface.
     */
    private KeyValueStore auth;

    private SessionStore components;

    private DeviceIdentity tracking;

    /**
     * Held weakly so the SDK never keeps the application context alive by itself; every call that
     * needs a context goes through requireContext().
     */
    private WeakReference<Context> contextRef;

    private boolean initialized;

    private PelvatixPushMessageBroadcastReceiver pushReceiver;

    static {
        // The instance is created eagerly when the class loads, but getInstance() refuses to hand
        // it out until start() has set initialized.
        instance = new PelvatixSDK();
    }

    /**
     * Constructor is private to allow only the internal use of the static instance.
     */
    private PelvatixSDK() {
        initialized = false;
    }

    /**
     * Obtains the build number of the current SDK.
     *
     * @return the build number of the library
     */
    public static final int getBuildNumber() {
        return 16072515;
    }

    /**
     * Obtain an instance to the PelvatixSDK. Will return the same instance for multiple calls, as only one instance
     * per process is allowed.  If the SDK has not been started yet, an IllegalStateException will be thrown.
     *
     * @return the singleton instance of the PelvatixSDK
     */
    public static PelvatixSDK getInstance() {
        // Every public instance method depends on fields assigned in initialize(), so access
        // before start() fails here instead of with a NullPointerException later.
        if (!instance.isInitialized()) {
            throw new IllegalStateException("Pelvatix SDK has not been initialized yet.  Please call PelvatixSDK.start() before accessing its instance.");
        }

        return instance;
    }

    /**
     * Connects to the Pelvatix backend.  After and asynchronous connection completes, the passed
     * PelvatixOperationCompletionHandler will be invoked to return the result of the operation.  The application
     * context will be used by the SDK internally.
     *
     * @param appContext the application context
     * @param customerAppId the customer identifier
     * @param customerAppSecret the customer secret value
     * @param applicationToken the application token provided by UA
     * @param handler an instance of PelvatixOperationCompletionHandler that will be notified of this operation completion
     * @return the singleton instance of the SDK that is now initialized
     */
    public static PelvatixSDK start(Context appContext, String customerAppId, String customerAppSecret, String applicationToken, PelvatixOperationCompletionHandler<Void> handler) {

        // Null credentials are turned into empty strings before they are stored, so later reads
        // never get null from these three values.
        if (customerAppId == null) { customerAppId = ""; };
        if (customerAppSecret == null) { customerAppSecret = ""; };
        if (applicationToken == null) { applicationToken = ""; }

        CustomerCredentials customerCredentials = new CustomerCredentials(customerAppId, customerAppSecret);
        // initialize() must run first: runStartupTasks and startSdkService both read fields that
        // it assigns.
        initialize(appContext, customerCredentials, applicationToken);
        instance.runStartupTasks(handler);
        instance.startSdkService();
        return instance;
    }

    /**
     * Picks exactly one startup action, in priority order: tracking registration, then session
     * refresh, then initial sync. The handler is notified with success immediately only when none
     * of these is needed. If the context has been cleared, the chosen branch does nothing and the
     * handler is never called.
     */
    private void runStartupTasks(PelvatixOperationCompletionHandler<Void> handler) {
        boolean enabled = hasTrackingUpdates();
        if (enabled) {
            validateAndRegister(handler);
        } else if (needsAuthentication()) {
            refreshSession(handler);
        } else if (needsInitialSync()) {
            syncAllData(handler);
        } else {
            handler.onOperationComplete(ResultCode.RESULT_SUCCESS.code(), null);
        }
    }

    private void startSdkService() {
        Context context = requireContext();
        context.startService(PelvatixServiceIntents.createRestoreIntent(context));
    }

    /**
     *
     * Obtains the application token used for Urban Airship
     * configuration.
     *
     * @return the value of the application token
     */
    public String getApplicationToken() {
        return auth.getSecret();
    }

    /**
     * The stored application context is used rather than the caller's context, so that an Activity
     * is never held. Push receiver registration still gets the caller's context.
     */
    private static void initialize(Context context, CustomerCredentials credentials, String applicationToken) {
        Context appContext = context.getApplicationContext();

        SharedPreferencesStore store = SharedPreferencesStore.getInstance(appContext);

        instance.store = store;
        instance.auth = store;
        instance.tracking = store;
        instance.components = store;
        
        instance.store.saveCustomerCredentials(credentials, applicationToken);
        instance.credentials = credentials;
        instance.contextRef = new WeakReference<Context>(appContext);

        // The diagnostics manager is tagged with the stored identifiers before any push message
        // can be logged through the receiver registered below.
        DiagnosticsManager diagnostics = DiagnosticsManager.instance(appContext);
        diagnostics.setSessionAccessToken(store.getUuid());
        diagnostics.setUAReleaseID(store.getAppId());
        instance.diagnostics = diagnostics;

        instance.registerPushReceiver(context);

        // This is set last, so getInstance() keeps failing if any earlier step throws.
        instance.initialized = true;
    }

    private boolean isInitialized() {
        return initialized;
    }

    private boolean hasTrackingUpdates() {
        return tracking.isTrackingEnabled();
    }

    private void validateAndRegister(PelvatixOperationCompletionHandler<Void> handler) {
        if (hasContext()) {
            // The credentials are checked before the register intent is built. If the check
            // throws, no service work starts and the handler is not notified.
            credentials.validateOrThrow();
            startServiceIntent(PelvatixServiceIntents.createRegisterUaIntent(requireContext(), new ResultReceiverToCompletionHandler<Void>(handler, null) {
                @Override
                Void parseResult(Bundle result, PelvatixService.Extra extra) {
                    return null;
                }
            }));
        }
    }

    private boolean needsAuthentication() {
        return !auth.isConfigured();
    }

    private void refreshSession(PelvatixOperationCompletionHandler<Void> handler) {
        if (hasContext()) {
            startServiceIntent(PelvatixServiceIntents.createFetchApplicationTokenIntent(requireContext(), new ResultReceiverToCompletionHandler<Void>(handler, null) {
                @Override
                Void parseResult(Bundle result, PelvatixService.Extra extra) {
                    return null;
                }
            }));
        }
    }

    /**
     * A sync is needed when no user token is stored or it differs from the device id; for example,
     * user "" or user "a" with device "b" both return true. This assumes neither getter returns
     * null.
     */
    private boolean needsInitialSync() {
        String userId = store.getUserToken();
        String deviceId = store.getDeviceId();
        return userId.equals("") || !deviceId.equals(userId);
    }

    private void syncAllData(PelvatixOperationCompletionHandler<Void> handler) {
        if (hasContext()) {
            startServiceIntent(PelvatixServiceIntents.createRegisterWithGcmIntent(requireContext(), new ResultReceiverToCompletionHandler<Void>(handler, null) {
                @Override
                Void parseResult(Bundle result, PelvatixService.Extra extra) {
                    return null;
                }
            }));
        }
    }

    /**
     * Creates a bitplace with the information contained in the given Bitplace instance.
     *
     * @param bitplace an instance of Bitplace to be created in the server
     * @param handler an instance of PelvatixOperationCompletionHandler that will be notified of this operation completion
     */
    public void createBitplace(Bitplace bitplace, PelvatixOperationCompletionHandler<Bitplace> handler) {
        if (hasContext()) {
            startServiceIntent(PelvatixServiceIntents.createBitplaceIntent(requireContext(), bitplace, new ParcelableResultReceiverToCompletionHandler(handler, PelvatixService.Extra.BITPLACE)));
        }
    }

    /**
     * Updates the information of the passed bitplace in the backend.
     *
     * @param bitplace the bitplace
     * @param handler an instance of PelvatixOperationCompletionHandler that will be notified of this operation completion
     */
    public void updateBitplace(Bitplace bitplace, PelvatixOperationCompletionHandler<Bitplace> handler) {
        if (hasContext()) {
            startServiceIntent(PelvatixServiceIntents.createUpdateBitplaceIntent(requireContext(), bitplace, new ParcelableResultReceiverToCompletionHandler(handler, PelvatixService.Extra.BITPLACE)));
        }
    }

    /**
     * Fetches a bitplace by its Id.
     *
     * @param bitplaceID the bitplace identifier
     * @param handler an instance of PelvatixOperationCompletionHandler that will be notified of this operation completion
     */
    public void fetchBitplace(long bitplaceID, PelvatixOperationCompletionHandler<Bitplace> handler) {
        if (hasContext()) {
            startServiceIntent(PelvatixServiceIntents.createFetchBitplaceIntent(requireContext(), bitplaceID, new ParcelableResultReceiverToCompletionHandler(handler, PelvatixService.Extra.BITPLACE)));
        }
    }

    /**
     * Fetches an image in the server and caches it locally.  Internally checks if the image is not present
     * in the device before fetching it.
     *
     * @param imageID the ID of the image to fetch
     * @param handler an instance of PelvatixOperationCompletionHandler that will be notified of this operation completion
     */
    public void fetchImage(long imageID, PelvatixOperationCompletionHandler<PelvatixImage> handler) {
        if (hasContext()) {
            // A file already on disk is returned synchronously through the handler, without a
            // service round trip.
            if (isImageCached(imageID)) {
                handler.onOperationComplete(ResultCode.RESULT_SUCCESS.code(), getCachedImage(imageID));
            } else {
                startServiceIntent(PelvatixServiceIntents.createFetchImageIntent(requireContext(), imageID, new ParcelableResultReceiverToCompletionHandler(handler, PelvatixService.Extra.IMAGE)));
            }
        }
    }

    /**
     * Checks if an image exists in the local application cache.
     *
     * @param imageID the ID of the image to fetch
     * @return <code>true</code> if the image has been cached locally
     */
    public boolean isImageCached(long imageID) {
        return new PelvatixImage(requireContext(), imageID).fileExists();
    }

    /**
     * Obtains a cached local image given its ID.
     *
     * @param imageID the ID of the image to fetch
     * @return the cached local image with the given ID, or <code>null</code> if it's not present.
     */
    public PelvatixImage getCachedImage(long imageID) {
        PelvatixImage image = new PelvatixImage(requireContext(), imageID);
        if (!image.fileExists()) {
            return null;
        }
        return image;
    }

    /**
     * Fetches all the available tag types from the server.  On operation completion, the a BitwplacesOperationCompletionHandler
     * instance will be notified of the result. The result object will be an ArrayList containing TagType objects.
     *
     * @param handler an instance of PelvatixOperationCompletionHandler that will be notified of this operation completion
     */
    public void getTagTypes(PelvatixOperationCompletionHandler<ArrayList<TagType>> handler) {
        if (hasContext()) {
            startServiceIntent(PelvatixServiceIntents.createGetTagTypesIntent(requireContext(), new ResultReceiverToCompletionHandler<ArrayList<TagType>>(handler, PelvatixService.Extra.TAG_TYPES) {
                @Override
                ArrayList<TagType> parseResult(Bundle result, PelvatixService.Extra extra) {
                    return result.getParcelableArrayList(extra.fullName());
                }
            }));
        }
    }

    /**
     * Fetches all the tags for the given TagType ID.  On operation completion, the a BitwplacesOperationCompletionHandler
     * instance will be notified of the result. The result object will be an ArrayList containing Tag objects.
     *
     * @param tagTypeID the Id for the desired type of tag
     * @param handler an instance of PelvatixOperationCompletionHandler that will be notified of this operation completion
     */
    public void getTagsByTagType(long tagTypeID, PelvatixOperationCompletionHandler<ArrayList<Tag>> handler) {
        if (hasContext()) {
            // Non-positive ids are rejected locally with RESULT_FAILURE. This is also the path
            // taken when the name lookup in the other overload yields a non-positive id.
            if (tagTypeID <= 0) {
                reportFailure(handler);
                return;
            }
            startServiceIntent(PelvatixServiceIntents.createGetTagsByTagTypeIntent(requireContext(), tagTypeID, new ResultReceiverToCompletionHandler<ArrayList<Tag>>(handler, PelvatixService.Extra.TAGS) {
                @Override
                ArrayList<Tag> parseResult(Bundle result, PelvatixService.Extra extra) {
                    return result.getParcelableArrayList(extra.fullName());
                }
            }));
        }
    }

    /**
     * Fetches all the tags for the given TagType name.  On operation completion, the a BitwplacesOperationCompletionHandler
     * instance will be notified of the result. The result object will be an ArrayList containing Tag objects.
     *
     * @param tagTypeName the Name for the desired type of tag
     * @param handler an instance of PelvatixOperationCompletionHandler that will be notified of this operation completion
     */
    public void getTagsByTagType(final String tagTypeName, final PelvatixOperationCompletionHandler<ArrayList<Tag>> handler) {
        if (hasContext()) {
            // Resolves the name in two service calls: all tag types are fetched first, then the
            // tags for the matching id. The error code from the first call is ignored; only the
            // resolved id decides what happens.
            getTagTypes(new PelvatixOperationCompletionHandler<ArrayList<TagType>>() {
                @Override
                public void onOperationComplete(int error, ArrayList<TagType> result) {
                    long tagTypeID = TagType.idForTagTypeName(tagTypeName, result);
                    PelvatixSDK.this.getTagsByTagType(tagTypeID, handler);
                }
            });
        }
    }

    /**
     * Fetches all the tag IDs for the given tag names and tag type ID.  On operation completion, the a BitwplacesOperationCompletionHandler
     * instance will be notified of the result. The result object will be an array of IDs.
     *
     * @param tags the array of Strings with tag names
     * @param tagTypeID the Id for the desired type of tags
     * @param handler an instance of PelvatixOperationCompletionHandler that will be notified of this operation completion
     */
    public void getTagIdsByTags(String[] tags, long tagTypeID, PelvatixOperationCompletionHandler<long[]> handler) {
        if (hasContext()) {
            startServiceIntent(PelvatixServiceIntents.createGetTagIdsByTagsIntent(requireContext(), tags, tagTypeID, new ResultReceiverToCompletionHandler<long[]>(handler, PelvatixService.Extra.TAG_IDS) {
                @Override
                long[] parseResult(Bundle result, PelvatixService.Extra extra) {
                    return result.getLongArray(extra.fullName());
                }
            }));
        }
    }

    /**
     * Fetches all the tags (with their corresponding tag type) for all the bitplace IDs passed.  The resulting object is
     * a TagsByPelvatix structure.
     *
     * @param bitplaceIDs the array containing bitplace Ids
     * @param handler an instance of PelvatixOperationCompletionHandler that will be notified of this operation completion
     */
    public void getTagsByPelvatix(long[] bitplaceIDs, PelvatixOperationCompletionHandler<TagsByPelvatix> handler) {
        if (hasContext()) {
            startServiceIntent(PelvatixServiceIntents.createGetTagsByPelvatixIntent(requireContext(), bitplaceIDs, new ParcelableResultReceiverToCompletionHandler(handler, PelvatixService.Extra.TAGS_BY_PELVATIX)));
        }
    }

    /**
     * Fetches the currently available opt in preferences available to be displayed to the customer.
     *
     * @param handler an instance of PelvatixOperationCompletionHandler that will be notified of this operation completion
     */
    public void getUAPreferenceSettings(PelvatixOperationCompletionHandler<UAPreferenceSettings> handler) {
        if (hasContext()) {
            startServiceIntent(PelvatixServiceIntents.createFetchUaPreferenceSettingsIntent(requireContext(), new ParcelableResultReceiverToCompletionHandler<UAPreferenceSettings>(handler, PelvatixService.Extra.UA_PREFERENCE_SETTINGS)));
        }
    }

    /**
     * Sends the channel preferences to the server.
     *
     * @param channelPreferences an instance of ChannelPreferences with all the desired updates
     * @param handler an instance of PelvatixOperationCompletionHandler that will be notified of this operation completion
     */
    public void setChannelPreferences(ChannelPreferences channelPreferences, PelvatixOperationCompletionHandler<ChannelPreferences> handler) {
        if (hasContext()) {
            startServiceIntent(PelvatixServiceIntents.createSendChannelPreferencesIntent(requireContext(), channelPreferences, new ParcelableResultReceiverToCompletionHandler<ChannelPreferences>(handler, PelvatixService.Extra.CHANNEL_PREFERENCES)));
        }
    }

    /**
     * Obtains the current list of opt in channel preferences from the server.
     *
     * @param handler an instance of PelvatixOperationCompletionHandler that will be notified of this operation completion
     */
    public void getChannelPreferences(PelvatixOperationCompletionHandler<ChannelPreferences> handler) {
        if (hasContext()) {
            startServiceIntent(PelvatixServiceIntents.createFetchChannelPreferencesIntent(requireContext(), new ParcelableResultReceiverToCompletionHandler<ChannelPreferences>(handler, PelvatixService.Extra.CHANNEL_PREFERENCES)));
        }
    }

    /**
     * Retrieves all the inbox messages stored of the particular customer.
     *
     * @param handler an instance of PelvatixOperationCompletionHandler that will be notified of this operation completion
     */
    public void getInboxMessages(PelvatixOperationCompletionHandler<ArrayList<PelvatixMessage>> handler) {
        // An offset and limit of 0 and 0, sorted by date, are passed on; their meaning is left to
        // the service request.
        getInboxMessages(0, 0, MessageSortType.DATE, handler);
    }

    /**
     * Same as {@link #getInboxMessages(PelvatixOperationCompletionHandler)}, but allowing for a limit of items to fetch and sort type.
     *
     * @param offset the starting result point
     * @param limit the number of results to obtain
     * @param sortType the type of Pelvatix message sort type
     * @param handler an instance of PelvatixOperationCompletionHandler that will be notified of this operation completion
     */
    public void getInboxMessages(int offset, int limit, MessageSortType sortType, PelvatixOperationCompletionHandler<ArrayList<PelvatixMessage>> handler) {
        getInboxMessages(offset, limit, sortType, MessageFilterOptions.DEFAULT, handler);
    }

    /**
     * Same as {@link #getInboxMessages(int, int, MessageSortType, PelvatixOperationCompletionHandler)}, with added MessageFilterOptions type
     *
     * @param offset the starting result point
     * @param limit the number of results to obtain
     * @param sortType the type of Pelvatix message sort type
     * @param filter the message filter options type
     * @param handler an instance of PelvatixOperationCompletionHandler that will be notified of this operation completion
     */
    public void getInboxMessages(int offset, int limit, MessageSortType sortType, MessageFilterOptions filter, PelvatixOperationCompletionHandler<ArrayList<PelvatixMessage>> handler) {
        if (hasContext()) {
            startServiceIntent(PelvatixServiceIntents.createGetInboxMessagesIntent(requireContext(), offset, limit, sortType, filter, handler));
        }
    }

    /**
     * Retrieves an inbox message given its id
     *
     * @param messageId the id of the message to get
     * @param handler an instance of PelvatixOperationCompletionHandler that will be notified of this operation completion
     */
    public void getMessageById(long messageId, PelvatixOperationCompletionHandler<PelvatixMessage> handler) {
        if (hasContext()) {
            startServiceIntent(PelvatixServiceIntents.createGetMessageIntent(requireContext(), messageId, handler));
        }
    }

    /**
     * Gets a summary containing all the currently available messages in the inbox.
     *
     * @param handler an instance of PelvatixOperationCompletionHandler that will be notified of this operation completion
     */
    public void getInboxMessageCount(PelvatixOperationCompletionHandler<InboxMessageCount> handler) {
        if (hasContext()) {
            startServiceIntent(PelvatixServiceIntents.createGetInboxMessageCountIntent(requireContext(), handler));
        }
    }

    /**
     * Converts the status of an inbox message and modifies it's read status or deletes it.
     *
     * @param messageId the id of the message to set the status on
     * @param status the new status to set on the message
     * @param handler an instance of PelvatixOperationCompletionHandler that will be notified of this operation completion
     */
    public void setInboxMessageStatus(long messageId, PelvatixMessage.MessageStatus status, PelvatixOperationCompletionHandler<Long> handler) {
        if (hasContext()) {
            startServiceIntent(PelvatixServiceIntents.createSetInboxMessageStatusIntent(requireContext(), messageId, status, handler));
        }
    }

    /**
     * Clears all the messages stored in the inbox.
     *
     * @param handler an instance of PelvatixOperationCompletionHandler that will be notified of this operation completion
     */
    public void clearInbox(PelvatixOperationCompletionHandler<Void> handler) {
        if (hasContext()) {
            startServiceIntent(PelvatixServiceIntents.createClearInboxIntent(requireContext(), handler));
        }
    }

    /**
     * Marks all the messages in the inbox as "read".
     *
     * @param handler an instance of PelvatixOperationCompletionHandler that will be notified of this operation completion
     */
    public void markAllInboxMessagesRead(PelvatixOperationCompletionHandler<Void> handler) {
        if (hasContext()) {
            startServiceIntent(PelvatixServiceIntents.createMarkAllMessagesReadIntent(requireContext(), handler));
        }
    }

    /**
     * Removes the current monitoring region in case the SDK is actively monitoring Pelvatix.
     */
    public void invalidateCurrentTrackingRegion() {
        if (hasContext()) {
            startServiceIntent(PelvatixServiceIntents.createInvalidateTrackingRegionIntent(requireContext()));
        }

    }

    /**
     * Starts monitoring Pelvatix.  Please make sure that the user has approved access to their location data
     * before calling this method. Same as {@link #startMonitoringPelvatix()}.
     */
    public void startLocationTracking() {
        startMonitoringPelvatix();
    }

    /**
     * Starts monitoring Pelvatix.  Please make sure that the user has approved access to their location data
     * before calling this method.
     *
     */
    public void startMonitoringPelvatix() {
        if (hasContext()) {
            startServiceIntent(PelvatixServiceIntents.createStartLocationTrackingIntent(requireContext()));
        }
    }

    /**
     * Stops monitoring Pelvatix.
     */
    public void stopLocationTracking() {
        stopMonitoringPelvatix();
    }

    /**
     * Stops monitoring Pelvatix.
     */
    public void stopMonitoringPelvatix() {
        if (hasContext()) {
            startServiceIntent(PelvatixServiceIntents.createStopLocationTrackingIntent(requireContext()));
        }
    }

    /**
     * Sets the monitoring preferences to be used when monitoring the user location for Pelvatix.  This method
     * does not modify the state of the SDK, or start or stop any tasks.  The values will be used in future
     * monitoring tasks.
     *
     * @param monitoringPreferences a monitoring preferences reference
     */
    public void setMonitoringPreferences(MonitoringPreferences monitoringPreferences) {
        this.store.savePreferences(monitoringPreferences);
    }

    /**
     * Obtains the monitoring preferences that will be used for any future location tracking of Pelvatix.
     *
     * @return the monitoring preferences being used in the SDK
     */
    public MonitoringPreferences getMonitoringPreferences() {
        return this.store.create();
    }

    /**
     * Returns if the SDK is currently monitoring Pelvatix.
     *
     * @return <code>true</code> if the SDK is permanently monitoring Pelvatix.
     */
    public boolean isLocationTrackingActive() {
        return isPelvatixMonitoringActive();
    }

    /**
     * Returns if the SDK is currently monitoring Pelvatix.
     *
     * @return <code>true</code> if the SDK is permanently monitoring Pelvatix.
     */
    public boolean isPelvatixMonitoringActive() {
        return store.isLocationTrackingActive();
    }

    /**
     * Returns the current state of the session with the Pelvatix backend.
     *
     * @return an instance of SessionState representing the current state of the session with the backend
     */
    public PelvatixSDK.SessionState getSessionState() {
        return this.store.getSessionState();
    }

    /**
     * Obtains the list of pelvatix within the current monitoring region.
     *
     * @return always an empty list.
     */
    public List<UpdateRegionBitplace> getCurrentRegionPelvatix() {
        // This never queries the store and always returns an immutable empty list.
        return Collections.emptyList();
    }

    /**
     * Fetches all the pelvatix for the given region in the backend.  The region is defined by a center coordinate
     * (longitude, latitude) and a radius.
     *
     * @param longitude the longitude of the central point of the region
     * @param latitude the latitude of the central point of the region
     * @param radius the radiues if the region, in meters
     * @param tagIDs the array containing tag IDs; not used by the request
     * @param handler an instance of PelvatixOperationCompletionHandler that will be notified of this operation completion
     */
    public void getPelvatixInRegion(double longitude, double latitude, double radius, long[] tagIDs, PelvatixOperationCompletionHandler<ArrayList<Bitplace>> handler) {
        if (hasContext()) {
            startServiceIntent(PelvatixServiceIntents.createFetchPelvatixInRegionIntent(requireContext(), latitude, longitude, radius, BitplaceType.ALL_TYPES,
                    new ResultReceiverToCompletionHandler<ArrayList<Bitplace>>(handler, PelvatixService.Extra.PELVATIX) {
                @Override
                ArrayList<Bitplace> parseResult(Bundle result, PelvatixService.Extra extra) {
                    return result.getParcelableArrayList(extra.fullName());
                }
            }));
        }
    }

    /**
     * Utility method that creates an Intent for handling a refresh of the instance ID token.
     *
     * @param context the application context
     * @param handler an instance of PelvatixOperationCompletionHandler that will be notified of this operation completion
     * @return an Intent for the token refresh
     */
    public static Intent makeInstanceIDTokenRefreshIntent(Context context, PelvatixOperationCompletionHandler<Void> handler) {
        return PelvatixServiceIntents.createRefreshGcmRegistrationIntent(context, handler);
    }

    /**
     * Enables the dispatch of UI notifications when a push message is received.
     *
     * @param iconResource the drawable resource ID with the notification icon.
     * @param onClickAction the action or URL to link to when the notification is clicked
     * @param titleResource a String resource with the notification title
     * @param contentTextResource a String resource with the content text of the notification
     */
    public void enableUINotificationsOnPushMessage(int iconResource, String onClickAction, int titleResource, int contentTextResource) {
        SharedPreferencesStore.PushNotificationSettings settings = new SharedPreferencesStore.PushNotificationSettings();
        settings.enabled = true;
        settings.icon = iconResource;
        settings.onClickAction = onClickAction;
        settings.titleResource = titleResource;
        settings.textResource = contentTextResource;

        this.store.savePushSettings(settings);
    }

    /**
     * Returns the number of push messages received by the application.  This count represents the unread
     * messages received.
     *
     * @return the number of push messages received
     */
    public int getReceivedPushMessagesCount() {
        return this.store.getPushCounter();
    }

    /**
     * Disables the UI notifications when a push message arrives.
     */
    public void disableUINotificationsOnPushMessage() {
        // A freshly constructed settings object is saved, overwriting any values previously set by
        // enableUINotificationsOnPushMessage.
        SharedPreferencesStore.PushNotificationSettings settings = new SharedPreferencesStore.PushNotificationSettings();
        this.store.savePushSettings(settings);
    }

    /**
     * Resets the notifications in the SDK.  This means to reset the read/unread push message
     * counter.
     */
    public void resetSDKNotifications() {
        // Unlike the other service calls, this one has no hasContext() guard, so a cleared context
        // leads to a NullPointerException.
        startServiceIntent(PelvatixServiceIntents.createResetNotificationsIntent(requireContext()));
    }

    private void reportFailure(PelvatixOperationCompletionHandler<?> handler) {
        handler.onOperationComplete(ResultCode.RESULT_FAILURE.code(), null);
    }

    /**
     * This returns false when the weak reference is cleared. Callers then silently skip their
     * work, and their handlers are not invoked.
     */
    private boolean hasContext() {
        return requireContext() != null;
    }

    /**
     * May return null. The cleared reference is only logged here, so each caller must check the
     * result itself.
     */
    private Context requireContext() {
        Context context = contextRef.get();
        if (context == null) {
            DiagnosticsManager.getTextLogger(getClass())
                    .error("Application context weak reference has been found cleared");
        }

        return context;
    }

    private void startServiceIntent(Intent intent) {
        requireContext().startService(intent);
    }

    /**
     * Enum type used to represent a common status code for SDK operations.
     */
    public static enum ResultCode {
        /** Represents a successful operation. */
        RESULT_SUCCESS(0),
        /** Represents a failed operation. */
        RESULT_FAILURE(-1);

        int code;
        private static final Map<Integer, ResultCode> codesByValue;

        static {
            // This is a reverse lookup from numeric code to constant. fromCode returns null for
            // any code other than 0 or -1.
            codesByValue = new HashMap<>(ResultCode.values().length);
            for (ResultCode value : ResultCode.values()) {
                codesByValue.put(value.code(), value);
            }
        }

        ResultCode(int code) {
            this.code = code;
        }

        public final int code() {
            return code;
        }

        public final boolean isSuccessful() {
            return this == RESULT_SUCCESS;
        }

        public static ResultCode fromCode(int code) {
            return codesByValue.get(code);
        }

    }

    private void registerPushReceiver(Context context) {
        // The receiver is kept in a field but is never unregistered here. Each received push is
        // only logged as a diagnostics event, with its content in the description.
        this.pushReceiver = PelvatixPushMessageBroadcastReceiver.registerWithHandler(context, new PelvatixBroadcastHandler<PelvatixPushMessage>() {
            @Override
            public void onReceivedBroadcast(PelvatixPushMessage message) {
                PushMessageReceptionEvent.Builder builder = new PushMessageReceptionEvent.Builder().setPushMessage(message);
                builder.setDescription("Received push: " + message.getContent());
                diagnostics.logEvent(builder.build());
            }
        });
    }
}
