/*
 * Dialog key listener that reports only the back key's release (ACTION_UP) as handled. The press
 * and every other key return false, so the dialog handles those as usual.
 */
package pl.privozo.sport.activities;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener implements DialogInterface.OnKeyListener {
    final MainActivity activity;

    BackKeyListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    // Consumes the release of the back key (KEYCODE_BACK, ACTION_UP)
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP;
    }
}
