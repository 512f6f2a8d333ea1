/*
 * On Lollipop or newer, adds an extra under the key "i" with the value "notification_lollipop" to
 * each incoming GCM broadcast, then passes the intent to the standard GcmReceiver.
 */
package pl.privozo.sport.internal.receivers;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.google.android.gms.gcm.GcmReceiver;

public class PushGcmBroadcastReceiver extends GcmReceiver {

    private static final String TAG = PushGcmBroadcastReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            intent.putExtra("i", "notification_lollipop");
        }

        super.onReceive(context, intent);

    }
}
