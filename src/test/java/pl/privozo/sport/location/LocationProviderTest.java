/*
 * Feeds LocationProviderImpl simulated fixes through Robolectric's shadow LocationManager, with
 * both providers on and no last fix set, and records each fix the callback gets as its provider
 * and latitude. The order matters: a network fix is taken, then a GPS fix is taken, a network fix
 * right after it is dropped, and after onPause a GPS fix is not delivered.
 */
package pl.privozo.sport.location;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The coupon screens' location: fixes from both providers on a device that has none yet, a GPS fix
 * keeping network fixes out for a minute, nothing after the screen pauses.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationProviderTest {

    @Test
    public void fixesArriveWithoutALastOneAndGpsKeepsNetworkFixesOut() {
        Application app = RuntimeEnvironment.getApplication();
        // Permissions are granted before the provider starts listening, as location updates need
        // them.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        final List<String> fixes = new ArrayList<>();
        LocationProviderImpl provider = new LocationProviderImpl();
        provider.init(app);
        provider.setOnLocationUpdateListener(new LocationCallback() {
            @Override
            public void onLocationChanged(Location location) {
                fixes.add(location.getProvider() + " " + location.getLatitude());
            }

            @Override
            public void onLocationProviderChanged(boolean enabled) {
            }
        });

        provider.onResume();
        shadowOf(manager).simulateLocation(fix(LocationManager.NETWORK_PROVIDER, 52.1));
        shadowOf(manager).simulateLocation(fix(LocationManager.GPS_PROVIDER, 52.2));
        // This network fix comes within the minute after the GPS fix and must not reach the
        // callback.
        shadowOf(manager).simulateLocation(fix(LocationManager.NETWORK_PROVIDER, 52.3));
        provider.onPause();
        shadowOf(manager).simulateLocation(fix(LocationManager.GPS_PROVIDER, 52.4));
        // Runs anything posted to the main looper, so any late delivery would show in the list
        // before the check.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[network 52.1, gps 52.2]", fixes.toString());
    }

    private static Location fix(String provider, double latitude) {
        Location location = new Location(provider);
        location.setLatitude(latitude);
        location.setLongitude(21.0);
        // Every fix is stamped with the current time, so all of them fall well inside the
        // one-minute window.
        location.setTime(System.currentTimeMillis());
        return location;
    }
}
