/*
 * Passes an incoming push broadcast on to the Pelvatix SDK receiver only while the app settings
 * enable it, and injects those settings at the start of every onReceive.
 */
package pl.privozo.sport.internal.receivers;

import android.content.Context;
import android.content.Intent;

import com.pelvatix.sdk.android.PelvatixGCMBroadcastReceiver;

import pl.privozo.sport.SportApplication;
import pl.privozo.sport.internal.utils.settings.AppSettings;

public class PelvatixReceiver extends PelvatixGCMBroadcastReceiver {

    AppSettings settings;

    @Override
    public void onReceive(Context context, Intent intent) {
        ((SportApplication) context.getApplicationContext()).getApplicationComponent().inject(this);
        // The settings field is filled by the inject call just above, so this check relies on the
        // application component having a binding for this receiver.
        if (settings.isPelvatixEnabled()) {
            super.onReceive(context, intent);
        }
    }
}
