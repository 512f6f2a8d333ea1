/*
 * Caches a discipline row's name and icon views so they can be stored as the row's view tag.
 */
package pl.privozo.sport.internal.adapters;

import android.widget.ImageView;
import android.widget.TextView;

final class DisciplineRowHolder {
    protected TextView nameView;
    protected ImageView crestView;
}
