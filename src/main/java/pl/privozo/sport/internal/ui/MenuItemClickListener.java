/*
 * Makes a plain view behave like a menu item: a click is routed to the activity's
 * onOptionsItemSelected with the stored item.
 */
package pl.privozo.sport.internal.ui;

import android.view.MenuItem;
import android.view.View;

final class MenuItemClickListener implements View.OnClickListener {
    final BaseFragmentActivity activity;
    final MenuItem item;
    
    MenuItemClickListener(final BaseFragmentActivity activity, final MenuItem item) {
        super();
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final void onClick(final View v) {
        this.activity.onOptionsItemSelected(this.item);
    }
}
