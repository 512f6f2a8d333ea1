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
import com.pelvatix.sdk.android.rest.BlockingBackendOperation$Factory;
import h.a.a;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Runs as a started, sticky service. All state is touched on one background handler thread, so the
 * fields below need no locking as long as that rule holds.
 */
public class PelvatixService extends Service implements PelvatixMonitor$BitplaceEventsListener,
        PelvatixMonitor$MonitorStateListener, PelvatixMonitor$TrackingRegionFetcher {

    static final a logger = DiagnosticsManager.getTextLogger(PelvatixService.class);

    SharedPreferencesStore preferences;
    KeyValueStore accountStore;
    DeviceIdentity settingsStore;

    PelvatixMonitoringCoordinator monitor;
    PelvatixBackendManager backendProcessor;
    PelvatixDatabaseOpenHelper database;
    private DiagnosticsManager diagnostics;
    /**
     * Owns the background looper. Every init step and every intent is posted here, so they run one
     * at a time in the order they arrive.
     */
    PelvatixService$StopHandler serviceHandler;

    /**
     * Handlers asked, in order, about intents whose action has no SDK action prefix. Only the
     * monitor is ever added.
     */
    final List<IntentHandler> intentHandlers = new ArrayList<IntentHandler>(1);

    /**
     * Handles notifications from various components to determine whether to power down.
     */
    final Callback processorListener = new Callback() {
        // Any component that reports activity pushes the idle stop timer back, so the service
        // stops only after a quiet period.
        @Override public void invoke() {
            serviceHandler.scheduleStop();
        }
    };

    /**
     * Result receivers are handed this handler, so their callbacks are delivered on the main
     * thread.
     */
    final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate() {
        super.onCreate();
        logger.info("Creating Pelvatix Service");
        // The thread must exist before anything is posted, because every later step runs on it.
        startHandlerThread();
        // Init is posted rather than run inline. Intents that arrive earlier queue up behind it
        // and so see fully built components.
        serviceHandler.post(new ServiceInit());
    }

    private void startHandlerThread() {
        // Creating the thread twice would orphan the first looper, so a second call is treated as
        // an error.
        Assert.Null(serviceHandler);
        final String threadName = PelvatixService.class.getSimpleName() + "HandlerThread";
        final HandlerThread thread = new HandlerThread(threadName, Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();
        serviceHandler = new PelvatixService$StopHandler(this, thread.getLooper());
    }

    /** All Initialization on the Handler Thread **/
    final class ServiceInit implements Runnable {
        @Override public void run() {
            // One preferences object fills all three store roles.
            preferences = SharedPreferencesStore.getInstance(getApplicationContext());
            accountStore = preferences;
            settingsStore = preferences;

            // The order matters. Diagnostics goes first because the backend and the monitor take
            // it. The database comes before the monitor, which receives it. Restoring state needs
            // the monitor.
            initDiagnostics();
            initBackendProcessor();
            initDatabase();
            initMonitor();
            restoreTrackingState();
        }
    }

    final void initDiagnostics() {
        Assert.RunningInRightLooper(serviceHandler.getLooper());
        diagnostics = DiagnosticsManager.instance(getApplicationContext());
        // Diagnostics is tagged with the app id and account uuid. Both must already be stored for
        // these values to be useful.
        diagnostics.setUAReleaseID(settingsStore.getAppId());
        diagnostics.setSessionAccessToken(accountStore.getUuid());
    }

    final void initBackendProcessor() {
        Assert.RunningInRightLooper(serviceHandler.getLooper());
        // Init runs once per service instance, so an existing processor means init ran twice.
        if (backendProcessor != null) {
            Assert.NotHappening();
        } else {
            backendProcessor = new PelvatixBackendManager(getApplication(),
                    processorListener, preferences, preferences, preferences,
                    preferences, preferences,
                    PelvatixDatabaseOpenHelper.instance(getApplicationContext()),
                    new SdkUserAgent(getApplicationContext()),
                    new BlockingBackendOperation$Factory(),
                    diagnostics);
        }

    }

    final void initDatabase() {
        Assert.RunningInRightLooper(serviceHandler.getLooper());
        database = PelvatixDatabaseOpenHelper.instance(getApplicationContext());
        // Database activity also resets the idle stop timer.
        database.addListener(processorListener);

    }

    final void initMonitor() {
        Assert.RunningInRightLooper(serviceHandler.getLooper());

        // The monitor is built only once. Building it again would add a second entry to
        // intentHandlers.
        Assert.Null(monitor);
        monitor = new ServiceMonitoringComponents(
                this, this, preferences, this, database, this, new BeaconBitplaceResolver() {
            @Override
            public BeaconBitplaceEntry resolve(BeaconIdentifierSet id) {
                // These resolvers block until the backend answers. On the main thread that would
                // stall the UI, and on the service thread it could wait on its own queue.
                Assert.NotRunningInMainThread();

                BlockingResult<BeaconBitplaceEntry> result = BlockingResult.create();
                backendProcessor.fetchBeaconBitplace(id, result);
                return result.awaitResult();
            }
        },new BeaconSetSource() {
            @Override
            public List<BeaconIdentifierSet> getBeaconSets() {
                Assert.NotRunningInMainThread();
                BlockingResult<List<BeaconIdentifierSet>> result = BlockingResult.create();
                backendProcessor.fetchBeaconIdentifierSets(result);
                return result.awaitResult();
            }
        }, diagnostics).build();

        // The monitor also handles intents that are not SDK actions.
        intentHandlers.add(monitor);
    }

    final void restoreTrackingState() {
        Assert.RunningInRightLooper(serviceHandler.getLooper());
        logger.debug("Checking for persisted state to restore");

        // After a restart, the persisted flag restarts tracking that was on before the process
        // died. The second check avoids starting it twice.
        if (preferences.isLocationTrackingActive() && !isTrackingLocation()) {
            logger.debug("Re-enabling location tracking");
            startLocationTracking();
        }
    }

    @Override
    public synchronized int onStartCommand(final Intent intent, int flags, int startId) {
        // Sticky restarts can deliver a null intent. It is only logged, and init still runs from
        // onCreate.
        if (intent == null) {
            logger.info("Null intent received.");
        } else {
            serviceHandler.post(new Runnable() {
                @Override public void run() {
                    // An unknown name after the action prefix makes valueOf throw on the service
                    // thread.
                    PelvatixService$Action action = PelvatixService$Action.fromIntentAction(intent.getAction());
                    logger.info("Received intent: " + IntentLogger.describeIntent(intent));
                    if (action != null) {
                        final Bundle extras = intent.getExtras();
                        action.execute(PelvatixService.this, extras, mainHandler);
                    } else {
                        boolean wasHandled = false;
                        // Every handler is offered the intent, not only the first that accepts it,
                        // so more than one handler may act on it.
                        for (IntentHandler handler : intentHandlers) {
                            if (handler.handleIntent(intent)) {
                                wasHandled = true;
                                logger.info("Intent was handled by " + handler);
                            }
                        }

                        if (!wasHandled) {
                            logger.warn("Intent was not handled: " + IntentLogger.describeIntent(intent));
                            logger.warn("Monitoring has registered intent handlers: " + monitor.describeIntentHandlers());
                        }
                    }

                }
            });
        }

        // Sticky: the system recreates the service after it is killed, which lets
        // restoreTrackingState resume tracking.
        return START_STICKY;
    }

    /**
     * Must not be run in the main thread.
     */
    final Location getCurrentLocation() {
        Assert.NotRunningInMainThread();
        Location current = null;

        // The monitor may be null if init has not run yet. In that case the fused provider is
        // used, and the result can still be null.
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
        // The service stops only when there are no pending backend requests, tracking is off, and
        // the database check passes.
        boolean isBackendProcessorBusy = backendProcessor.hasPendingRequests();
        boolean isTrackingLocation = preferences.isLocationTrackingActive();
        boolean hasPendingDbTasks = database.isIdle();
        boolean shouldStop = !isBackendProcessorBusy && !isTrackingLocation && !hasPendingDbTasks;

        logger.debug("BackendCommunicationProcessor isBusy: = " + isBackendProcessorBusy +
                " is tracking location: " + isTrackingLocation +
                " DB helper has pending operations: " + hasPendingDbTasks);

        return shouldStop;
    }

    final void startLocationTracking() {
        Assert.RunningInRightLooper(serviceHandler.getLooper());
        // Without fine location permission, tracking is not started and the persisted flag stays
        // unchanged.
        if (android.support.v4.content.c.checkSelfPermission(getApplicationContext(),
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            logger.error("Pelvatix SDK cannot start monitoring: the user has not granted permission to access fine location.");
        }

        else {
            monitor.startMonitoring();
            preferences.setLocationTrackingActive(true);
            // The purge runs 65 seconds later, and only if tracking is still on at that point.
            // Stopping in between skips it.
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
        // If the monitor is already stopped, no stop callback will come, so the flag is cleared
        // here. Otherwise onMonitoringStopped clears it.
        if(!isTrackingLocation()) {
            preferences.setLocationTrackingActive(false);
        } else {
            monitor.stopMonitoring();
        }
        // Arms the idle timer. The service stops 5 seconds later if nothing else keeps it busy.
        serviceHandler.scheduleStop();
    }

    /**
     * @return true unless the monitor's state is STOPPED.
     */
    private boolean isTrackingLocation() {
        Assert.RunningInRightLooper(serviceHandler.getLooper());
        boolean isTracking = true;
        // Any state other than STOPPED, including states in transition, counts as tracking.
        if (monitor.getMonitoringState() == PelvatixMonitor$MonitoringState.STOPPED) {
            // No location management is in progress
            isTracking = false;
        }
        return isTracking;
    }

    @Override
    public void onMonitoringStopped(PelvatixMonitor monitor) {
        // The monitor may call back from any thread, so the state change is moved onto the service
        // thread.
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
        // onDestroy blocks the main thread until cleanup has run on the service thread, so
        // listeners are detached before the service goes away.
        final CountDownLatch latch = new CountDownLatch(1);
        serviceHandler.post(new Runnable() {
            @Override public void run() {
                if (backendProcessor != null) backendProcessor.onReset();
                database.removeListener(processorListener);
                latch.countDown();
            }
        });
        try {
            // An interrupt ends the wait early. super.onDestroy still runs.
            latch.await();
        } catch (InterruptedException e) {
        } finally {
            super.onDestroy();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service cannot be bound. It is driven only through started intents.
        return null;
    }

    final void reloadChannelState() {
        serviceHandler.post(new Runnable() {
            @Override public void run() {
                // After channel preferences change, cached regions are dropped and the monitor is
                // made to fetch a new region.
                database.clearTrackingRegions();
                releaseMonitor();
            }
        });

    }

    final void releaseMonitor() {
        Assert.RunningInRightLooper(serviceHandler.getLooper());
        // Guards against the monitor being null before init has finished.
        if (monitor != null) {
            monitor.invalidateTrackingRegion();
        }
    }

    @Override
    public void fetchTrackingRegion(final Location location, final double radius, final int distanceSetting,
                                    final PelvatixMonitor$TrackingRegionFetcher$TrackingRegionFetchResultReceiver receiver) {
        serviceHandler.post(new Runnable() {
            @Override public void run() {
                // The result callback is delivered on the service thread. Listeners get the region
                // before it is broadcast, and failures are not broadcast here.
                backendProcessor.fetchTrackingRegion(location, radius, distanceSetting, new BlockingResult<TrackingRegion>(serviceHandler) {
                    @Override void onResult(boolean success, TrackingRegion result) {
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
                // The event is always broadcast locally, but it is sent to the backend only when
                // the monitor asks for that.
                if (shouldSend) {
                    backendProcessor.reportEvent(event);
                }
                broadcastBitplaceEvent(event);
            }
        });
    }

    private void broadcastBitplaceEvent(BitplaceEvent event) {
        Intent intent = new Intent(PelvatixService$BroadcastAction.BITPLACE_EVENT_NOTIFICATION.fullName())
                .putExtra(PelvatixService$Extra.BITPLACE_EVENT.fullName(), event);
        broadcastIntent(intent);
    }

    /**
     * Must be run in the serviceHandler Looper.
     */
    void handlePushMessage(PelvatixPushMessage message) {
        Assert.RunningInRightLooper(serviceHandler.getLooper());
        // Each push bumps the counter and asks the backend to refresh the region before the push
        // is broadcast and shown.
        preferences.incrementPushCounter();
        backendProcessor.refreshRegion();

        // Broadcast push message
        Intent broadcast = new Intent(PelvatixService$BroadcastAction.PUSH_MESSAGE_RECEIVED.fullName());
        broadcast.putExtra(PelvatixService$Extra.PUSH_MESSAGE.fullName(), message);
        broadcastIntent(broadcast);

        showPushNotification(message);
    }

    final void cancelAllNotifications() {
        postToMainThread(new Runnable() {
            @Override public void run() {
                getNotificationManager().cancelAll();
            }
        });
    }

    /**
     * Messages shown since the user last dismissed the notification. They are cleared by
     * RESET_NOTIFICATIONS, which is sent as the delete intent.
     */
    List<PelvatixPushMessage> pendingPushMessages = new ArrayList<PelvatixPushMessage>();

    private void showPushNotification(PelvatixPushMessage message) {
        Assert.RunningInRightLooper(serviceHandler.getLooper());
        PushNotificationSettings settings = preferences.loadPushSettings();

        // When notifications are disabled, the message is not queued either, so it does not show
        // up in later inbox lines.
        if (!settings.enabled) {
            if (logger.isInfoEnabled()) {
                logger.info("UI notifications are disabled");
            }
            return;
        }
        pendingPushMessages.add(message);

        // The text resource is a format string whose single argument is the message content.
        String text = String.format(getString(settings.textResource), message.getContent());
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext())
            .setSmallIcon(settings.icon)
            .setContentTitle(getString(settings.titleResource))
            .setContentText(text)
            .setAutoCancel(true)
            .setNumber(pendingPushMessages.size())
            .setDeleteIntent(createActionIntent(PelvatixService$Action.RESET_NOTIFICATIONS))
            .setContentIntent(createContentIntent(settings.onClickAction, message));

        NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
        for (PelvatixPushMessage pending : pendingPushMessages) {
            inboxStyle.addLine(pending.getContent());
        }

        builder.setStyle(inboxStyle);

        postToMainThread(new Runnable() {
            @Override public void run() {
                // A fixed id means each push replaces the previous notification instead of adding
                // a new one.
                getNotificationManager().notify(72832, builder.build());
            }
        });
    }

    private void postToMainThread(Runnable r) {
        // Notifications and local broadcasts are sent from the main thread, off the service
        // thread.
        new Handler(Looper.getMainLooper()).post(r);
    }

    final NotificationManager getNotificationManager() {
        return (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private PendingIntent createActionIntent(PelvatixService$Action action) {
        Intent intent = new Intent(action.fullName());
        intent.setClass(getApplicationContext(), PelvatixService.class);
        // Request code 0 with no flags: every intent for the same action resolves to the same
        // PendingIntent.
        return PendingIntent.getService(getApplicationContext(), 0 , intent, 0);
    }

    private PendingIntent createContentIntent(String intentAction, PelvatixPushMessage message) {
        TaskStackBuilder stack = TaskStackBuilder.create(getApplicationContext());
        Intent notificationIntent = new Intent(intentAction);
        stack.addNextIntent(notificationIntent);
        notificationIntent.putExtra(PelvatixSDK.EXTRA_PUSH_MESSAGE, message);
        // FLAG_UPDATE_CURRENT puts the latest message into the extras of an existing
        // PendingIntent.
        return stack.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private void broadcastTrackingRegion(boolean success, TrackingRegion trackingRegion) {
        Intent intent = new Intent(PelvatixService$BroadcastAction.TRACKING_REGION_UPDATED.fullName());
        intent.putExtra(PelvatixService$Extra.SUCCESS.fullName(), success);
        // The region extra is present only when the fetch succeeded.
        if (success) {
            intent.putExtra(PelvatixService$Extra.TRACKING_REGION.fullName(), trackingRegion);
        }
        broadcastIntent(intent);
    }

    private void broadcastIntent(final Intent intent) {
        postToMainThread(new Runnable() {
            @Override public void run() {
                logger.info("Broadcasting intent: " + intent);
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
            }
        });
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        logger.warn("PelvatixService.onTaskRemoved() --> scheduling restoration of PelvatixService");
        Intent restartServiceIntent = PelvatixServiceIntents.createRestoreIntent(getApplicationContext());
        // Request code 1 keeps this PendingIntent separate from the code 0 action intents.
        PendingIntent restartServicePendingIntent = PendingIntent.getService(
                getApplicationContext(), 1, restartServiceIntent, PendingIntent.FLAG_ONE_SHOT);
        AlarmManager alarmService = (AlarmManager)getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        // ELAPSED_REALTIME does not wake the device. The restart fires about 2 seconds later, or
        // at the next wake-up after that.
        alarmService.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 2000,
                restartServicePendingIntent);
    }
}
