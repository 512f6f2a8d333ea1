/*
 * A location source tied to the lifecycle: init it with a Context, then resume or pause updates
 * for one callback.
 */
package pl.privozo.sport.location;

import android.content.Context;

public interface LocationProvider {
	public void init(Context context);
	public void onPause();
	public void onResume();
	public void setOnLocationUpdateListener(LocationCallback listener);
	public boolean isLocalisationEnabled();
}
