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

import java.util.concurrent.Callable;

import pl.lordator.testing.StaticFields;

/**
 * Plays the device and the system for the SDK in a Robolectric test: the backend stand-in on
 * 127.0.0.1 (reached through the SDK's base-URL setting), location fixes through the platform's
 * LocationManager, and the started services, which Robolectric only records, handed to the
 * services they name.
 */
public final class SdkDevice {

    /** Stands in for the app's result handler: keeps the last result. */
    static final class Result<T> implements PelvatixOperationCompletionHandler<T> {
        volatile Integer code;
        volatile T value;

        @Override
        public void onOperationComplete(int resultCode, T result) {
            value = result;
            code = resultCode;
        }
    }

    final Application app = RuntimeEnvironment.getApplication();
    public final BackendStandIn backend;
    private ServiceController<PelvatixService> sdkService;
    private int startId;
    private volatile Throwable backgroundFailure;

    public SdkDevice() throws Exception {
        resetSingletons();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> backgroundFailure = e);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        backend = new BackendStandIn();
        BaseAPIURLSetInterface.setAlternativeBaseAPIURL(app, backend.baseUrl());
    }

    /** Starts the SDK as the app does, and waits for the outcome of the start. */
    PelvatixSDK start(Result<Void> result) throws Exception {
        PelvatixSDK sdk = PelvatixSDK.start(app, "PELVATIX_APP_ID", "PELVATIX_SECRET", "164.5.2", result);
        await(() -> result.code != null);
        return sdk;
    }

    PelvatixService service() {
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
                if (sdkService == null) {
                    sdkService = Robolectric.buildService(PelvatixService.class).create();
                }
                sdkService.withIntent(intent).startCommand(0, ++startId);
            } else if (name.equals(PelvatixGCMIntentService.class.getName())) {
                Robolectric.buildService(PelvatixGCMIntentService.class, intent).create().startCommand(0, 1);
            }
        }
    }

    /** Runs the device until the condition holds (about 10 s at most). */
    public void await(Callable<Boolean> condition) throws Exception {
        // Counted rather than timed: a test may run the SDK on its own clock.
        for (int round = 0; ; round++) {
            deliverStartedServices();
            shadowOf(Looper.getMainLooper()).idle();
            if (backgroundFailure != null) {
                throw new AssertionError("failed on an SDK thread", backgroundFailure);
            }
            if (condition.call()) {
                return;
            }
            if (round == 1000) {
                StringBuilder calls = new StringBuilder();
                for (BackendStandIn.Call call : backend.calls) {
                    calls.append(' ').append(call.path);
                }
                throw new AssertionError("timed out; backend calls:" + calls);
            }
            Thread.sleep(10);
        }
    }

    /** Runs the device at a place until the condition holds; the fix is repeated as a GPS does. */
    void awaitAt(double latitude, double longitude, Callable<Boolean> condition) throws Exception {
        int[] round = {0};
        await(() -> {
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
        location.setAccuracy(10f);
        location.setSpeed(speed);
        location.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).simulateLocation(location);
    }

    /** Whether something follows the platform's location fixes. */
    boolean isFollowingLocation() {
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        return !shadowOf(manager).getLocationUpdateListeners().isEmpty();
    }

    public void close() {
        backend.stop();
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    /**
     * The SDK's process-wide singletons outlive a test's application (and hold it weakly); each
     * test that starts the SDK, itself or through the app, starts afresh.
     */
    public static void resetSingletons() throws Exception {
        StaticFields.set(SharedPreferencesStore.class, "instance", null);
        StaticFields.set(PelvatixDatabaseOpenHelper.class, "sInstance", null);
        StaticFields.set(DiagnosticsManager.class, "instance", null);
        StaticFields.set(DiagnosticsManager.class, "eventLoggingRequested", false);
        StaticFields.set(Class.forName("com.pelvatix.sdk.android.diagnostics.DiagnosticsDatabase"), "instance", null);
        StaticFields.set(BackendHandler.class, "instance", null);
    }
}
