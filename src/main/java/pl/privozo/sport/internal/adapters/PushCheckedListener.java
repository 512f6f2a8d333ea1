/*
 * Toggles the push-notification checkbox on tap. When the new state differs from the adapter's
 * notificationEnabled, it reports the state to the adapter's CategoryCheckListener and stores it.
 * With no listener set, the box still toggles but the stored flag stays as it was.
 */
package pl.privozo.sport.internal.adapters;

import android.view.View;
import android.widget.CheckedTextView;

final class PushCheckedListener implements View.OnClickListener {
    final SettingsCategoryAdapter owner;

    PushCheckedListener(SettingsCategoryAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        ((CheckedTextView) v).setChecked(!((CheckedTextView) v).isChecked());

        boolean isChecked = ((CheckedTextView) v).isChecked();

        if (isChecked != owner.notificationEnabled) {
            if (owner.checkedListener != null) {
                owner.checkedListener.onReceivedPushChecked(isChecked);
                owner.notificationEnabled = isChecked;
            }
        }
    }
}
