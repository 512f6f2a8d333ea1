/*
 * Reports connectivity through the system ConnectivityManager, which is fetched once at
 * construction.
 */
package pl.lordator.android.privacy.internal.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Network {
    private ConnectivityManager cm;

    public Network(final Context context) {
        cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public boolean isOnline() {
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // No active network yields null, which counts as offline; a network that is still
        // connecting counts as online.
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }
}
