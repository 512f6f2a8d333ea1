/*
 * A long press asks the activity to show a cheat sheet using the pressed view's content
 * description, and returns the activity's answer as consumed.
 */
package pl.privozo.sport.internal.ui;

import android.view.View;

final class CheatSheetLongClickListener implements View.OnLongClickListener {
    final BaseFragmentActivity activity;
    
    CheatSheetLongClickListener(final BaseFragmentActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(final View v) {
        return this.activity.showCheatSheet(v, v.getContentDescription(), true);
    }
}
