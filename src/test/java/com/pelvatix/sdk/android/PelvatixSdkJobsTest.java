/*
 * Each test starts the SDK on a fresh SdkDevice, drives one SDK job through the public PelvatixSDK
 * calls as an app would, and then checks what reached the app and what device.backend recorded.
 * SdkDevice.Result objects collect a callback's code and value, and a null code is read as "not
 * answered yet". That is why most waits are device.await or device.awaitAt polls on a code or on
 * the list returned by device.backend.calls(path). The only shared state is the device field,
 * built in setUp and closed in tearDown, so recorded calls and sessions never carry from one test
 * to the next. A few tests reach into device.service() and its monitoring coordinator to read or
 * drive a monitor directly.
 */
package com.pelvatix.sdk.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.gson.JsonObject;
import com.pelvatix.sdk.android.broadcast.BitplaceEventsBroadcastReceiver;
import com.pelvatix.sdk.android.broadcast.PelvatixPushMessageBroadcastReceiver;
import com.pelvatix.sdk.android.datatypes.Bitplace;
import com.pelvatix.sdk.android.datatypes.BitplaceEvent;
import com.pelvatix.sdk.android.datatypes.ChannelPreferences;
import com.pelvatix.sdk.android.datatypes.InboxMessageCount;
import com.pelvatix.sdk.android.datatypes.PelvatixImage;
import com.pelvatix.sdk.android.datatypes.PelvatixMessage;
import com.pelvatix.sdk.android.datatypes.PelvatixPushMessage;
import com.pelvatix.sdk.android.datatypes.Tag;
import com.pelvatix.sdk.android.datatypes.TagsByPelvatix;
import com.pelvatix.sdk.android.datatypes.UAPreferenceSettings;
import com.pelvatix.sdk.android.diagnostics.DiagnosticsManager;
import com.pelvatix.sdk.android.diagnostics.LoggableEvent;
import com.pelvatix.sdk.android.diagnostics.RegisterUAEvent;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.Identifier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.coupons.CouponBackend;

/**
 * One test a job of the Pelvatix SDK, through the SDK as the app calls it, against the backend
 * stand-in and the Play services stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PelvatixSdkJobsTest {

    /**
     * Holds the app, the backend whose requests are recorded per endpoint, and the running service
     * that the tests inspect.
     */
    private SdkDevice device;

    @Before
    public void setUp() throws Exception {
        // A new device per test gives each test an empty call log, so index-based checks such as
        // calls(...).get(0) always refer to this test's requests.
        device = new SdkDevice();
    }

    @After
    public void tearDown() throws Exception {
        // JUnit runs this after a failing test too, so a broken test does not leave the device
        // open for the next one.
        device.close();
    }

    @Test
    public void startRegistersWithTheBackendAndEstablishesASession() throws Exception {
        // For Void only the code is filled; the value stays unused.
        SdkDevice.Result<Void> started = new SdkDevice.Result<>();
        PelvatixSDK sdk = device.start(started);

        // The cast unboxes code, so start must have delivered its callback before it returns; a
        // missing answer would show up here as a NullPointerException.
        assertEquals(PelvatixSDK.ResultCode.RESULT_SUCCESS.code(), (int) started.code);
        assertEquals(PelvatixSDK.SessionState.ESTABLISHED, sdk.getSessionState());
        // calls returns the recorded requests to that endpoint in the order they arrived, so index
        // 0 is the registration made by start.
        CouponBackend.Call registration = device.backend.calls("uam/registerUa").get(0);
        JsonObject data = registration.data;
        assertEquals("PELVATIX_APP_ID", data.get("customerID").getAsString());
        assertEquals("PELVATIX_SECRET", data.get("customerSecret").getAsString());
        // The identifier sent must equal the advertising id that the Play services client reports
        // for this app.
        assertEquals(AdvertisingIdClient.getAdvertisingIdInfo(device.app).getId(), data.get("sharedDeviceIdentifier").getAsString());
        assertTrue(data.get("deviceToken").getAsString().length() > 0);
        // Both headers are compared as literal strings on the registration request.
        assertEquals("164.5.2", registration.headers.get("x-bp-release"));
        assertTrue(registration.headers.get("user-agent").startsWith("Pelvatix Android SDK (16072515)"));
        // The application token comes back from the registration answer and is kept by the SDK.
        assertEquals("app-token", sdk.getApplicationToken());
    }

    @Test
    public void theServiceStopsItselfOnceItHasBeenIdleForFiveSeconds() throws Exception {
        device.start(new SdkDevice.Result<Void>());

        // Each poll moves the Robolectric clock by one second so the service's idle timers can
        // fire. The loop ends as soon as the service has stopped itself rather than being stopped
        // from outside.
        device.await(() -> {
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
            return shadowOf(device.service()).isStoppedBySelf();
        });
    }

    @Test
    public void anExpiredSessionIsRenewedByRegisteringAgainAndTheCallRetried() throws Exception {
        PelvatixSDK sdk = device.start(new SdkDevice.Result<Void>());
        // Ends every session the backend knows, so the SDK's next call is refused even though it
        // still holds a session token.
        device.backend.endSessions();

        SdkDevice.Result<InboxMessageCount> count = new SdkDevice.Result<>();
        sdk.getInboxMessageCount(count);
        // The count call runs asynchronously; polling stops once its callback has set a code.
        device.await(() -> count.code != null);

        assertEquals(PelvatixSDK.ResultCode.RESULT_SUCCESS.code(), (int) count.code);
        assertEquals(2, count.value.getUnreadMessageCount()); // the stand-in's two coupons
        // Two registrations: the one made by start and the renewal triggered by the refused call.
        assertEquals(2, device.backend.calls("uam/registerUa").size());
        List<CouponBackend.Call> countCalls = device.backend.calls("mes/getInboxMessageCount");
        // Two count requests: the refused one and the retry. The retry carries the second
        // session's token, which is why index 1 is checked for "session-2".
        assertEquals(2, countCalls.size());
        assertEquals("session-2", countCalls.get(1).data.get("sessionAccessToken").getAsString());
    }

    @Test
    public void monitoringFetchesTheRegionAroundTheDeviceAndReportsEnteringABitplace() throws Exception {
        PelvatixSDK sdk = device.start(new SdkDevice.Result<Void>());
        sdk.setMonitoringPreferences(new MonitoringPreferences.Builder()
                .setGeoPelvatixMonitoringMethod(1).setMockLocationsPolicy(0).setMonitoringMode(1).build());
        final List<BitplaceEvent> broadcast = new ArrayList<>();
        // Every BitplaceEvent the SDK broadcasts is appended to the list, so the wait can require
        // app-side delivery as well as the backend report.
        BitplaceEventsBroadcastReceiver.registerWithHandler(device.app, broadcast::add);

        sdk.startMonitoringPelvatix();
        // at the stand-in's shop (12)
        device.awaitAt(52.2302, 21.0102, () -> !device.backend.calls("tm/bitplaceEvent").isEmpty() && !broadcast.isEmpty());

        assertTrue(sdk.isPelvatixMonitoringActive());
        // The first region update is centred on the fix passed to awaitAt, which is why its
        // latitude matches 52.2302 to within 1e-9.
        JsonObject region = device.backend.calls("tm/updateRegion").get(0).data;
        assertEquals("GEOFENCE", region.get("type").getAsString());
        assertEquals(52.2302, region.get("latitude").getAsDouble(), 1e-9);
        JsonObject event = device.backend.calls("tm/bitplaceEvent").get(0).data;
        assertEquals("BitplaceIN", event.get("eventType").getAsString());
        // The backend request carries the place id as the string "12", while the broadcast event
        // exposes it as the number 12.
        assertEquals("12", event.get("id").getAsString());
        assertEquals(12, broadcast.get(0).getBitplaceId());

        sdk.stopMonitoringPelvatix();
        // Stopping completes asynchronously, so the test waits until the active flag clears
        // instead of asserting right away.
        device.await(() -> !sdk.isPelvatixMonitoringActive());
    }

    @Test
    public void geofencesOfTheRegionReportEnteringAndLeavingABitplace() throws Exception {
        PelvatixSDK sdk = device.start(new SdkDevice.Result<Void>());
        sdk.setMonitoringPreferences(new MonitoringPreferences.Builder()
                .setGeoPelvatixMonitoringMethod(2).setMonitoringMode(1).build());

        sdk.startMonitoringPelvatix();
        // into the stand-in's shop (12) and away from every place
        device.awaitAt(52.2302, 21.0102, () -> device.backend.calls("tm/bitplaceEvent").size() == 1);
        // The second fix is about 1.1 km south and 1.4 km east of the first, roughly 1.8 km in
        // all, which the test relies on to trigger the exit.
        device.awaitAt(52.2200, 21.0300, () -> device.backend.calls("tm/bitplaceEvent").size() == 2);

        List<CouponBackend.Call> events = device.backend.calls("tm/bitplaceEvent");
        assertEquals("BitplaceIN", events.get(0).data.get("eventType").getAsString());
        assertEquals("BitplaceOUT", events.get(1).data.get("eventType").getAsString());
        // The exit report carries the same place id as the entry.
        assertEquals("12", events.get(1).data.get("id").getAsString());
    }

    @Test
    public void aSightedBeaconOfTheCustomerIsReportedAsEnteringItsBitplace() throws Exception {
        // Makes the shadow package manager report Bluetooth LE support for this device.
        shadowOf(device.app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        PelvatixSDK sdk = device.start(new SdkDevice.Result<Void>());
        sdk.setMonitoringPreferences(new MonitoringPreferences.Builder()
                .setMonitoringMode(MonitoringPreferences.MONITORING_MODE_BEACON_PELVATIX).build());
        String uuid = "e2c56db5-dffb-48d2-b060-d0f5a71096e0";
        // The place is added at id 21 with radius 5. The uuid, major and minor set on it below
        // match the beacon built further down, and that match is what ties the sighting to place
        // 21.
        JsonObject gate = device.backend.addPlace(21, "Gate B", 52.2297, 21.0122, 5);
        gate.addProperty("uuid", uuid);
        gate.addProperty("major", 1);
        gate.addProperty("minor", 2);
        final List<BitplaceEvent> broadcast = new ArrayList<>();
        BitplaceEventsBroadcastReceiver.registerWithHandler(device.app, broadcast::add);
        // Gets the BeaconManager for the app; scan results are pushed into it by hand below.
        BeaconManager beacons = BeaconManager.getInstanceForApplication(device.app);
        List<Beacon> seen = Collections.singletonList(
                new Beacon(Identifier.parse(uuid), Identifier.fromInt(1), Identifier.fromInt(2)));

        sdk.startMonitoringPelvatix();
        device.await(() -> {
            // The same sighting is fed on every poll because the SDK may not be watching the
            // beacon region on the first cycle.
            beacons.onScanCycle(seen);
            return !broadcast.isEmpty();
        });

        // The beacon event reports the entry to the backend and answers with the beacon's bitplace.
        JsonObject beaconEvent = device.backend.calls("tm/beaconEvent").get(0).data;
        assertEquals(uuid, beaconEvent.get("uuid").getAsString());
        assertEquals("BitplaceIN", beaconEvent.get("eventType").getAsString());
        assertEquals(BitplaceEvent.EventType.BitplaceIN, broadcast.get(0).getEventType());
        assertEquals(21, broadcast.get(0).getBitplaceId());

        // Paused and resumed, the monitor watches the customer's beacons again.
        PelvatixMonitoringCoordinator coordinator = device.service().monitor;
        // The beacon monitor can sit in either slot of the coordinator, so it is picked by type
        // rather than by position.
        PelvatixMonitor monitor = coordinator.primaryMonitor instanceof BeaconPelvatixMonitor
                ? coordinator.primaryMonitor : coordinator.secondaryMonitor;
        monitor.pauseMonitoring();
        // Pausing must remove every region from BeaconManager, and resuming must register them
        // again; each step is awaited because it completes asynchronously.
        device.await(() -> beacons.getMonitoredRegions().isEmpty());
        monitor.resumeMonitoring();
        device.await(() -> !beacons.getMonitoredRegions().isEmpty());
    }

    @Test
    @Config(instrumentedPackages = "com.pelvatix.sdk.android") // the SDK then reads the test's clock
    public void aStillDevicePausesMonitoringAndMovingResumesIt() throws Exception {
        PelvatixSDK sdk = device.start(new SdkDevice.Result<Void>());
        sdk.setMonitoringPreferences(new MonitoringPreferences.Builder()
                .setGeoPelvatixMonitoringMethod(1).setMonitoringMode(1).build());
        sdk.startMonitoringPelvatix();
        // The device keeps reporting fixes, five seconds apart: standing still, then driving off.
        // Activity results within the first minute after the start are not used.
        device.await(() -> {
            // Fixes five seconds apart at one point, with 0 as the third argument, keep the device
            // still until the primary monitor reports PAUSED.
            ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
            device.moveTo(52.2297, 21.0122, 0f);
            return primaryMonitorState() == PelvatixMonitor.MonitoringState.PAUSED;
        });
        device.await(() -> {
            ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
            // Each fix now moves 0.01° north (about 1.1 km) with 15 as the third argument, until
            // the primary monitor is STARTED again.
            device.moveTo(52.2397, 21.0122, 15f);
            return primaryMonitorState() == PelvatixMonitor.MonitoringState.STARTED;
        });
    }

    @Test
    public void inboxMessagesAreListedReadOneByOneAndMarkedRead() throws Exception {
        PelvatixSDK sdk = device.start(new SdkDevice.Result<Void>());
        // The fix gives the DISTANCE sort a device position, which the inbox query then carries as
        // its latitude.
        device.moveTo(52.2297, 21.0122, 0f);

        SdkDevice.Result<ArrayList<PelvatixMessage>> inbox = new SdkDevice.Result<>();
        sdk.getInboxMessages(0, 10, MessageSortType.DISTANCE, inbox);
        SdkDevice.Result<PelvatixMessage> one = new SdkDevice.Result<>();
        sdk.getMessageById(2, one);
        SdkDevice.Result<Long> marked = new SdkDevice.Result<>();
        sdk.setInboxMessageStatus(1, PelvatixMessage.MessageStatus.Read, marked);
        // The three calls are issued back to back without waiting, so the test waits for all three
        // callbacks together.
        device.await(() -> inbox.code != null && one.code != null && marked.code != null);

        // the stand-in's two coupons, the one in Warsaw first
        assertEquals(2, inbox.value.size());
        assertEquals("Koszulka 20% taniej", inbox.value.get(0).getTitle());
        assertEquals("Szalik 10% taniej", inbox.value.get(1).getTitle());
        JsonObject query = device.backend.calls("mes/getInbox").get(0).data;
        assertEquals("DISTANCE", query.get("sortType").getAsString());
        // The query sends the latitude of the last fix, 52.2297.
        assertEquals("52.2297", query.get("latitude").getAsString());
        assertEquals("Koszulka 20% taniej", one.value.getTitle());
        // The marked callback answers with the id of the message it changed, here 1.
        assertEquals(Long.valueOf(1), marked.value);
        JsonObject status = device.backend.calls("mes/setInboxStatus").get(0).data;
        assertEquals("1", status.get("messageId").getAsString());
        // The Read status reaches the backend as the lowercase string "read".
        assertEquals("read", status.get("status").getAsString());
    }

    @Test
    public void bitplacesAreCreatedReadUpdatedAndFoundWithinARegion() throws Exception {
        PelvatixSDK sdk = device.start(new SdkDevice.Result<Void>());

        SdkDevice.Result<Bitplace> created = new SdkDevice.Result<>();
        // The Bitplace setters chain and return the same object, so the whole place is built in
        // one expression.
        sdk.createBitplace(new Bitplace().setName("Fan zone").setLatitude(52.235).setLongitude(21.01).setRadius(50), created);
        SdkDevice.Result<Bitplace> fetched = new SdkDevice.Result<>();
        sdk.fetchBitplace(12, fetched);
        SdkDevice.Result<TagsByPelvatix> tags = new SdkDevice.Result<>();
        sdk.getTagsByPelvatix(new long[] {12}, tags);
        SdkDevice.Result<ArrayList<Bitplace>> nearby = new SdkDevice.Result<>();
        // The region query is issued only after this wait, so the place created here already
        // exists when the query runs.
        device.await(() -> created.code != null && fetched.code != null && tags.code != null);
        // Longitude comes before latitude in this call; the radius is 1000.
        sdk.getPelvatixInRegion(21.0120, 52.2290, 1000, null, nearby);
        device.await(() -> nearby.code != null);
        SdkDevice.Result<Bitplace> updated = new SdkDevice.Result<>();
        // setName changes created.value in place and returns it, so the update sends the created
        // place, id included, under the new name.
        sdk.updateBitplace(created.value.setName("Fan zone north"), updated);
        device.await(() -> updated.code != null);

        long createdId = created.value.getId();
        // The rename is checked against the place as the backend stored it, not against the SDK's
        // answer.
        assertEquals("Fan zone north", device.backend.place(createdId).get("bitplaceName").getAsString());
        // the stand-in's shop, its categories, and the places within 1 km: the shop, then the new one
        assertEquals("Sklep kibica", fetched.value.getName());
        assertEquals("Jedzenie", tags.value.getTagsForBitplaceId(12).get(0).getName());
        // From the query point, the shop at 52.2302, 21.0102 is about 180 m away and the new place
        // at 52.235, 21.01 is about 680 m away, so both fall inside 1000 and are listed in that
        // order.
        assertEquals(2, nearby.value.size());
        assertEquals(12, nearby.value.get(0).getId());
        assertEquals(createdId, nearby.value.get(1).getId());
    }

    @Test
    public void categoriesAndTheUsersChannelChoiceGoThroughTheBackend() throws Exception {
        PelvatixSDK sdk = device.start(new SdkDevice.Result<Void>());

        SdkDevice.Result<ArrayList<Tag>> categories = new SdkDevice.Result<>();
        sdk.getTagsByTagType("categories", categories);
        SdkDevice.Result<UAPreferenceSettings> settings = new SdkDevice.Result<>();
        sdk.getUAPreferenceSettings(settings);
        SdkDevice.Result<ChannelPreferences> chosen = new SdkDevice.Result<>();
        sdk.setChannelPreferences(new ChannelPreferences(ChannelPreferences.ChannelSelectionPreference.SELECTED_CHANNELS,
                Collections.singletonList(102L)), chosen);
        // The three calls run concurrently; the read is issued only after this wait, so it sees
        // the stored choice.
        device.await(() -> categories.code != null && settings.code != null && chosen.code != null);
        SdkDevice.Result<ChannelPreferences> read = new SdkDevice.Result<>();
        sdk.getChannelPreferences(read);
        device.await(() -> read.code != null);

        // the stand-in's two categories, of which the user keeps the second
        assertEquals(2, categories.value.size());
        assertEquals("Sport", categories.value.get(1).getName());
        assertEquals(3, settings.value.getMaxChannelCount());
        // The selected channel ids reach the backend as the JSON array [102].
        assertEquals("[102]", device.backend.calls("uam/preferSelectedChannels").get(0).data.get("tagIdes").toString());
        assertEquals(ChannelPreferences.ChannelSelectionPreference.SELECTED_CHANNELS, read.value.getSelectionPreference());
        // The chosen id 102 comes back as the category named "Sport".
        assertEquals("Sport", read.value.getSelectedChannels().iterator().next().getName());
    }

    @Test
    public void aPushMessageReachesTheAppsBroadcastHandlerAndIsConfirmed() throws Exception {
        PelvatixSDK sdk = device.start(new SdkDevice.Result<Void>());
        // the app's own GCM receivers from the manifest need the app's application class, which this test does not start
        for (org.robolectric.shadows.ShadowApplication.Wrapper registered : shadowOf(device.app).getRegisteredReceivers()) {
            // The app's own receivers are unregistered so that the broadcast reaches only the
            // SDK's receiver registered below.
            if (registered.getBroadcastReceiver().getClass().getName().startsWith("pl.privozo.")) {
                device.app.unregisterReceiver(registered.getBroadcastReceiver());
            }
        }
        final List<PelvatixPushMessage> pushes = new ArrayList<>();
        // Each push message the SDK hands to the app is collected here.
        PelvatixPushMessageBroadcastReceiver.registerWithHandler(device.app, pushes::add);
        // Registers the SDK's receiver for the message-receive action directly on the application.
        device.app.registerReceiver(new PelvatixGCMBroadcastReceiver(), new IntentFilter("com.google.android.c2dm.intent.RECEIVE"));

        // All extras are sent as strings; the SDK must parse "5" and "11" into the numeric message
        // and place ids checked below.
        device.app.sendOrderedBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("from", "YOUR_GCM_SENDER_ID").putExtra("MessageID", "5").putExtra("MessageForeignID", "M5")
                .putExtra("BitplaceID", "11").putExtra("BitplaceForeignID", "F11").putExtra("content", "Goal!"), null);
        // The wait needs both the app-side delivery and the confirmation request to the backend.
        device.await(() -> !pushes.isEmpty() && !device.backend.calls("uam/confirmPushNotification").isEmpty());

        assertEquals(5, pushes.get(0).getMessageId());
        assertEquals(11, pushes.get(0).getBitplaceId());
        assertEquals("Goal!", pushes.get(0).getContent());
        // The SDK counts one received push.
        assertEquals(1, sdk.getReceivedPushMessagesCount());
    }

    @Test
    public void anImageIsFetchedOnceAndThenServedFromTheCache() throws Exception {
        PelvatixSDK sdk = device.start(new SdkDevice.Result<Void>());

        // the picture of the stand-in's coupon in Warsaw
        SdkDevice.Result<PelvatixImage> fetched = new SdkDevice.Result<>();
        sdk.fetchImage(21, fetched);
        device.await(() -> fetched.code != null);
        SdkDevice.Result<PelvatixImage> again = new SdkDevice.Result<>();
        // No wait follows, and the value is read on the next lines, so this second answer must
        // come synchronously from the cache.
        sdk.fetchImage(21, again);

        // The cached file must hold exactly the bytes the backend serves for image 21.
        assertArrayEquals(device.backend.image(21), Files.readAllBytes(new File(fetched.value.getFilePath()).toPath()));
        assertEquals(fetched.value.getFilePath(), again.value.getFilePath());
        // A single getImage request proves the second fetch never reached the backend.
        assertEquals(1, device.backend.calls("um/getImage").size());
    }

    @Test
    public void withEventLoggingOnTheRegistrationIsKeptInTheDiagnosticsLog() throws Exception {
        // Logging must be on before start, because the registration it should capture happens
        // during start.
        assertTrue(DiagnosticsManager.enableEventLogging());
        device.start(new SdkDevice.Result<Void>());
        DiagnosticsManager diagnostics = DiagnosticsManager.instance(device.app);
        final List<LoggableEvent> log = new ArrayList<>();

        device.await(() -> {
            // The whole log is reread on every poll, so the list is cleared first to avoid
            // counting entries twice.
            log.clear();
            // Try-with-resources closes each poll's cursor, even when reading it throws.
            try (Cursor cursor = diagnostics.getEventListCursor()) {
                while (cursor.moveToNext()) {
                    log.add(diagnostics.eventFromCursor(cursor));
                }
            }
            return !log.isEmpty();
        });

        // The cast requires the first logged entry to be the registration.
        RegisterUAEvent registration = (RegisterUAEvent) log.get(0);
        // The logged token is the first session's token, "session-1".
        assertEquals("session-1", registration.getReturnedSessionAccessToken());
        assertTrue(registration.getRequestURL().endsWith("/uam/registerUa"));
    }

    /**
     * Returns null while the service or its coordinator or primary monitor does not exist yet.
     * This lets await conditions keep polling instead of throwing a NullPointerException.
     */
    private PelvatixMonitor.MonitoringState primaryMonitorState() {
        PelvatixService service = device.service();
        PelvatixMonitor primary = service == null || service.monitor == null ? null : service.monitor.primaryMonitor;
        return primary == null ? null : primary.getMonitoringState();
    }
}
