package com.pelvatix.sdk.android;

import android.Manifest;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.support.v4.content.LocalBroadcastManager;

import com.pelvatix.sdk.android.datatypes.BitplaceEvent;
import com.pelvatix.sdk.android.datatypes.PelvatixPushMessage;
import com.pelvatix.sdk.android.datatypes.TrackingRegion;
import com.pelvatix.sdk.android.diagnostics.DiagnosticsManager;
import com.pelvatix.sdk.android.rest.BlockingBackendOperation;
import org.slf4j.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import android.os.ResultReceiver;
import com.pelvatix.sdk.android.datatypes.Bitplace;
import com.pelvatix.sdk.android.datatypes.PelvatixImage;
import com.pelvatix.sdk.android.datatypes.PelvatixMessage;
import com.pelvatix.sdk.android.datatypes.ChannelPreferences;
import com.pelvatix.sdk.android.datatypes.InboxMessageCount;
import com.pelvatix.sdk.android.datatypes.Tag;
import com.pelvatix.sdk.android.datatypes.TagType;
import com.pelvatix.sdk.android.datatypes.TagsByPelvatix;
import com.pelvatix.sdk.android.datatypes.UAPreferenceSettings;
import android.os.Message;

/**
 * Besides being started by intents, the service acts as the monitor's event listener, state
 * listener and tracking-region fetcher, so the monitor reports back through three callback methods
 * below, each of which reposts its work to the handler thread.
 */
public class PelvatixService extends Service implements PelvatixMonitor.BitplaceEventsListener,
        PelvatixMonitor.MonitorStateListener, PelvatixMonitor.TrackingRegionFetcher {

    static final Logger logger = DiagnosticsManager.getTextLogger(PelvatixService.class);

    /**
     * ServiceInit assigns the same SharedPreferencesStore instance to all three store fields; the
     * narrower types only limit which calls each use site sees.
     */
    SharedPreferencesStore preferences;
    KeyValueStore accountStore;
    DeviceIdentity settingsStore;

    /**
     * Created once in initMonitor and null until ServiceInit has run on the handler thread, which
     * is why getCurrentLocation and releaseMonitor check it for null.
     */
    PelvatixMonitoringCoordinator monitor;
    PelvatixBackendManager backendProcessor;
    PelvatixDatabaseOpenHelper database;
    private DiagnosticsManager diagnostics;
    /**
     * Handler bound to the background thread's looper; init, intent dispatch, monitor callbacks
     * and stop checks are posted to it, so they run one at a time in posting order.
     */
    PelvatixService.StopHandler serviceHandler;

    /**
     * Intents whose action lies outside the Action namespace are offered to each entry here;
     * initMonitor adds the monitor, the only handler this class registers.
     */
    final List<IntentHandler> intentHandlers = new ArrayList<IntentHandler>(1);

    /**
     * Handles notifications from various components to determine whether to power down.
     */
    final Callback processorListener = new Callback() {
        // Handed to the backend manager and registered on the database, so either can call it;
        // each call restarts the five-second idle timer rather than stopping the service directly.
        @Override public void invoke() {
            serviceHandler.scheduleStop();
        }
    };

    /**
     * Given to every Action executor, which builds its BlockingResult with it; separate from
     * postToMainThread, which creates a fresh main-looper Handler on each call.
     */
    final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate() {
        super.onCreate();
        logger.info("Creating Pelvatix Service");
        // The thread must exist before anything is posted; ServiceInit is the first message on its
        // queue, so any Runnable posted later by onStartCommand or a callback sees fully built
        // components.
        startHandlerThread();
        serviceHandler.post(new ServiceInit());
    }

    private void startHandlerThread() {
        // serviceHandler must still be null here, so each service instance starts exactly one
        // handler thread.
        Assert.Null(serviceHandler);
        final String threadName = PelvatixService.class.getSimpleName() + "HandlerThread";
        // Background priority keeps network, database and monitor work below foreground work and
        // off the main thread.
        final HandlerThread thread = new HandlerThread(threadName, Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();
        serviceHandler = new PelvatixService.StopHandler(this, thread.getLooper());
    }

    /** All Initialization on the Handler Thread **/
    final class ServiceInit implements Runnable {
        /**
         * Order matters: diagnostics exists before the backend manager that receives it, the
         * database before the monitor built with it, and restoreTrackingState runs last because it
         * calls into the monitor.
         */
        @Override public void run() {
            // One preferences object fills the account, settings and store roles alike.
            preferences = SharedPreferencesStore.getInstance(getApplicationContext());
            accountStore = preferences;
            settingsStore = preferences;

            initDiagnostics();
            initBackendProcessor();
            initDatabase();
            initMonitor();
            restoreTrackingState();
        }
    }

    final void initDiagnostics() {
        Assert.RunningInRightLooper(serviceHandler.getLooper());
        // Tags diagnostics with the app id and the stored uuid, read through settingsStore and
        // accountStore, which ServiceInit set just before this call.
        diagnostics = DiagnosticsManager.instance(getApplicationContext());
        diagnostics.setUAReleaseID(settingsStore.getAppId());
        diagnostics.setSessionAccessToken(accountStore.getUuid());
    }

    final void initBackendProcessor() {
        Assert.RunningInRightLooper(serviceHandler.getLooper());
        // A second call counts as a programming error through Assert.NotHappening and leaves the
        // existing manager in place.
        if (backendProcessor != null) {
            Assert.NotHappening();
        } else {
            // The preferences object fills five separate store parameters, and the database passed
            // here is the same shared instance that initDatabase later keeps in the field;
            // processorListener lets the manager request a stop check.
            backendProcessor = new PelvatixBackendManager(getApplication(),
                    processorListener, preferences, preferences, preferences,
                    preferences, preferences,
                    PelvatixDatabaseOpenHelper.instance(getApplicationContext()),
                    new SdkUserAgent(getApplicationContext()),
                    new BlockingBackendOperation.Factory(),
                    diagnostics);
        }

    }

    final void initDatabase() {
        Assert.RunningInRightLooper(serviceHandler.getLooper());
        // Registering processorListener lets the database schedule stop checks; onDestroy removes
        // this same listener.
        database = PelvatixDatabaseOpenHelper.instance(getApplicationContext());
        database.addListener(processorListener);

    }

    final void initMonitor() {
        Assert.RunningInRightLooper(serviceHandler.getLooper());

        Assert.Null(monitor);
        // The service itself is passed in four positions next to the preferences and database, and
        // the two anonymous objects give the monitor synchronous access to backend lookups; build
        // returns the finished monitor.
        monitor = new ServiceMonitoringComponents(
                this, this, preferences, this, database, this, new BeaconBitplaceResolver() {
            @Override
            public BeaconBitplaceEntry resolve(BeaconIdentifierSet id) {
                Assert.NotRunningInMainThread();

                // awaitResult waits for the backend manager to fill result before returning the
                // beacon entry, which is why the main thread is refused here: waiting there would
                // freeze the UI.
                BlockingResult<BeaconBitplaceEntry> result = BlockingResult.create();
                backendProcessor.fetchBeaconBitplace(id, result);
                return result.awaitResult();
            }
        },new BeaconSetSource() {
            @Override
            public List<BeaconIdentifierSet> getBeaconSets() {
                Assert.NotRunningInMainThread();
                // Same waiting pattern as the resolver: the backend fetch fills result and
                // awaitResult hands the beacon sets back to the monitor's calling thread.
                BlockingResult<List<BeaconIdentifierSet>> result = BlockingResult.create();
                backendProcessor.fetchBeaconIdentifierSets(result);
                return result.awaitResult();
            }
        }, diagnostics).build();

        // Once registered, the monitor receives every intent whose action does not map to an
        // Action constant.
        intentHandlers.add(monitor);
    }

    final void restoreTrackingState() {
        Assert.RunningInRightLooper(serviceHandler.getLooper());
        logger.debug("Checking for persisted state to restore");

        // Restarts tracking only when the persisted flag is true but the monitor reports STOPPED,
        // as after the process is recreated; when the monitor is already running, nothing is done.
        if (preferences.isLocationTrackingActive() && !isTrackingLocation()) {
            logger.debug("Re-enabling location tracking");
            startLocationTracking();
        }
    }

    @Override
    public synchronized int onStartCommand(final Intent intent, int flags, int startId) {
        // A null intent arrives when the system restarts a sticky service with nothing to
        // redeliver; there is nothing to dispatch, and ServiceInit has already restored tracking
        // state.
        if (intent == null) {
            logger.info("Null intent received.");
        } else {
            serviceHandler.post(new Runnable() {
                @Override public void run() {
                    // Yields null for actions outside the prefix; an action with the prefix but no
                    // matching constant makes Action.valueOf throw IllegalArgumentException.
                    PelvatixService.Action action = PelvatixService.Action.fromIntentAction(intent.getAction());
                    logger.info("Received intent: " + IntentLogger.describeIntent(intent));
                    if (action != null) {
                        // extras can be null when the intent carries none; extractResultReceiver
                        // accepts a null Bundle.
                        final Bundle extras = intent.getExtras();
                        // mainHandler is what each executor gives to its BlockingResult.
                        action.execute(PelvatixService.this, extras, mainHandler);
                    } else {
                        boolean wasHandled = false;
                        // Every handler is offered the intent even after one accepts it, so more
                        // than one handler may act on the same intent.
                        for (IntentHandler handler : intentHandlers) {
                            if (handler.handleIntent(intent)) {
                                wasHandled = true;
                                logger.info("Intent was handled by " + handler);
                            }
                        }

                        if (!wasHandled) {
                            logger.warn("Intent was not handled: " + IntentLogger.describeIntent(intent));
                            // Lists the monitor's registered handlers to help find why nothing
                            // matched; monitor is non-null here because ServiceInit ran earlier on
                            // this queue.
                            logger.warn("Monitoring has registered intent handlers: " + monitor.describeIntentHandlers());
                        }
                    }

                }
            });
        }

        // START_STICKY asks the system to recreate the service after it is killed, which produces
        // the null-intent case handled above.
        return START_STICKY;
    }

    /**
     * Must not be run in the main thread.
     */
    final Location getCurrentLocation() {
        Assert.NotRunningInMainThread();
        // Prefers the monitor's last fix and asks the fused provider only when the monitor is
        // absent or has none; the result can still be null, and callers pass it on unchanged.
        Location current = null;

        if (monitor != null) {
            current = monitor.getLastKnownLocation();
        }

        if (current == null) {
            current = new FusedLocationProvider(getApplicationContext()).getLastLocation();
        }

        return current;
    }

    final boolean canStopService() {
        Assert.RunningInRightLooper(serviceHandler.getLooper());
        // All three must be idle: for example, backend idle and tracking off but a database
        // operation pending gives false, so the service stays up until a later scheduleStop check
        // finds everything idle.
        boolean isBackendProcessorBusy = backendProcessor.hasPendingRequests();
        // Reads the persisted flag, not the monitor state, so a stop in progress still counts as
        // tracking until onMonitoringStopped clears the flag.
        boolean isTrackingLocation = preferences.isLocationTrackingActive();
        boolean hasPendingDbTasks = database.hasPendingOperations();
        boolean shouldStop = !isBackendProcessorBusy && !isTrackingLocation && !hasPendingDbTasks;

        logger.debug("BackendCommunicationProcessor isBusy: = " + isBackendProcessorBusy +
                " is tracking location: " + isTrackingLocation +
                " DB helper has pending operations: " + hasPendingDbTasks);

        return shouldStop;
    }

    final void startLocationTracking() {
        Assert.RunningInRightLooper(serviceHandler.getLooper());
        // Without fine-location permission the error is logged and neither the monitor nor the
        // persisted flag changes, so canStopService and restoreTrackingState see the previous flag
        // value.
        if (android.support.v4.content.ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            logger.error("Pelvatix SDK cannot start monitoring: the user has not granted permission to access fine location.");
        }

        else {
            monitor.startMonitoring();
            // The flag is persisted only after monitoring starts; restoreTrackingState reads it
            // after a restart and canStopService refuses to stop while it is set.
            preferences.setLocationTrackingActive(true);
            // After 65 seconds the database is purged, but only if tracking is still active then,
            // so a stop within that window skips the purge.
            serviceHandler.postDelayed(new Runnable() {
                @Override public void run() {
                    if (preferences.isLocationTrackingActive()) {
                        database.purgeDatabase();
                    }
                }
            }, TimeUnit.SECONDS.toMillis(65));
        }
    }

    final void stopLocationTracking() {
        Assert.RunningInRightLooper(serviceHandler.getLooper());
        // When the monitor is already STOPPED the flag is cleared here; otherwise it stays true
        // until onMonitoringStopped clears it, and canStopService keeps refusing until then.
        if(!isTrackingLocation()) {
            preferences.setLocationTrackingActive(false);
        } else {
            monitor.stopMonitoring();
        }
        // Schedules a stop check in both branches; it succeeds only once the flag is false and the
        // backend and database are idle.
        serviceHandler.scheduleStop();
    }

    /**
     * @return true unless the monitor's state is STOPPED.
     */
    private boolean isTrackingLocation() {
        Assert.RunningInRightLooper(serviceHandler.getLooper());
        boolean isTracking = true;
        if (monitor.getMonitoringState() == PelvatixMonitor.MonitoringState.STOPPED) {
            // No location management is in progress
            isTracking = false;
        }
        return isTracking;
    }

    @Override
    public void onMonitoringStopped(PelvatixMonitor monitor) {
        // May be called from any thread, so clearing the flag and scheduling the stop are posted
        // to the handler thread, where canStopService reads the same flag.
        serviceHandler.post(new Runnable() {
            @Override public void run() {
                preferences.setLocationTrackingActive(false);
                serviceHandler.scheduleStop();
            }
        });
    }

    @Override
    public void onDestroy() {
        logger.info("Self-destroying Pelvatix service");
        // The latch makes onDestroy wait until the handler thread has reset the backend and
        // detached the listener, so super.onDestroy runs only after that cleanup.
        final CountDownLatch latch = new CountDownLatch(1);
        serviceHandler.post(new Runnable() {
            @Override public void run() {
                if (backendProcessor != null) backendProcessor.onReset();
                database.removeListener(processorListener);
                // Counted down before quitting the looper so the waiting main thread is released;
                // quit discards any messages still queued behind this one.
                latch.countDown();
                serviceHandler.getLooper().quit();
            }
        });
        try {
            // If the wait is interrupted, the finally block still calls super.onDestroy.
            latch.await();
        } catch (InterruptedException e) {
        } finally {
            super.onDestroy();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; clients reach the service only through started intents and the
        // ResultReceivers they carry.
        return null;
    }

    final void reloadChannelState() {
        // Posted because it is called from a BlockingResult callback; it clears the database's
        // tracking regions and then invalidates the monitor's region, both on the handler thread
        // as releaseMonitor requires.
        serviceHandler.post(new Runnable() {
            @Override public void run() {
                database.clearTrackingRegions();
                releaseMonitor();
            }
        });

    }

    final void releaseMonitor() {
        Assert.RunningInRightLooper(serviceHandler.getLooper());
        // monitor is null only before ServiceInit has run, and then there is nothing to
        // invalidate.
        if (monitor != null) {
            monitor.invalidateTrackingRegion();
        }
    }

    @Override
    public void fetchTrackingRegion(final Location location, final double radius, final int distanceSetting,
                                    final PelvatixMonitor.TrackingRegionFetcher.TrackingRegionFetchResultReceiver receiver) {
        // Posted so the backend call starts on the handler thread whichever thread the monitor
        // calls from; the result callback is built with serviceHandler as well.
        serviceHandler.post(new Runnable() {
            @Override public void run() {
                backendProcessor.fetchTrackingRegion(location, radius, distanceSetting, new BlockingResult<TrackingRegion>(serviceHandler) {
                    @Override void onResult(boolean success, TrackingRegion result) {
                        // On success the receiver is told first and the region is then broadcast
                        // with SUCCESS true; a failure reaches only the receiver and sends no
                        // broadcast.
                        if (success) {
                            receiver.onTrackingRegionFetched(result);
                            broadcastTrackingRegion(success, result);
                        } else {
                            receiver.onTrackingRegionFetchFailed();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onBitplaceEvent(PelvatixMonitor monitor, final BitplaceEvent event, final Location location,
                                final boolean shouldSend) {
        serviceHandler.post(new Runnable() {
            @Override public void run() {
                logger.info("Triggered BitplaceEvent: " + event);
                // Events with shouldSend false are still broadcast locally but never reported to
                // the backend.
                if (shouldSend) {
                    backendProcessor.reportEvent(event);
                }
                broadcastBitplaceEvent(event);
            }
        });
    }

    private void broadcastBitplaceEvent(BitplaceEvent event) {
        // Sent through LocalBroadcastManager, so only receivers inside this app get
        // BITPLACE_EVENT_NOTIFICATION.
        Intent intent = new Intent(PelvatixService.BroadcastAction.BITPLACE_EVENT_NOTIFICATION.fullName())
                .putExtra(PelvatixService.Extra.BITPLACE_EVENT.fullName(), event);
        broadcastIntent(intent);
    }

    /**
     * Must be run in the serviceHandler Looper.
     */
    void handlePushMessage(PelvatixPushMessage message) {
        Assert.RunningInRightLooper(serviceHandler.getLooper());
        // The counter increment and region refresh happen for every push, even when
        // showPushNotification later finds notifications disabled.
        preferences.incrementPushCounter();
        backendProcessor.refreshRegion();

        // Broadcast push message
        Intent broadcast = new Intent(PelvatixService.BroadcastAction.PUSH_MESSAGE_RECEIVED.fullName());
        broadcast.putExtra(PelvatixService.Extra.PUSH_MESSAGE.fullName(), message);
        broadcastIntent(broadcast);

        // Comes last and may return early when notifications are disabled, after the broadcast has
        // already gone out.
        showPushNotification(message);
    }

    final void cancelAllNotifications() {
        // Posted to the main looper, like every notify call in this class.
        postToMainThread(new Runnable() {
            @Override public void run() {
                getNotificationManager().cancelAll();
            }
        });
    }

    /**
     * Pushes shown since the notification was last dismissed; only the handler thread touches it,
     * through showPushNotification and RESET_NOTIFICATIONS, and its size becomes the
     * notification's number.
     */
    List<PelvatixPushMessage> pendingPushMessages = new ArrayList<PelvatixPushMessage>();

    private void showPushNotification(PelvatixPushMessage message) {
        Assert.RunningInRightLooper(serviceHandler.getLooper());
        SharedPreferencesStore.PushNotificationSettings settings = preferences.loadPushSettings();

        // When notifications are disabled the message is not added to pendingPushMessages, so it
        // never shows up in a later stacked notification.
        if (!settings.enabled) {
            if (logger.isInfoEnabled()) {
                logger.info("UI notifications are disabled");
            }
            return;
        }
        // Added before building so the count and inbox lines include this message: with three
        // undismissed pushes the number is 3 and the style lists all three contents, while the
        // content text shows only the newest.
        pendingPushMessages.add(message);

        // The text resource is a format pattern whose placeholder receives the message content.
        String text = String.format(getString(settings.textResource), message.getContent());
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext())
            .setSmallIcon(settings.icon)
            .setContentTitle(getString(settings.titleResource))
            .setContentText(text)
            .setAutoCancel(true)
            .setNumber(pendingPushMessages.size())
            .setDeleteIntent(createActionIntent(PelvatixService.Action.RESET_NOTIFICATIONS))
            .setContentIntent(createContentIntent(settings.onClickAction, message));

        NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
        for (PelvatixPushMessage pending : pendingPushMessages) {
            inboxStyle.addLine(pending.getContent());
        }

        builder.setStyle(inboxStyle);

        // The builder is filled on the handler thread but notify runs on the main looper; the
        // fixed id 72832 makes each push replace the previous notification instead of adding
        // another.
        postToMainThread(new Runnable() {
            @Override public void run() {
                getNotificationManager().notify(72832, builder.build());
            }
        });
    }

    private void postToMainThread(Runnable r) {
        // Creates a new Handler on each call; the Runnable runs in turn with other main-looper
        // work.
        new Handler(Looper.getMainLooper()).post(r);
    }

    final NotificationManager getNotificationManager() {
        return (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private PendingIntent createActionIntent(PelvatixService.Action action) {
        // Explicitly targets this service, so the delete intent returns through onStartCommand,
        // where fromIntentAction maps it back to the Action; with request code 0 and no flags an
        // existing matching PendingIntent is reused.
        Intent intent = new Intent(action.fullName());
        intent.setClass(getApplicationContext(), PelvatixService.class);
        return PendingIntent.getService(getApplicationContext(), 0 , intent, 0);
    }

    private PendingIntent createContentIntent(String intentAction, PelvatixPushMessage message) {
        // FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent, so
        // tapping the single stacked notification delivers the newest message.
        TaskStackBuilder stack = TaskStackBuilder.create(getApplicationContext());
        Intent notificationIntent = new Intent(intentAction);
        stack.addNextIntent(notificationIntent);
        notificationIntent.putExtra(PelvatixSDK.EXTRA_PUSH_MESSAGE, message);
        return stack.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private void broadcastTrackingRegion(boolean success, TrackingRegion trackingRegion) {
        // SUCCESS is always set and TRACKING_REGION only on success, matching what
        // TRACKING_REGION_UPDATED documents.
        Intent intent = new Intent(PelvatixService.BroadcastAction.TRACKING_REGION_UPDATED.fullName());
        intent.putExtra(PelvatixService.Extra.SUCCESS.fullName(), success);
        if (success) {
            intent.putExtra(PelvatixService.Extra.TRACKING_REGION.fullName(), trackingRegion);
        }
        broadcastIntent(intent);
    }

    private void broadcastIntent(final Intent intent) {
        // sendBroadcast is issued from the main looper even when the caller runs on the handler
        // thread.
        postToMainThread(new Runnable() {
            @Override public void run() {
                logger.info("Broadcasting intent: " + intent);
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
            }
        });
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Called when the user removes the app's task; an alarm two seconds later sends the
        // restore intent, and if the service is no longer running that start recreates it and
        // onCreate restores tracking.
        logger.warn("PelvatixService.onTaskRemoved() --> scheduling restoration of PelvatixService");
        Intent restartServiceIntent = PelvatixServiceIntents.createRestoreIntent(getApplicationContext());
        PendingIntent restartServicePendingIntent = PendingIntent.getService(
                getApplicationContext(), 1, restartServiceIntent, PendingIntent.FLAG_ONE_SHOT);
        AlarmManager alarmService = (AlarmManager)getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        // ELAPSED_REALTIME does not wake the device, so if the device sleeps within those 2000 ms
        // the restart waits until it is awake again.
        alarmService.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 2000,
                restartServicePendingIntent);
    }

        /**
         * Each constant pairs an intent action fullName with an executor; onStartCommand runs
         * execute on the handler thread with the intent's extras and mainHandler. Most executors
         * read inputs from extras, call one backend manager method and answer through the
         * ResultReceiver with a success or failure code and, where there is a result, a Bundle
         * holding it.
         */
        public enum Action implements PelvatixService.NamespacedEnum, ActionExecutor {
            REGISTER_UA(new ActionExecutor() {
                @Override public final void execute(final PelvatixService b, Bundle extras, Handler h) {
                    // Replies with only a result code, since the registration yields no value.
                    final ResultReceiver rcv = extractResultReceiver(extras);
                    b.backendProcessor.registerDevice(new BlockingResult<Void>(h) {
                                    @Override void onResult(boolean success, Void result) {
                                        rcv.send(toResultCode(success), null);
                                    }
                                });
                }
            }),

            FETCH_PELVATIX_APPLICATION_TOKEN(new ActionExecutor() {
                @Override public final void execute(final PelvatixService s, Bundle extras, Handler h) {
                    final ResultReceiver rcv = extractResultReceiver(extras);
                    // Runs syncMessages on the backend manager and replies with only the result
                    // code.
                    s.backendProcessor.syncMessages(new BlockingResult<Void>(h) {
                        @Override void onResult(boolean success, Void result) {
                            rcv.send(toResultCode(success), null);
                        }
                    });
                }
            }),

            REGISTER_WITH_GCM(new ActionExecutor() {
                @Override public final void execute(final PelvatixService s, Bundle extras, Handler h) {
                    final ResultReceiver rcv = extractResultReceiver(extras);
                    // Calls registerUaInstance; the reply carries no data.
                    s.backendProcessor.registerUaInstance(new BlockingResult<Void>(h) {
                        @Override void onResult(boolean success, Void result) {
                            rcv.send(toResultCode(success), null);
                        }
                    });
                }
            }),

            REFRESH_GCM_REGISTRATION(new ActionExecutor() {
                @Override public final void execute(final PelvatixService s, Bundle extras, Handler h) {
                    final ResultReceiver rcv = extractResultReceiver(extras);
                    s.backendProcessor.resetAndRegister(new BlockingResult<Void>(h) {
                        @Override void onResult(boolean success, Void result) {
                            // Unlike the other replying executors this one checks for a missing
                            // receiver, so the action can be started without a RESULT_RECEIVER
                            // extra.
                            if (rcv != null) {
                                rcv.send(toResultCode(success), null);
                            }
                        }
                    });
                }
            }),

            CREATE_BITPLACE(new ActionExecutor() {
                @Override public final void execute(final PelvatixService s, Bundle extras, Handler p) {
                    // The Bitplace extra goes to saveBitplace and the returned Bitplace comes back
                    // under the same BITPLACE key; on failure the Bundle holds whatever result was
                    // passed, possibly null.
                    final Bitplace b = extras.getParcelable(PelvatixService.Extra.BITPLACE.fullName());
                    final ResultReceiver rcv = extractResultReceiver(extras);
                    s.backendProcessor.saveBitplace(b, new BlockingResult<Bitplace>(p) {
                        @Override void onResult(boolean success, Bitplace result) {
                            Bundle resultData = new Bundle();
                            resultData.putParcelable(PelvatixService.Extra.BITPLACE.fullName(), result);
                            rcv.send(toResultCode(success), resultData);
                        }
                    });
                }
            }),
            UPDATE_BITPLACE(new ActionExecutor() {
                @Override public final void execute(final PelvatixService s, Bundle extras, Handler handler) {
                    final Bitplace b = extras.getParcelable(PelvatixService.Extra.BITPLACE.fullName());
                    final ResultReceiver rcv = extractResultReceiver(extras);
                    // Same request and reply shape as CREATE_BITPLACE, but through
                    // refreshBitplace.
                    s.backendProcessor.refreshBitplace(b, new BlockingResult<Bitplace>(handler) {
                        @Override void onResult(boolean success, Bitplace result) {
                            Bundle resultData = new Bundle();
                            resultData.putParcelable(PelvatixService.Extra.BITPLACE.fullName(), result);
                            rcv.send(toResultCode(success), resultData);
                        }
                    });
                }
            }),

            FETCH_BITPLACE(new ActionExecutor() {
                @Override public final void execute(PelvatixService s, Bundle extras, Handler handler) {
                    // Bundle.getLong yields 0 when BITPLACE_ID is missing, so a missing id is
                    // requested as 0.
                    final long bitplaceId = extras.getLong(PelvatixService.Extra.BITPLACE_ID.fullName());
                    final ResultReceiver rcv = extractResultReceiver(extras);
                    s.backendProcessor.fetchBitplace(bitplaceId, new BlockingResult<Bitplace>(handler) {
                        @Override void onResult(boolean success, Bitplace result) {
                            Bundle resultData = new Bundle();
                            resultData.putParcelable(PelvatixService.Extra.BITPLACE.fullName(), result);
                            rcv.send(toResultCode(success), resultData);
                        }
                    });
                }
            }),

            FETCH_PELVATIX_IN_REGION(new ActionExecutor() {
                @Override public final void execute(PelvatixService s, Bundle extras, Handler handler) {
                    // Missing coordinates, radius or types read as 0 from the Bundle; the list
                    // result comes back under the PELVATIX key.
                    final double latitude = extras.getDouble(PelvatixService.Extra.LATITUDE.fullName());
                    final double longitude = extras.getDouble(PelvatixService.Extra.LONGITUDE.fullName());
                    final double radius = extras.getDouble(PelvatixService.Extra.RADIUS.fullName());
                    final int bitplaceTypes = extras.getInt(PelvatixService.Extra.BITPLACE_TYPES.fullName());
                    final ResultReceiver rcv = extractResultReceiver(extras);
                    s.backendProcessor.fetchNearbyPelvatix(
                            latitude, longitude, radius, bitplaceTypes, new BlockingResult<ArrayList<Bitplace>>(handler) {
                                @Override void onResult(boolean success, ArrayList<Bitplace> result) {
                                    Bundle resultData = new Bundle();
                                    resultData.putParcelableArrayList(PelvatixService.Extra.PELVATIX.fullName(), result);
                                    rcv.send(toResultCode(success), resultData);
                                }
                            }
                    );
                }
            }),

            FETCH_IMAGE(new ActionExecutor() {
                @Override public final void execute(PelvatixService s, Bundle extras, Handler handler) {
                    // IMAGE_ID reads as 0 when absent; the image comes back under IMAGE.
                    final long imageId = extras.getLong(PelvatixService.Extra.IMAGE_ID.fullName());
                    final ResultReceiver rcv = extractResultReceiver(extras);
                    s.backendProcessor.fetchBitplaceImage(imageId, new BlockingResult<PelvatixImage>(handler) {
                        @Override void onResult(boolean success, PelvatixImage result) {
                            Bundle resultData = new Bundle();
                            resultData.putParcelable(PelvatixService.Extra.IMAGE.fullName(), result);
                            rcv.send(toResultCode(success), resultData);
                        }
                    });
                }
            }),

            GET_TAG_TYPES(new ActionExecutor() {
                @Override public final void execute(PelvatixService s, Bundle extras, Handler handler) {
                    final ResultReceiver rcv = extractResultReceiver(extras);
                    // Needs no input; the tag type list comes back under TAG_TYPES.
                    s.backendProcessor.fetchTagTypes(new BlockingResult<ArrayList<TagType>>(handler) {
                        @Override void onResult(boolean success, ArrayList<TagType> result) {
                            Bundle resultData = new Bundle();
                            resultData.putParcelableArrayList(PelvatixService.Extra.TAG_TYPES.fullName(), result);
                            rcv.send(toResultCode(success), resultData);
                        }
                    });
                }
            }),

            GET_TAGS_BY_TAG_TYPE(new ActionExecutor() {
                @Override public final void execute(PelvatixService s, Bundle extras, Handler handler) {
                    // Tags of the type given by TAG_TYPE_ID come back as a list under TAGS.
                    final long tagTypeId = extras.getLong(PelvatixService.Extra.TAG_TYPE_ID.fullName());
                    final ResultReceiver rcv = extractResultReceiver(extras);
                    s.backendProcessor.fetchTags(tagTypeId, new BlockingResult<ArrayList<Tag>>(handler) {
                        @Override void onResult(boolean success, ArrayList<Tag> result) {
                            Bundle resultData = new Bundle();
                            resultData.putParcelableArrayList(PelvatixService.Extra.TAGS.fullName(), result);
                            rcv.send(toResultCode(success), resultData);
                        }
                    });
                }
            }),

            GET_TAG_IDS_BY_TAGS(new ActionExecutor() {
                @Override public final void execute(PelvatixService s, Bundle extras, Handler handler) {
                    // tagNames is null when TAG_NAMES is absent; it is passed on unchanged with
                    // the type id, and the resulting ids come back as a long array under TAG_IDS.
                    final String[] tagNames = extras.getStringArray(PelvatixService.Extra.TAG_NAMES.fullName());
                    final long tagTypeId = extras.getLong(PelvatixService.Extra.TAG_TYPE_ID.fullName());
                    final ResultReceiver rcv = extractResultReceiver(extras);
                    s.backendProcessor.fetchBitplaceIds(tagNames, tagTypeId, new BlockingResult<long[]>(handler) {
                        @Override void onResult(boolean success, long[] result) {
                            Bundle resultData = new Bundle();
                            resultData.putLongArray(PelvatixService.Extra.TAG_IDS.fullName(), result);
                            rcv.send(toResultCode(success), resultData);
                        }
                    });
                }
            }),

            GET_TAGS_BY_PELVATIX(new ActionExecutor() {
                @Override public final void execute(PelvatixService s, Bundle extras, Handler handler) {
                    // The id array is null when BITPLACE_IDS is absent; the grouped result comes
                    // back as one TagsByPelvatix parcelable.
                    final long[] bitplaceIds = extras.getLongArray(PelvatixService.Extra.BITPLACE_IDS.fullName());
                    final ResultReceiver rcv = extractResultReceiver(extras);
                    s.backendProcessor.fetchTagsByPelvatix(bitplaceIds, new BlockingResult<TagsByPelvatix>(handler) {
                        @Override void onResult(boolean success, TagsByPelvatix result) {
                            Bundle resultData = new Bundle();
                            resultData.putParcelable(PelvatixService.Extra.TAGS_BY_PELVATIX.fullName(), result);
                            rcv.send(toResultCode(success), resultData);
                        }
                    });
                }
            }),

            FETCH_UA_PREFERENCE_SETTINGS(new ActionExecutor() {
                @Override public final void execute(PelvatixService s, Bundle extras, Handler p) {
                    final ResultReceiver rcv = extractResultReceiver(extras);
                    // Returns the settings under UA_PREFERENCE_SETTINGS and needs no input.
                    s.backendProcessor.fetchUaPreferences(new BlockingResult<UAPreferenceSettings>(p) {
                        @Override void onResult(boolean success, UAPreferenceSettings result) {
                            Bundle resultData = new Bundle();
                            resultData.putParcelable(PelvatixService.Extra.UA_PREFERENCE_SETTINGS.fullName(), result);
                            rcv.send(toResultCode(success), resultData);
                        }
                    });
                }
            }),

            SEND_CHANNEL_PREFERENCES(new ActionExecutor() {
                @Override public final void execute(final PelvatixService b, Bundle extras, Handler h) {
                    // CHANNEL_PREFERENCES is both the input key and the reply key.
                    final ChannelPreferences p = (ChannelPreferences)extras.getParcelable(PelvatixService.Extra.CHANNEL_PREFERENCES.fullName());
                    final ResultReceiver rcv = extractResultReceiver(extras);
                    b.backendProcessor.saveChannelPreferences(p, new BlockingResult<ChannelPreferences>(h) {
                        @Override
                        void onResult(boolean success, ChannelPreferences result) {
                            Bundle resultBundle = new Bundle();
                            resultBundle.putParcelable(PelvatixService.Extra.CHANNEL_PREFERENCES.fullName(), result);
                            rcv.send(toResultCode(success), resultBundle);
                            // After replying, reloadChannelState clears stored tracking regions
                            // and invalidates the monitor's region on the handler thread; this
                            // runs whether the save succeeded or not.
                            b.reloadChannelState();
                        }
                    });
                }
            }),

            FETCH_CHANNEL_PREFERENCES(new ActionExecutor() {
                @Override public final void execute(PelvatixService s, Bundle extras, Handler p) {
                    final ResultReceiver rcv = extractResultReceiver(extras);
                    s.backendProcessor.fetchChannelPreferences(new BlockingResult<ChannelPreferences>(p) {
                        @Override void onResult(boolean success, ChannelPreferences result) {
                            Bundle resultData = new Bundle();
                            resultData.putParcelable(PelvatixService.Extra.CHANNEL_PREFERENCES.fullName(), result);
                            rcv.send(toResultCode(success), resultData);
                        }
                    });
                }
            }),

            GET_INBOX_MESSAGES(new ActionExecutor() {
                @Override public final void execute(PelvatixService s, Bundle extras, Handler handler) {
                    // getCurrentLocation refuses the main thread; this executor runs on the
                    // handler thread through onStartCommand.
                    Assert.NotRunningInMainThread();
                    final ResultReceiver rcv = extractResultReceiver(extras);
                    // Paging values read as 0 when missing; sortType and filterOptions are cast
                    // from Serializable extras and are null when absent.
                    final int pageOrigin = extras.getInt(PelvatixService.Extra.PAGE_ORIGIN.fullName());
                    final int pageSize = extras.getInt(PelvatixService.Extra.PAGE_SIZE.fullName());
                    final MessageSortType sortType = (MessageSortType)extras.getSerializable(PelvatixService.Extra.SORT_TYPE.fullName());
                    final MessageFilterOptions filterOptions =
                            (MessageFilterOptions)extras.getSerializable(PelvatixService.Extra.FILTER_OPTIONS.fullName());
                    // The location sent with the request may be null when neither the monitor nor
                    // the fused provider has a fix.
                    Location location = s.getCurrentLocation();
                    s.backendProcessor.fetchMessages(
                            pageOrigin, pageSize, sortType, filterOptions, location, new BlockingResult<ArrayList<PelvatixMessage>>(handler) {

                                @Override void onResult(boolean success, ArrayList<PelvatixMessage> result) {
                                    Bundle resultData = new Bundle();
                                    resultData.putParcelableArrayList(PelvatixService.Extra.MESSAGES.fullName(), result);
                                    rcv.send(toResultCode(success), resultData);
                                }
                            }
                    );
                }
            }),

            SET_INBOX_MESSAGE_STATUS(new ActionExecutor() {
                @Override public final void execute(PelvatixService s, Bundle extras, Handler handler) {
                    final ResultReceiver rcv = extractResultReceiver(extras);
                    long messageId = extras.getLong(PelvatixService.Extra.MESSAGE_ID.fullName());
                    // The status enum travels as a Serializable extra.
                    PelvatixMessage.MessageStatus messageStatus = (PelvatixMessage.MessageStatus) extras.getSerializable(PelvatixService.Extra.MESSAGE_STATUS.fullName());
                    s.backendProcessor.updateMessageStatus(messageId, messageStatus, new BlockingResult<Long>(handler) {
                        @Override public void onResult(boolean success, Long result) {
                            Bundle resultData = new Bundle();
                            // The id is added only when a result was delivered.
                            if (result != null) {
                                resultData.putLong(PelvatixService.Extra.MESSAGE_ID.fullName(), result);
                            }
                            rcv.send(toResultCode(success), resultData);
                        }
                    });
                }
            }),

            CLEAR_INBOX(new ActionExecutor() {
                @Override public final void execute(PelvatixService s, Bundle extras, Handler handler) {
                    final ResultReceiver rcv = extractResultReceiver(extras);
                    // Replies with only a result code.
                    s.backendProcessor.clearMessages(new BlockingResult<Void>(handler) {
                        @Override void onResult(boolean success, Void result) {
                            rcv.send(toResultCode(success), null);
                        }
                    });
                }
            }),

            MARK_ALL_MESSAGES_READ(new ActionExecutor() {
                @Override public final void execute(PelvatixService s, Bundle extras, Handler handler) {
                    final ResultReceiver rcv = extractResultReceiver(extras);
                    // Calls deleteInbox on the backend manager and replies with only a result
                    // code.
                    s.backendProcessor.deleteInbox(new BlockingResult<Void>(handler) {
                        @Override void onResult(boolean success, Void result) {
                            rcv.send(toResultCode(success), null);
                        }
                    });
                }
            }),

            GET_MESSAGE(new ActionExecutor() {
                @Override public final void execute(PelvatixService s, Bundle extras, Handler handler) {
                    Assert.NotRunningInMainThread();
                    long messageId = extras.getLong(PelvatixService.Extra.MESSAGE_ID.fullName());
                    final ResultReceiver rcv = extractResultReceiver(extras);
                    // As in GET_INBOX_MESSAGES, the current location, possibly null, travels with
                    // the request.
                    Location location = s.getCurrentLocation();
                    s.backendProcessor.fetchMessage(messageId, location, new BlockingResult<PelvatixMessage>(handler) {
                        @Override void onResult(boolean success, PelvatixMessage result) {
                            Bundle resultData = new Bundle();
                            resultData.putParcelable(PelvatixService.Extra.MESSAGE.fullName(), result);
                            rcv.send(toResultCode(success), resultData);
                        }
                    });
                }
            }),

            GET_INBOX_MESSAGE_COUNT(new ActionExecutor() {
                @Override public final void execute(PelvatixService s, Bundle extras, Handler handler) {
                    final ResultReceiver rcv = extractResultReceiver(extras);
                    // Returns the counts as one InboxMessageCount parcelable.
                    s.backendProcessor.fetchInboxMessageCount(new BlockingResult<InboxMessageCount>(handler) {
                        @Override void onResult(boolean success, InboxMessageCount result) {
                            Bundle resultData = new Bundle();
                            resultData.putParcelable(PelvatixService.Extra.INBOX_MESSAGE_COUNT.fullName(), result);
                            rcv.send(toResultCode(success), resultData);
                        }
                    });
                }
            }),

            REPORT_BITPLACE_EVENT(new ActionExecutor() {
                @Override public final void execute(PelvatixService s, Bundle extras, Handler handler) {
                    BitplaceEvent event = (BitplaceEvent)
                            extras.getParcelable(PelvatixService.Extra.BITPLACE_EVENT.fullName());
                    // No ResultReceiver is read and nothing is broadcast, unlike onBitplaceEvent,
                    // which also broadcasts locally.
                    s.backendProcessor.reportEvent(event);
                }
            }),

            START_LOCATION_TRACKING(new ActionExecutor() {
                @Override public final void execute(PelvatixService s, Bundle extras, Handler handler) {
                    // Runs on the handler thread, as startLocationTracking requires.
                    s.startLocationTracking();
                }
            }),

            STOP_LOCATION_TRACKING(new ActionExecutor() {
                @Override public final void execute(PelvatixService s, Bundle extras, Handler handler) {
                    // Stops tracking and then cancels every notification this app shows, not only
                    // the push notification.
                    s.stopLocationTracking();
                    s.cancelAllNotifications();
                }
            }),

            INVALIDATE_TRACKING_REGION(new ActionExecutor() {
                @Override public final void execute(PelvatixService s, Bundle extras, Handler handler) {
                    // Only invalidates the monitor's region; unlike reloadChannelState it leaves
                    // the stored regions in the database.
                    s.releaseMonitor();
                }
            }),

            GCM_MESSAGE_AVAILABLE(new ActionExecutor() {
                @Override public final void execute(PelvatixService s, Bundle extras, Handler handler) {
                    // The push message parcelable is unwrapped and handled on the handler thread,
                    // which handlePushMessage requires.
                    PelvatixPushMessage m = extras.getParcelable(PelvatixService.Extra.PUSH_MESSAGE.fullName());
                    s.handlePushMessage(m);
                }
            }),

            RESTORE(new ActionExecutor() {
                @Override public final void execute(PelvatixService s, Bundle extras, Handler handler) {
                    // Has no work of its own; delivering this intent starts the service if it is
                    // not running, and onCreate then restores tracking.
                    return;
                }
            }),

            RESET_NOTIFICATIONS(new ActionExecutor() {
                @Override public final void execute(PelvatixService s, Bundle extras, Handler handler) {
                    // Sent as the notification's delete intent, so dismissing the notification
                    // empties the list and the next push starts a new stack with number 1.
                    s.pendingPushMessages.clear();
                }
            });

            /**
             * Each constant delegates through this executor, which lets the enum itself implement
             * ActionExecutor.
             */
            final ActionExecutor executor;
            Action(ActionExecutor e) {
                executor = e;
            }

            @Override
            public final String fullName() {
                // Uses the same prefix as BroadcastAction, so an action and a broadcast with the
                // same constant name would share one string.
                return "com.pelvatix.sdk.android.intent.action." + name();
            }

            /** @return the action named by the given intent action, or null if it lacks the action prefix. */
            static Action fromIntentAction(String fullName) {
                final String _prefix = "com.pelvatix.sdk.android.intent.action.";
                // Strips the prefix and looks the constant up by name: the REGISTER_UA fullName
                // maps back to REGISTER_UA, while a null action or one without the prefix returns
                // null.
                return (fullName != null && fullName.startsWith(_prefix)) ? Action.valueOf(fullName.substring(_prefix.length())) : null;
            }

            @Override
            public final void execute(PelvatixService s, Bundle extras, Handler h) {
                executor.execute(s, extras, h);
            }

            static ResultReceiver extractResultReceiver(Bundle extras) {
                // Null when there are no extras or no RESULT_RECEIVER entry; the cast expects the
                // parcelable to be a ResultReceiver.
                final ResultReceiver rcv = (extras == null) ? null : (ResultReceiver)extras.getParcelable(PelvatixService.Extra.RESULT_RECEIVER.fullName());
                return rcv;
            }

            static int toResultCode(boolean success) {
                // Maps the callback's success flag onto the two SDK result codes used in every
                // reply.
                return success ? PelvatixSDK.ResultCode.RESULT_SUCCESS.code() : PelvatixSDK.ResultCode.RESULT_FAILURE.code();
            }
        }

        /**
         * Enqueue a stop request when work is finished.
         */
        static class StopHandler extends Handler {

            final PelvatixService service;
            /**
             * Idle delay before a stop check; each scheduleStop call pushes the check back by this
             * amount.
             */
            final long idleTimeoutMillis = TimeUnit.SECONDS.toMillis(5);

            StopHandler(PelvatixService service, Looper serviceHandlerLooper) {
                super(serviceHandlerLooper);
                this.service = service;
            }

            void scheduleStop() {
                // Removing any pending 160 message first debounces the check: calls at 0 s and 3 s
                // leave one check at 8 s instead of two.
                removeMessages(160);
                sendMessageDelayed(obtainMessage(160), idleTimeoutMillis);
            }

            @Override
            public void handleMessage(Message msg) {
                // Runs on the handler thread's looper, as canStopService requires; if anything is
                // still busy the message is dropped and a later scheduleStop has to try again.
                if (msg.what == 160 && service.canStopService()) {
                    // stopSelf leads the system to call onDestroy, which then posts cleanup back
                    // onto this handler's thread and waits for it.
                    service.stopSelf();
                }
            }
        }

        /**
         * Extras used in intents and result bundles of the Pelvatix service.
         */
        public enum Extra implements PelvatixService.NamespacedEnum {
            /** Any individual {@link com.pelvatix.sdk.android.datatypes.Bitplace} */
            BITPLACE,
            /** ID of a {@link com.pelvatix.sdk.android.datatypes.Bitplace} */
            BITPLACE_ID,
            /** IDs of multiple {@link com.pelvatix.sdk.android.datatypes.Bitplace}s */
            BITPLACE_IDS,
            /** Individual {@link com.pelvatix.sdk.android.datatypes.PelvatixImage} */
            IMAGE,
            /** ID of a {@link com.pelvatix.sdk.android.datatypes.PelvatixImage} */
            IMAGE_ID,
            /** List of {@link com.pelvatix.sdk.android.datatypes.Bitplace}s */
            PELVATIX,
            /** The active {@link com.pelvatix.sdk.android.datatypes.TrackingRegion} */
            TRACKING_REGION,
            /** A List of {@link com.pelvatix.sdk.android.datatypes.TagType} */
            TAG_TYPES,
            /** A List of {@link com.pelvatix.sdk.android.datatypes.Tag} */
            TAGS,
            /** A {@link com.pelvatix.sdk.android.datatypes.TagsByPelvatix} */
            TAGS_BY_PELVATIX,
            /** IDs of a List of {@link com.pelvatix.sdk.android.datatypes.Tag} */
            TAG_IDS,
            /**
             * String array read by GET_TAG_IDS_BY_TAGS.
             */
            TAG_NAMES,
            /**
             * Long id read by GET_TAGS_BY_TAG_TYPE and GET_TAG_IDS_BY_TAGS.
             */
            TAG_TYPE_ID,
            /** An individual {@link com.pelvatix.sdk.android.datatypes.BitplaceEvent} */
            BITPLACE_EVENT,
            /** Latitude as a double value */
            LATITUDE,
            /** Longitude as a double value */
            LONGITUDE,
            /** Radius as a double value */
            RADIUS,
            /** Bitplace types as an int value */
            BITPLACE_TYPES,
            /** Page starting index for paged requests */
            PAGE_ORIGIN,
            /** Page size for paged requests */
            PAGE_SIZE,
            /** Sort type {@link com.pelvatix.sdk.android.MessageSortType} for paged message requests */
            SORT_TYPE,
            /** Filter options {@link com.pelvatix.sdk.android.MessageFilterOptions} for paged message requests */
            FILTER_OPTIONS,
            /** ID of a Inbox Message */
            MESSAGE_ID,
            /** Status of a Inbox Message {@link com.pelvatix.sdk.android.datatypes.PelvatixMessage.MessageStatus} */
            MESSAGE_STATUS,
            /** List of {@link com.pelvatix.sdk.android.datatypes.PelvatixMessage}s */
            MESSAGES,
            /**
             * Single PelvatixMessage returned by GET_MESSAGE.
             */
            MESSAGE,
            /** The {@link com.pelvatix.sdk.android.datatypes.InboxMessageCount} */
            INBOX_MESSAGE_COUNT,
            /**
             * PelvatixPushMessage read by GCM_MESSAGE_AVAILABLE and put on PUSH_MESSAGE_RECEIVED
             * broadcasts.
             */
            PUSH_MESSAGE,
            GCM_REGISTRATION_ID,
            /**
             * UAPreferenceSettings returned by FETCH_UA_PREFERENCE_SETTINGS.
             */
            UA_PREFERENCE_SETTINGS,
            /**
             * ChannelPreferences sent to and returned by SEND_CHANNEL_PREFERENCES, and returned by
             * FETCH_CHANNEL_PREFERENCES.
             */
            CHANNEL_PREFERENCES,
            /** Indicates the success status of an operation */
            SUCCESS,
            /** Specifies a {@link android.os.ResultReceiver} parcelable extra, which will receive the result of the service operation.*/
            RESULT_RECEIVER;

            @Override
            public final String fullName() {
                // Extras use a separate intent.extra prefix, so an extra key never has the same
                // string as an action.
                return "com.pelvatix.sdk.android.intent.extra." + name();
            }
        }

        /**
         * Implemented by each Action constant's anonymous executor and by Action itself; s is the
         * running service, extras may be null, and h is the main-looper handler passed by
         * onStartCommand.
         */
        interface ActionExecutor {
            void execute(PelvatixService s, Bundle extras, Handler h);
        }

        /**
         * Broadcast actions that the Pelvatix service can emit.
         */
        public enum BroadcastAction implements PelvatixService.NamespacedEnum {
            /**
             * Broadcast when an updated tracking region has been received. If the attempt failed, the
             * {@link PelvatixService.Extra#SUCCESS} will be <code>false</code>, and no {@link PelvatixService.Extra#TRACKING_REGION} is included.
             */
            TRACKING_REGION_UPDATED,
            /** Broadcast when a bitplace event is triggered. Includes the {@link PelvatixService.Extra#BITPLACE_EVENT} */
            BITPLACE_EVENT_NOTIFICATION,
            /** Broadcast when a push message is received. Includes the {@link PelvatixService.Extra#PUSH_MESSAGE} */
            PUSH_MESSAGE_RECEIVED;

            @Override
            public final String fullName() {
                // Uses the same intent.action prefix as Action.fullName, so receivers register for
                // these exact strings.
                return "com.pelvatix.sdk.android.intent.action." + name();
            }
        }

        /**
         * Shared by Action, Extra and BroadcastAction so each constant can produce its namespaced
         * string.
         */
        public interface NamespacedEnum {
            /** @return the name including its namespace. */
            String fullName();
        }
}
