/*
 * Reports the active network as Wi-Fi, mobile or unknown, using Android's ConnectivityManager.
 */
package pl.lordator.player.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class ConnectionChecker {

    private Context context;

    public ConnectionChecker(Context context) {
        // Keeping the application context, not the passed one, avoids holding a shorter-lived
        // context such as an Activity.
        this.context = context.getApplicationContext();
    }

    public final ConnectionType getType() {
        ConnectivityManager connectivityManager = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        boolean isWiFi = isConnected(activeNetwork) && activeNetwork.getType() == ConnectivityManager.TYPE_WIFI;
        boolean isMobile = isConnected(activeNetwork) && activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE;
        // Wi-Fi is tested first. No active network, a disconnected one or any other transport,
        // such as Ethernet, gives UNKNOWN.
        return isWiFi ? ConnectionType.WIFI : isMobile ? ConnectionType.MOBILE : ConnectionType.UNKNOWN;
    }

    private static boolean isConnected(NetworkInfo activeNetwork) {
        // A null active network means there is no network at all.
        return null != activeNetwork && activeNetwork.isConnected();
    }
}
