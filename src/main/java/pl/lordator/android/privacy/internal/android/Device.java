/*
 * Returns the device's Settings.Secure ANDROID_ID string for the given context.
 */
package pl.lordator.android.privacy.internal.android;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

public class Device {
    @SuppressLint("HardwareIds")
    public static String getId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
