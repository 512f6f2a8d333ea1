/*
 * Process-wide singleton that starts the SDK, turns on its monitoring, starts and binds
 * PelvatixService, and passes the bound service API to a registered delegate. init must run first,
 * because it stores the context that startMonitoring uses for the service intent. The binding
 * result arrives later through ClientServiceConnection, which fills service and bound.
 */
package pl.privozo.pelvatix;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import com.pelvatix.sdk.android.PelvatixSDK;
import com.pelvatix.sdk.android.datatypes.ChannelPreferences;
import com.pelvatix.sdk.android.datatypes.ChannelPreferences.ChannelSelectionPreference;

import java.util.HashSet;

import pl.privozo.pelvatix.events.EventFactory;

public final class PelvatixClient {
    private static PelvatixClient instance;
    ServiceListener delegate;
    PelvatixServiceApi service;
    boolean bound;
    static Context appContext;
    private ServiceConnection connection;

    /**
     * The SDK start outcome reaches the listener through SdkStartCallback, which also applies
     * monitoring preferences on success.
     */
    public static void init(Context context, String embId, String embSecret, String uid, ResultListener listener) {
        appContext = context;
        HashSet keys = new HashSet();
        PelvatixSDK.start(appContext, embId, embSecret, uid, new SdkStartCallback(listener));
    }

    private PelvatixClient() {
        this.connection = new ClientServiceConnection(this);
    }

    public static PelvatixClient getInstance() {
        if (instance == null) {
            instance = new PelvatixClient();
        }

        return instance;
    }

    public final void selectAllCategories() {
        PelvatixSDK pelvatixSDK = PelvatixSDK.getInstance();
        // When the SDK has no instance yet, the request is silently skipped.
        if (pelvatixSDK != null) {
            ChannelPreferences prefs = new ChannelPreferences(ChannelSelectionPreference.ALL_CHANNELS, null);
            ChannelCallback channelCallback = new ChannelCallback(this);
            pelvatixSDK.setChannelPreferences(prefs, channelCallback);
        }
    }

    public final void startMonitoring() {
        PelvatixSDK pelvatixSDK = PelvatixSDK.getInstance();
        if (!pelvatixSDK.isPelvatixMonitoringActive()) {
            pelvatixSDK.startMonitoringPelvatix();
        }

        Intent intent = new Intent(appContext, PelvatixService.class);
        appContext.startService(intent);
        // Starting the service as well as binding it keeps the service alive after an unbind until
        // it is stopped.
        appContext.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    public final void registerDelegate(ServiceListener delegate) {
        this.delegate = delegate;
        // When already bound, the delegate is called at once; otherwise ClientServiceConnection
        // calls it on connect. Only the most recently registered delegate is kept.
        if (service != null && bound) {
            delegate.success(service);
        } else {
            this.delegate = delegate;
        }
    }

    public final void refreshFeed() {
        EventBusHolder.getInstance().post(EventFactory.createBitplaceRefreshFeedEvent());
    }
}
