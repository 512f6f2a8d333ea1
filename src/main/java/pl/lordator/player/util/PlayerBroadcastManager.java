/*
 * Keeps one player active at a time inside the app via a local broadcast: a player that
 * initializes tells every registered instance to uninitialize its listener, then registers itself.
 */
package pl.lordator.player.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

public class PlayerBroadcastManager extends BroadcastReceiver implements Releasable {

    private static final String BROADCAST_ACTION = "player_broadcast_action";

    private Uninitializable listener;

    private Context context;

    public PlayerBroadcastManager(Uninitializable listener, Context context) {
        this.listener = listener;
        this.context = context.getApplicationContext();
    }

    public void initialize() {
        // Sending before registering keeps this instance from receiving its own stop signal; the
        // synchronous send runs the other receivers before returning.
        stopOtherPlayers();
        LocalBroadcastManager.getInstance(context)
                .registerReceiver(this, new IntentFilter(BROADCAST_ACTION));
    }

    public void stopOtherPlayers() {
        LocalBroadcastManager.getInstance(context).sendBroadcastSync(new Intent(BROADCAST_ACTION));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && BROADCAST_ACTION.equals(intent.getAction())) {
            if (listener != null) {
                listener.uninitialize();
            }
        }
    }

    /**
     * Must be the last call: it nulls the context every other method relies on.
     */
    @Override
    public void release() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
        listener = null;
        context = null;
    }
}
