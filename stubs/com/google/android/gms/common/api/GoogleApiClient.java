/* Stand-in for Google Play services' GoogleApiClient (not served by any registry). Connecting
 * always succeeds: the services it names are the stand-ins in this tree, which run in-process. */
package com.google.android.gms.common.api;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike Play services, blockingConnect always succeeds at once without reaching any service, and
 * build accepts a builder with no api added, where the library throws.
 */
public class GoogleApiClient {
    private final Context context;
    private final List<Api> apis;
    private boolean connected;

    GoogleApiClient(Context context, List<Api> apis) {
        this.context = context.getApplicationContext();
        this.apis = apis;
    }

    public Context getContext() {
        return context;
    }

    public ConnectionResult blockingConnect() {
        connected = true;
        return new ConnectionResult(ConnectionResult.SUCCESS);
    }

    public boolean isConnected() {
        return connected;
    }

    public void disconnect() {
        connected = false;
    }

    @Override
    public String toString() {
        return "GoogleApiClient" + apis;
    }

    public static final class Builder {
        private final Context context;
        private final List<Api> apis = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addApi(Api api) {
            apis.add(api);
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(context, apis);
        }
    }
}
