/* Stand-in for AltBeacon's BeaconConsumer (not served by any registry): what binds to the beacon
 * manager. */
package org.altbeacon.beacon;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

public interface BeaconConsumer {
    void onBeaconServiceConnect();

    Context getApplicationContext();

    boolean bindService(Intent intent, ServiceConnection connection, int mode);

    void unbindService(ServiceConnection connection);
}
