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
import org.json.JSONArray;
import org.json.JSONObject;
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

/**
 * One test a job of the Pelvatix SDK, through the SDK as the app calls it, against the backend
 * stand-in and the Play services stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PelvatixSdkJobsTest {

    private SdkDevice device;

    @Before
    public void setUp() throws Exception {
        device = new SdkDevice();
    }

    @After
    public void tearDown() {
        device.close();
    }

    @Test
    public void startRegistersWithTheBackendAndEstablishesASession() throws Exception {
        SdkDevice.Result<Void> started = new SdkDevice.Result<>();
        PelvatixSDK sdk = device.start(started);

        assertEquals(PelvatixSDK.ResultCode.RESULT_SUCCESS.code(), (int) started.code);
        assertEquals(PelvatixSDK.SessionState.ESTABLISHED, sdk.getSessionState());
        BackendStandIn.Call registration = device.backend.calls("uam/registerUa").get(0);
        JSONObject data = registration.data;
        assertEquals("PELVATIX_APP_ID", data.getString("customerID"));
        assertEquals("PELVATIX_SECRET", data.getString("customerSecret"));
        assertEquals(AdvertisingIdClient.getAdvertisingIdInfo(device.app).getId(), data.getString("sharedDeviceIdentifier"));
        assertTrue(data.getString("deviceToken").length() > 0);
        assertEquals("164.5.2", registration.headers.get("x-bp-release"));
        assertTrue(registration.headers.get("user-agent").startsWith("Pelvatix Android SDK (16072515)"));
        assertEquals("app-token", sdk.getApplicationToken());
    }

    @Test
    public void theServiceStopsItselfOnceItHasBeenIdleForFiveSeconds() throws Exception {
        device.start(new SdkDevice.Result<Void>());

        device.await(() -> {
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
            return shadowOf(device.service()).isStoppedBySelf();
        });
    }

    @Test
    public void anExpiredSessionIsRenewedByRegisteringAgainAndTheCallRetried() throws Exception {
        PelvatixSDK sdk = device.start(new SdkDevice.Result<Void>());
        device.backend.addMessage(1, "Hello", 11);
        device.backend.sessions.clear();

        SdkDevice.Result<InboxMessageCount> count = new SdkDevice.Result<>();
        sdk.getInboxMessageCount(count);
        device.await(() -> count.code != null);

        assertEquals(PelvatixSDK.ResultCode.RESULT_SUCCESS.code(), (int) count.code);
        assertEquals(1, count.value.getUnreadMessageCount());
        assertEquals(2, device.backend.calls("uam/registerUa").size());
        List<BackendStandIn.Call> countCalls = device.backend.calls("mes/getInboxMessageCount");
        assertEquals(2, countCalls.size());
        assertEquals("session-2", countCalls.get(1).data.getString("sessionAccessToken"));
    }

    @Test
    public void monitoringFetchesTheRegionAroundTheDeviceAndReportsEnteringABitplace() throws Exception {
        PelvatixSDK sdk = device.start(new SdkDevice.Result<Void>());
        sdk.setMonitoringPreferences(new MonitoringPreferences.Builder()
                .setGeoPelvatixMonitoringMethod(1).setMockLocationsPolicy(0).setMonitoringMode(1).build());
        device.backend.addPlace(11, "Stadium", 52.2297, 21.0122, 100);
        device.backend.addPlace(12, "Far away", 50.0614, 19.9366, 100);
        final List<BitplaceEvent> broadcast = new ArrayList<>();
        BitplaceEventsBroadcastReceiver.registerWithHandler(device.app, broadcast::add);

        sdk.startMonitoringPelvatix();
        device.awaitAt(52.2299, 21.0124, () -> !device.backend.calls("tm/bitplaceEvent").isEmpty() && !broadcast.isEmpty());

        assertTrue(sdk.isPelvatixMonitoringActive());
        JSONObject region = device.backend.calls("tm/updateRegion").get(0).data;
        assertEquals("GEOFENCE", region.getString("type"));
        assertEquals(52.2299, region.getDouble("latitude"), 1e-9);
        JSONObject event = device.backend.calls("tm/bitplaceEvent").get(0).data;
        assertEquals("BitplaceIN", event.getString("eventType"));
        assertEquals("11", event.getString("id"));
        assertEquals(11, broadcast.get(0).getBitplaceId());

        sdk.stopMonitoringPelvatix();
        device.await(() -> !sdk.isPelvatixMonitoringActive());
    }

    @Test
    public void geofencesOfTheRegionReportEnteringAndLeavingABitplace() throws Exception {
        PelvatixSDK sdk = device.start(new SdkDevice.Result<Void>());
        sdk.setMonitoringPreferences(new MonitoringPreferences.Builder()
                .setGeoPelvatixMonitoringMethod(2).setMonitoringMode(1).build());
        device.backend.addPlace(11, "Stadium", 52.2297, 21.0122, 100);

        sdk.startMonitoringPelvatix();
        device.awaitAt(52.2299, 21.0124, () -> device.backend.calls("tm/bitplaceEvent").size() == 1);
        device.awaitAt(52.2400, 21.0300, () -> device.backend.calls("tm/bitplaceEvent").size() == 2);

        List<BackendStandIn.Call> events = device.backend.calls("tm/bitplaceEvent");
        assertEquals("BitplaceIN", events.get(0).data.getString("eventType"));
        assertEquals("BitplaceOUT", events.get(1).data.getString("eventType"));
        assertEquals("11", events.get(1).data.getString("id"));
    }

    @Test
    public void aSightedBeaconOfTheCustomerIsReportedAsEnteringItsBitplace() throws Exception {
        shadowOf(device.app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        PelvatixSDK sdk = device.start(new SdkDevice.Result<Void>());
        sdk.setMonitoringPreferences(new MonitoringPreferences.Builder()
                .setMonitoringMode(MonitoringPreferences.MONITORING_MODE_BEACON_PELVATIX).build());
        String uuid = "e2c56db5-dffb-48d2-b060-d0f5a71096e0";
        device.backend.addPlace(21, "Gate B", 52.2297, 21.0122, 5).put("uuid", uuid).put("major", 1).put("minor", 2);
        final List<BitplaceEvent> broadcast = new ArrayList<>();
        BitplaceEventsBroadcastReceiver.registerWithHandler(device.app, broadcast::add);
        BeaconManager beacons = BeaconManager.getInstanceForApplication(device.app);
        List<Beacon> seen = Collections.singletonList(
                new Beacon(Identifier.parse(uuid), Identifier.fromInt(1), Identifier.fromInt(2)));

        sdk.startMonitoringPelvatix();
        device.await(() -> {
            beacons.onScanCycle(seen);
            return !broadcast.isEmpty();
        });

        // The beacon event reports the entry to the backend and answers with the beacon's bitplace.
        JSONObject beaconEvent = device.backend.calls("tm/beaconEvent").get(0).data;
        assertEquals(uuid, beaconEvent.getString("uuid"));
        assertEquals("BitplaceIN", beaconEvent.getString("eventType"));
        assertEquals(BitplaceEvent.EventType.BitplaceIN, broadcast.get(0).getEventType());
        assertEquals(21, broadcast.get(0).getBitplaceId());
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
            ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
            device.moveTo(52.2297, 21.0122, 0f);
            return primaryMonitorState() == PelvatixMonitor.MonitoringState.PAUSED;
        });
        device.await(() -> {
            ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
            device.moveTo(52.2397, 21.0122, 15f);
            return primaryMonitorState() == PelvatixMonitor.MonitoringState.STARTED;
        });
    }

    @Test
    public void inboxMessagesAreListedReadOneByOneAndMarkedRead() throws Exception {
        PelvatixSDK sdk = device.start(new SdkDevice.Result<Void>());
        device.backend.addMessage(1, "Goal!", 11);
        device.backend.addMessage(2, "Half time", 12);
        device.moveTo(52.2297, 21.0122, 0f);

        SdkDevice.Result<ArrayList<PelvatixMessage>> inbox = new SdkDevice.Result<>();
        sdk.getInboxMessages(0, 10, MessageSortType.DISTANCE, inbox);
        SdkDevice.Result<PelvatixMessage> one = new SdkDevice.Result<>();
        sdk.getMessageById(2, one);
        SdkDevice.Result<Long> marked = new SdkDevice.Result<>();
        sdk.setInboxMessageStatus(1, PelvatixMessage.MessageStatus.Read, marked);
        device.await(() -> inbox.code != null && one.code != null && marked.code != null);

        assertEquals(2, inbox.value.size());
        assertEquals("Goal!", inbox.value.get(0).getTitle());
        JSONObject query = device.backend.calls("mes/getInbox").get(0).data;
        assertEquals("DISTANCE", query.getString("sortType"));
        assertEquals("52.2297", query.getString("latitude"));
        assertEquals("Half time", one.value.getTitle());
        assertEquals(Long.valueOf(1), marked.value);
        JSONObject status = device.backend.calls("mes/setInboxStatus").get(0).data;
        assertEquals("1", status.getString("messageId"));
        assertEquals("read", status.getString("status"));
    }

    @Test
    public void bitplacesAreCreatedReadUpdatedAndFoundWithinARegion() throws Exception {
        PelvatixSDK sdk = device.start(new SdkDevice.Result<Void>());
        device.backend.addPlace(11, "Stadium", 52.2297, 21.0122, 100)
                .put("tags", new JSONArray().put(new JSONObject().put("id", 1).put("name", "Football").put("typeId", 7)));
        device.backend.addPlace(12, "Far away", 50.0614, 19.9366, 100);

        SdkDevice.Result<Bitplace> created = new SdkDevice.Result<>();
        sdk.createBitplace(new Bitplace().setName("Fan zone").setLatitude(52.23).setLongitude(21.01).setRadius(50), created);
        SdkDevice.Result<Bitplace> fetched = new SdkDevice.Result<>();
        sdk.fetchBitplace(11, fetched);
        SdkDevice.Result<TagsByPelvatix> tags = new SdkDevice.Result<>();
        sdk.getTagsByPelvatix(new long[] {11}, tags);
        SdkDevice.Result<ArrayList<Bitplace>> nearby = new SdkDevice.Result<>();
        device.await(() -> created.code != null && fetched.code != null && tags.code != null);
        sdk.getPelvatixInRegion(21.0120, 52.2290, 1000, null, nearby);
        device.await(() -> nearby.code != null);
        SdkDevice.Result<Bitplace> updated = new SdkDevice.Result<>();
        sdk.updateBitplace(created.value.setName("Fan zone north"), updated);
        device.await(() -> updated.code != null);

        long createdId = created.value.getId();
        assertEquals("Fan zone north", device.backend.places.get(createdId).getString("bitplaceName"));
        assertEquals("Stadium", fetched.value.getName());
        assertEquals("Football", tags.value.getTagsForBitplaceId(11).get(0).getName());
        assertEquals(2, nearby.value.size());
        assertEquals(11, nearby.value.get(0).getId());
        assertEquals(createdId, nearby.value.get(1).getId());
    }

    @Test
    public void categoriesAndTheUsersChannelChoiceGoThroughTheBackend() throws Exception {
        PelvatixSDK sdk = device.start(new SdkDevice.Result<Void>());
        device.backend.tags.add(new JSONObject().put("id", 1).put("name", "Football").put("typeId", 7));
        device.backend.tags.add(new JSONObject().put("id", 2).put("name", "Volleyball").put("typeId", 7));

        SdkDevice.Result<ArrayList<Tag>> categories = new SdkDevice.Result<>();
        sdk.getTagsByTagType("categories", categories);
        SdkDevice.Result<UAPreferenceSettings> settings = new SdkDevice.Result<>();
        sdk.getUAPreferenceSettings(settings);
        SdkDevice.Result<ChannelPreferences> chosen = new SdkDevice.Result<>();
        sdk.setChannelPreferences(new ChannelPreferences(ChannelPreferences.ChannelSelectionPreference.SELECTED_CHANNELS,
                Collections.singletonList(2L)), chosen);
        device.await(() -> categories.code != null && settings.code != null && chosen.code != null);
        SdkDevice.Result<ChannelPreferences> read = new SdkDevice.Result<>();
        sdk.getChannelPreferences(read);
        device.await(() -> read.code != null);

        assertEquals(2, categories.value.size());
        assertEquals("Volleyball", categories.value.get(1).getName());
        assertEquals(3, settings.value.getMaxChannelCount());
        assertEquals("[2]", device.backend.calls("uam/preferSelectedChannels").get(0).data.getJSONArray("tagIdes").toString());
        assertEquals(ChannelPreferences.ChannelSelectionPreference.SELECTED_CHANNELS, read.value.getSelectionPreference());
    }

    @Test
    public void aPushMessageReachesTheAppsBroadcastHandlerAndIsConfirmed() throws Exception {
        PelvatixSDK sdk = device.start(new SdkDevice.Result<Void>());
        // the app's own GCM receivers from the manifest need the app's application class, which this test does not start
        for (org.robolectric.shadows.ShadowApplication.Wrapper registered : shadowOf(device.app).getRegisteredReceivers()) {
            if (registered.getBroadcastReceiver().getClass().getName().startsWith("pl.privozo.")) {
                device.app.unregisterReceiver(registered.getBroadcastReceiver());
            }
        }
        final List<PelvatixPushMessage> pushes = new ArrayList<>();
        PelvatixPushMessageBroadcastReceiver.registerWithHandler(device.app, pushes::add);
        device.app.registerReceiver(new PelvatixGCMBroadcastReceiver(), new IntentFilter("com.google.android.c2dm.intent.RECEIVE"));

        device.app.sendOrderedBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("from", "YOUR_GCM_SENDER_ID").putExtra("MessageID", "5").putExtra("MessageForeignID", "M5")
                .putExtra("BitplaceID", "11").putExtra("BitplaceForeignID", "F11").putExtra("content", "Goal!"), null);
        device.await(() -> !pushes.isEmpty() && !device.backend.calls("uam/confirmPushNotification").isEmpty());

        assertEquals(5, pushes.get(0).getMessageId());
        assertEquals(11, pushes.get(0).getBitplaceId());
        assertEquals("Goal!", pushes.get(0).getContent());
        assertEquals(1, sdk.getReceivedPushMessagesCount());
    }

    @Test
    public void anImageIsFetchedOnceAndThenServedFromTheCache() throws Exception {
        PelvatixSDK sdk = device.start(new SdkDevice.Result<Void>());
        byte[] logo = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        device.backend.images.put(9L, logo);

        SdkDevice.Result<PelvatixImage> fetched = new SdkDevice.Result<>();
        sdk.fetchImage(9, fetched);
        device.await(() -> fetched.code != null);
        SdkDevice.Result<PelvatixImage> again = new SdkDevice.Result<>();
        sdk.fetchImage(9, again);

        assertArrayEquals(logo, Files.readAllBytes(new File(fetched.value.getFilePath()).toPath()));
        assertEquals(fetched.value.getFilePath(), again.value.getFilePath());
        assertEquals(1, device.backend.calls("um/getImage").size());
    }

    @Test
    public void withEventLoggingOnTheRegistrationIsKeptInTheDiagnosticsLog() throws Exception {
        assertTrue(DiagnosticsManager.enableEventLogging());
        device.start(new SdkDevice.Result<Void>());
        DiagnosticsManager diagnostics = DiagnosticsManager.instance(device.app);
        final List<LoggableEvent> log = new ArrayList<>();

        device.await(() -> {
            log.clear();
            try (Cursor cursor = diagnostics.getEventListCursor()) {
                while (cursor.moveToNext()) {
                    log.add(diagnostics.eventFromCursor(cursor));
                }
            }
            return !log.isEmpty();
        });

        RegisterUAEvent registration = (RegisterUAEvent) log.get(0);
        assertEquals("session-1", registration.getReturnedSessionAccessToken());
        assertTrue(registration.getRequestURL().endsWith("/uam/registerUa"));
    }

    private PelvatixMonitor.MonitoringState primaryMonitorState() {
        PelvatixService service = device.service();
        PelvatixMonitor primary = service == null || service.monitor == null ? null : service.monitor.primaryMonitor;
        return primary == null ? null : primary.getMonitoringState();
    }
}
