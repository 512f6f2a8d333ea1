/*
 * Connects Android's binding callbacks to PelvatixClient. On connect it takes the service API from
 * the in-process ServiceBinder, marks the client bound and notifies any registered delegate. On
 * disconnect it only clears the bound flag and leaves the service reference in place.
 */
package pl.privozo.pelvatix;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class ClientServiceConnection implements ServiceConnection {

    final PelvatixClient client;

    ClientServiceConnection(PelvatixClient client) {
        this.client = client;
    }

    public final void onServiceConnected(ComponentName className, IBinder service) {
        ServiceBinder binder = (ServiceBinder) service;
        client.service = binder.getService();
        client.bound = true;
        if (client.delegate != null) {
            client.delegate.success(client.service);
        }

    }

    public final void onServiceDisconnected(ComponentName arg0) {
        this.client.bound = false;
    }
}
