package com.pelvatix.sdk.android;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.pelvatix.sdk.android.diagnostics.DiagnosticsManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import pl.lordator.testing.StaticFields;
import pl.privozo.pelvatix.EventBusHolder;
import pl.privozo.pelvatix.PelvatixClient;
import standin.StandInServer;
import standin.StandIns;
import standin.coupons.CouponBackend;

/**
 * Plays the device and the system for the SDK in a Robolectric test: the SDK reaches its backend's
 * stand-in at its default address through the stand-in proxy; location fixes come through the
 * platform's LocationManager; the started services, which Robolectric only records, are handed to
 * the services they name, and the app's own services are bound for real.
 */
public final class SdkDevice {

    /** Stands in for the app's result handler: keeps the last result. */
    static final class Result<T> implements PelvatixOperationCompletionHandler<T> {
        /**
         * Written on an SDK thread and polled by the test thread, hence volatile.
         */
        volatile Integer code;
        volatile T value;

        @Override
        public void onOperationComplete(int resultCode, T result) {
            // The value is set before the code, so a caller that sees a non-null code also sees
            // its value.
            value = result;
            code = resultCode;
        }
    }

    final Application app = RuntimeEnvironment.getApplication();
    public final CouponBackend backend;
    private final StandIns standIns;
    private final boolean ownStandIns;
    /** Lets Robolectric bind the app's own services, as declared in its manifest. */
    private static final String BIND_REAL_SERVICES = "robolectric.bindRealServices";
    private ServiceController<PelvatixService> sdkService;
    private int startId;
    private volatile Throwable backgroundFailure;

    /** A fresh device for the SDK's own tests, with the stand-in servers of its own. */
    SdkDevice() throws Exception {
        this(null);
    }

    /**
     * The device of an app test, on the test's stand-in servers (the app has reset the SDK's
     * singletons as it started); the user grants the location access.
     */
    public SdkDevice(StandIns standIns) throws Exception {
        ownStandIns = standIns == null;
        if (ownStandIns) {
            resetSingletons();
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        this.standIns = ownStandIns ? new StandIns() : standIns;
        backend = this.standIns.coupons;
        // Failures on SDK threads would otherwise be lost and show up only as a timeout. await
        // rethrows them.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> backgroundFailure = e);
        // Without this property, Robolectric would only record the app's service bindings instead
        // of binding them.
        System.setProperty(BIND_REAL_SERVICES, "true");
    }

    /** Starts the SDK as the app does, and waits for the outcome of the start. */
    PelvatixSDK start(Result<Void> result) throws Exception {
        PelvatixSDK sdk = PelvatixSDK.start(app, "PELVATIX_APP_ID", "PELVATIX_SECRET", "164.5.2", result);
        await(() -> result.code != null);
        return sdk;
    }

    PelvatixService service() {
        // Null until the SDK first starts its service.
        return sdkService == null ? null : sdkService.get();
    }

    /** As the system: each service that was started gets its intent. */
    void deliverStartedServices() {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (intent.getComponent() == null) {
                continue; // the app's own GCM receivers hand messages on by package: not the SDK's
            }
            String name = intent.getComponent().getClassName();
            if (name.equals(PelvatixService.class.getName())) {
                // Like a running service on a device, one instance is kept across starts, and each
                // start gets the next start id.
                if (sdkService == null) {
                    sdkService = Robolectric.buildService(PelvatixService.class).create();
                }
                sdkService.withIntent(intent).startCommand(0, ++startId);
            } else if (name.equals(PelvatixGCMIntentService.class.getName())) {
                // Each GCM intent gets a fresh service instance, always with start id 1.
                Robolectric.buildService(PelvatixGCMIntentService.class, intent).create().startCommand(0, 1);
            }
        }
    }

    /** Runs the device until the condition holds (about 10 s at most). */
    public void await(Callable<Boolean> condition) throws Exception {
        // Counted rather than timed: a test may run the SDK on its own clock.
        for (int round = 0; ; round++) {
            // Services are started first, so the work they post is run when the main looper is
            // idled.
            deliverStartedServices();
            shadowOf(Looper.getMainLooper()).idle();
            if (backgroundFailure != null) {
                throw new AssertionError("failed on an SDK thread", backgroundFailure);
            }
            if (condition.call()) {
                return;
            }
            // 1000 rounds of 10 ms sleep come to about 10 s, more with the work in each round. The
            // backend paths seen so far go into the failure message.
            if (round == 1000) {
                StringBuilder calls = new StringBuilder();
                for (StandInServer.Request request : standIns.proxy.requestsTo(CouponBackend.HOST)) {
                    calls.append(' ').append(request.path);
                }
                throw new AssertionError("timed out; backend calls:" + calls);
            }
            Thread.sleep(10);
        }
    }

    /** Runs the device until the app has bound its coupon service, as it does once the SDK has started. */
    public void awaitAppServiceBound() throws Exception {
        // The private field is read by reflection, by its name as it stands.
        Field bound = PelvatixClient.class.getDeclaredField("bound");
        bound.setAccessible(true);
        await(() -> bound.getBoolean(PelvatixClient.getInstance()));
    }

    /** Runs the device at a place until the condition holds; the fix is repeated as a GPS does. */
    void awaitAt(double latitude, double longitude, Callable<Boolean> condition) throws Exception {
        int[] round = {0};
        await(() -> {
            // The first round moves at once, then every tenth round, roughly every 100 ms.
            if (round[0]++ % 10 == 0) {
                moveTo(latitude, longitude, 0f);
            }
            return condition.call();
        });
    }

    /** A fix from the platform's location provider, which the Play services stand-in passes on. */
    public void moveTo(double latitude, double longitude, float speed) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // The fix reports an accuracy of 10 m.
        location.setAccuracy(10f);
        location.setSpeed(speed);
        // The fix carries the current time, taken anew on each repeat.
        location.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).simulateLocation(location);
    }

    /** Whether something follows the platform's location fixes. */
    boolean isFollowingLocation() {
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        return !shadowOf(manager).getLocationUpdateListeners().isEmpty();
    }

    public void close() throws IOException {
        if (ownStandIns) {
            standIns.close();
        }
        // Both are process-wide, so they are cleared to keep them from leaking into later tests.
        System.clearProperty(BIND_REAL_SERVICES);
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    /**
     * The SDK's and the app's coupon client's process-wide singletons outlive a test's application
     * (and hold it weakly); each test that starts the SDK, itself or through the app, starts afresh.
     */
    public static void resetSingletons() throws Exception {
        // Each field name must match the class's own static field, or the reset fails.
        StaticFields.set(SharedPreferencesStore.class, "instance", null);
        StaticFields.set(PelvatixDatabaseOpenHelper.class, "sInstance", null);
        StaticFields.set(DiagnosticsManager.class, "instance", null);
        StaticFields.set(DiagnosticsManager.class, "eventLoggingRequested", false);
        StaticFields.set(Class.forName("com.pelvatix.sdk.android.diagnostics.DiagnosticsDatabase"), "instance", null);
        StaticFields.set(BackendHandler.class, "instance", null);
        StaticFields.set(PelvatixClient.class, "instance", null);
        StaticFields.set(EventBusHolder.class, "EventBus", null);
    }
}
