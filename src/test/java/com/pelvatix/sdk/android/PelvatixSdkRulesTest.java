/*
 * Checks the rules that the SDK's jobs rest on. Some tests build SDK classes directly: a
 * TrackingRegion, a TrackingRegionManager with a lambda in place of its fetcher, and the database
 * helper. The rest start the SDK on a fresh SdkDevice and alter its backend, through the failing
 * flag or registrationAppToken, or swap Play services through a Robolectric shadow to follow the
 * error paths. The device field is recreated in setUp and closed in tearDown.
 */
package com.pelvatix.sdk.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.pelvatix.sdk.android.datatypes.Bitplace;
import com.pelvatix.sdk.android.datatypes.BitplaceType;
import com.pelvatix.sdk.android.datatypes.CacheTrackingRegion;
import com.pelvatix.sdk.android.datatypes.Tag;
import com.pelvatix.sdk.android.datatypes.TrackingRegion;
import com.pelvatix.sdk.android.datatypes.UpdateRegionBitplace;
import com.pelvatix.sdk.android.diagnostics.DiagnosticsManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import standin.coupons.CouponBackend;

/**
 * The rules and error paths that the Pelvatix SDK's jobs rest on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PelvatixSdkRulesTest {

    /**
     * Recreated for every test, so backend switches such as failing never outlive the test that
     * sets them.
     */
    private SdkDevice device;

    @Before
    public void setUp() throws Exception {
        device = new SdkDevice();
    }

    @After
    public void tearDown() throws Exception {
        device.close();
    }

    @Test
    public void trimmingKeepsTheRegionUpToAndIncludingTheLastBitplaceThatFits() {
        List<UpdateRegionBitplace> geo = new ArrayList<>();
        for (int i = 1; i <= 4; i++) {
            // Builds four places, ids 1 to 4, at 0.001° steps north of 52.0, 21.0: 52.001, 52.002,
            // 52.003 and 52.004.
            geo.add(new UpdateRegionBitplace(new Bitplace().setId(i).setLatitude(52.0 + i * 0.001).setLongitude(21.0)));
        }
        TrackingRegion region = new TrackingRegion(geo, Collections.<UpdateRegionBitplace>emptyList(), 52.0, 21.0, 800);

        // Trimming to id 3 keeps ids 1, 2 and 3 in order.
        TrackingRegion trimmed = region.subRegionTrimmedToGeoBitplace(new Bitplace().setId(3));

        assertEquals(3, trimmed.getGeoPelvatix().size());
        assertEquals(3, trimmed.getGeoPelvatix().get(2).getBitplaceId());
        // The new radius is the distance from the centre to place 3: 0.003° of latitude times
        // about 111.2 km per degree is roughly 333.6 m.
        assertEquals(333.6, trimmed.getRadius(), 1.0);
        // An id that is not in the region returns the very same instance, untrimmed.
        assertSame(region, region.subRegionTrimmedToGeoBitplace(new Bitplace().setId(9)));
    }

    @Test
    public void newBitplaceTypesDuringAFetchFetchAgainAndTheOlderAnswerIsDropped() {
        List<Integer> askedTypes = new ArrayList<>();
        List<PelvatixMonitor.TrackingRegionFetcher.TrackingRegionFetchResultReceiver> answers = new ArrayList<>();
        // The fetcher only records the types asked for and the receiver, so the test decides when
        // and in what order each fetch is answered.
        TrackingRegionManager manager = new TrackingRegionManager((location, radius, types, receiver) -> {
            askedTypes.add(types);
            answers.add(receiver);
        }, DiagnosticsManager.instance(device.app));
        List<UpdateRegionBitplace> none = Collections.emptyList();

        // Setting a location starts a fetch for ALL_TYPES; changing the types while that fetch is
        // open starts a second fetch for GEO_BITPLACE.
        manager.setCurrentLocation(new android.location.Location("test"));
        manager.setBitplaceTypes(BitplaceType.GEO_BITPLACE);
        // The newer fetch is answered first. The older answer, centred at 50.0, arrives afterwards
        // and must be dropped, so the region stays at 52.0.
        answers.get(1).onTrackingRegionFetched(new TrackingRegion(none, none, 52.0, 21.0, 800));
        answers.get(0).onTrackingRegionFetched(new TrackingRegion(none, none, 50.0, 19.0, 800));

        assertEquals(Arrays.asList(BitplaceType.ALL_TYPES, BitplaceType.GEO_BITPLACE), askedTypes);
        assertEquals(52.0, manager.getCurrentTrackingRegion().getLatitude(), 1e-9);
    }

    @Test
    public void ofTwoCachedRegionsOfTheSameSizeTheOneNearerTheDeviceIsUsed() {
        PelvatixDatabaseOpenHelper database = PelvatixDatabaseOpenHelper.instance(device.app);
        List<UpdateRegionBitplace> none = Collections.emptyList();
        // Both cached regions have radius 1000 and lie 0.005° of latitude apart.
        database.saveTrackingRegion(new CacheTrackingRegion(none, none, 52.2300, 21.0100, 1000, 0), 1);
        database.saveTrackingRegion(new CacheTrackingRegion(none, none, 52.2250, 21.0100, 1000, 0), 1);

        // The lookup point is about 445 m from the region at 52.2300 and about 111 m from the one
        // at 52.2250, so the nearer one is expected.
        CacheTrackingRegion found = database.findTrackingRegion(52.2260, 21.0100, 1);

        assertEquals(52.2250, found.getLatitude(), 1e-9);
    }

    /** A device without Play services: it has no advertising id. */
    @Implements(AdvertisingIdClient.class)
    public static class ShadowNoPlayServices {
        @Implementation
        public static AdvertisingIdClient.Info getAdvertisingIdInfo(Context context) throws GooglePlayServicesNotAvailableException {
            // Every call throws, so the SDK never obtains an advertising id.
            throw new GooglePlayServicesNotAvailableException(1);
        }
    }

    @Test
    @Config(shadows = ShadowNoPlayServices.class)
    public void withoutAnAdvertisingIdTheRegistrationFailsAndNoSessionIsEstablished() throws Exception {
        SdkDevice.Result<Void> started = new SdkDevice.Result<>();
        PelvatixSDK sdk = device.start(started);

        // The failure is reported through start's callback, and no request to registerUa is made
        // at all.
        assertEquals(PelvatixSDK.ResultCode.RESULT_FAILURE.code(), (int) started.code);
        assertEquals(PelvatixSDK.SessionState.NOT_ESTABLISHED, sdk.getSessionState());
        assertEquals(0, device.backend.calls("uam/registerUa").size());
    }

    @Test
    public void categoriesAskedOfAnUnreachableBackendReportFailure() throws Exception {
        PelvatixSDK sdk = device.start(new SdkDevice.Result<Void>());
        // The switch is set after start, so registration succeeded and only the calls that follow
        // fail.
        device.backend.failing = true;

        SdkDevice.Result<ArrayList<Tag>> categories = new SdkDevice.Result<>();
        sdk.getTagsByTagType("categories", categories);
        device.await(() -> categories.code != null);

        assertEquals(PelvatixSDK.ResultCode.RESULT_FAILURE.code(), (int) categories.code);
    }

    @Test
    public void eventsThatCannotBeSentAreKeptAndSentInOrderOnceTheBackendAnswers() throws Exception {
        PelvatixSDK sdk = device.start(new SdkDevice.Result<Void>());
        sdk.setMonitoringPreferences(new MonitoringPreferences.Builder()
                .setGeoPelvatixMonitoringMethod(1).setMonitoringMode(1).build());
        // Monitoring starts before any fix, so each awaitAt below goes through the monitoring
        // path.
        sdk.startMonitoringPelvatix();
        // near the stand-in's shop (12, at 52.2301, 21.0101), into it while the backend is down, and out
        device.awaitAt(52.2301, 21.0131, () -> !device.backend.calls("tm/updateRegion").isEmpty());

        // From here the backend fails every call; the wait below shows that a failed attempt is
        // still recorded.
        device.backend.failing = true;
        device.awaitAt(52.2302, 21.0102, () -> !device.backend.calls("tm/bitplaceEvent").isEmpty());
        // Once the backend answers again, the held entry is sent before the exit that follows it.
        device.backend.failing = false;
        // Three reports in all: the failed entry, the resent entry and the exit, reached about 270
        // m east of the shop.
        device.awaitAt(52.2301, 21.0141, () -> device.backend.calls("tm/bitplaceEvent").size() == 3);

        List<CouponBackend.Call> events = device.backend.calls("tm/bitplaceEvent");
        assertEquals("BitplaceIN", events.get(1).data.get("eventType").getAsString());
        // The resent entry carries the same data as the failed attempt, not fresh values.
        assertEquals(events.get(0).data.toString(), events.get(1).data.toString());
        assertEquals("BitplaceOUT", events.get(2).data.get("eventType").getAsString());
    }

    @Test
    public void aRestartWithoutAnApplicationTokenFetchesIt() throws Exception {
        // The registration answer carries an empty application token.
        device.backend.registrationAppToken = "";
        device.start(new SdkDevice.Result<Void>());

        SdkDevice.Result<Void> restarted = new SdkDevice.Result<>();
        // Starting again must not register a second time; it obtains the token with one
        // getPelvatixApplicationToken request instead.
        PelvatixSDK sdk = device.start(restarted);

        assertEquals(PelvatixSDK.ResultCode.RESULT_SUCCESS.code(), (int) restarted.code);
        assertEquals("app-token", sdk.getApplicationToken());
        assertEquals(1, device.backend.calls("uam/registerUa").size());
        assertEquals(1, device.backend.calls("uam/getPelvatixApplicationToken").size());
    }
}
