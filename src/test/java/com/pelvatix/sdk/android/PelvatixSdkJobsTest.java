package com.pelvatix.sdk.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;

import com.pelvatix.sdk.android.broadcast.BitplaceEventsBroadcastReceiver;
import com.pelvatix.sdk.android.datatypes.BitplaceEvent;
import com.pelvatix.sdk.android.datatypes.InboxMessageCount;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.Identifier;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One test a job of the Pelvatix SDK, through the SDK as the app calls it, against the backend
 * stand-in and the Play services stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, shadows = ShadowAdvertisingIdClient.class)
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
        assertEquals(ShadowAdvertisingIdClient.ID, data.getString("sharedDeviceIdentifier"));
        assertTrue(data.getString("deviceToken").length() > 0);
        assertEquals("164.5.2", registration.headers.get("x-bp-release"));
        assertTrue(registration.headers.get("user-agent").startsWith("Pelvatix Android SDK (16072515)"));
        assertEquals("app-token", sdk.getApplicationToken());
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
        device.await(device::isFollowingLocation);
        device.moveTo(52.2299, 21.0124, 0f);
        device.await(() -> !device.backend.calls("tm/bitplaceEvent").isEmpty() && !broadcast.isEmpty());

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
        device.await(device::isFollowingLocation);
        device.moveTo(52.2299, 21.0124, 0f);
        device.await(() -> device.backend.calls("tm/bitplaceEvent").size() == 1);
        device.moveTo(52.2400, 21.0300, 0f);
        device.await(() -> device.backend.calls("tm/bitplaceEvent").size() == 2);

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
        device.await(device::isFollowingLocation);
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

    private PelvatixMonitor.MonitoringState primaryMonitorState() {
        return device.service().monitor.primaryMonitor.getMonitoringState();
    }
}
