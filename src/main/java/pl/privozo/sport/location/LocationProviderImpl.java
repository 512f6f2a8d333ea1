/*
 * Requests GPS and network updates while resumed and routes them through a
 * LocationListenerAdapter, which reads this object's listener and lastUpdateTime. init must come
 * before onResume and isLocalisationEnabled, because both use the context without a null check.
 */
package pl.privozo.sport.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

public final class LocationProviderImpl implements LocationProvider {

  static final long LOCATION_MIN_TIME = 1000 * 60; // in milliseconds

  private String currentProvider;
  private Context context;
  LocationCallback listener;

  long lastUpdateTime;

  /**
   * Created with this instance so the adapter can read listener and lastUpdateTime. The same
   * object is registered for both providers and later removed, which lets one removeUpdates call
   * cancel both requests.
   */
  private LocationListener locationListener = new LocationListenerAdapter(this);

  @Override
  public void onResume() {
    LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    if (locationManager != null) {
      currentProvider = LocationManager.NETWORK_PROVIDER;
      Location location = locationManager.getLastKnownLocation(currentProvider );
      // A last known network location is reported at once; updates follow either way.
      if(location != null){
        if(listener != null) {
          listener.onLocationChanged(location);
        }
      }
      // Both requests use LOCATION_MIN_TIME as the minimum interval and zero as the minimum
      // distance. The platform throws SecurityException if location permission is missing.
      locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, LOCATION_MIN_TIME, 0, locationListener);
      locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, LOCATION_MIN_TIME, 0, locationListener);
    }
  }

  @Override
  public void onPause() {
    if (context != null) {
      LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
      locationManager.removeUpdates(locationListener);
    }
  }

  @Override
  public void init(Context context) {
    this.context = context;
  }

  @Override
  public void setOnLocationUpdateListener(LocationCallback listener) {
    // Passing null silences all callbacks, because the adapter checks for null before each one.
    this.listener = listener;
  }

  @Override
	public boolean isLocalisationEnabled() {
		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return false;
        }
        return locationManager.isProviderEnabled("gps") || locationManager.isProviderEnabled("network");
	}
}
