/*
 * Pushwoosh registration receiver for MainActivity that passes each registration intent to
 * PushUtils.pushCheckIntent with the activity as context. The Context argument is not used.
 */
package pl.privozo.sport.activities;

import android.content.Context;
import android.content.Intent;

import com.pushwoosh.BaseRegistrationReceiver;

import pl.privozo.sport.internal.utils.PushUtils;

final class MainPushReceiver extends BaseRegistrationReceiver {
    final MainActivity activity;

    MainPushReceiver(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onRegisterActionReceive(Context context, Intent intent) {
        PushUtils.pushCheckIntent(this.activity, intent);
    }
}
