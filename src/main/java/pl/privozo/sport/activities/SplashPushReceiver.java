/*
 * Pushwoosh registration receiver for SplashActivity. It hands each registration intent to
 * PushUtils.pushCheckIntent with the activity as context and ignores the Context argument.
 */
package pl.privozo.sport.activities;

import android.content.Context;
import android.content.Intent;

import com.pushwoosh.BaseRegistrationReceiver;

import pl.privozo.sport.internal.utils.PushUtils;

final class SplashPushReceiver extends BaseRegistrationReceiver {
    final SplashActivity activity;

    SplashPushReceiver(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public final void onRegisterActionReceive(Context context, Intent intent) {
        PushUtils.pushCheckIntent(this.activity, intent);
    }
}
