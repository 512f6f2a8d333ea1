/*
 * Pushwoosh receiver attached to MainActivity. It turns an incoming push into an Intent with
 * PushUtils.parsePush and, when that works, shows a confirm or close dialog titled with the push
 * text. MainPushDialogListener handles the buttons and launches the parsed intent.
 */
package pl.privozo.sport.activities;

import android.content.Intent;

import com.pushwoosh.BasePushMessageReceiver;

import pl.privozo.sport.internal.ui.CustomAlertDialog;
import pl.privozo.sport.internal.ui.CustomAlertDialogBuilder;
import pl.privozo.sport.internal.utils.PushUtils;

import tv.ekstraklasa.R;

final class MainPushMessageReceiver extends BasePushMessageReceiver {
    final MainActivity activity;

    MainPushMessageReceiver(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    protected final void onMessageReceive(Intent intent) {
        Intent parsePush = PushUtils.parsePush(this.activity, intent);
        // A null result means the push could not be turned into an intent, and no dialog is shown.
        if (parsePush != null) {
            CustomAlertDialogBuilder customAlertDialogBuilder = new CustomAlertDialogBuilder(this.activity);
            customAlertDialogBuilder.title(this.activity.getString(R.string.push_title));
            customAlertDialogBuilder.content(PushUtils.parseTitle(intent));
            customAlertDialogBuilder.positive(this.activity.getString(R.string.push_button_details));
            customAlertDialogBuilder.negative(this.activity.getString(R.string.push_button_close));
            CustomAlertDialog build = customAlertDialogBuilder.build();
            // Touching outside will not dismiss the dialog, so the user must press one of its
            // buttons.
            build.setCanceledOnTouchOutside(false);
            // The listener gets the parsed intent, not the raw push intent.
            build.setClickListener(new MainPushDialogListener(this, parsePush, build));
            build.show();
        }
    }
}
