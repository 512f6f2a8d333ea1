/*
 * Caches a share cell's icon and label views so that ShareAdapter does not look them up again.
 */
package pl.privozo.sport.internal.utils;

import android.widget.ImageView;
import android.widget.TextView;

final class ShareViewHolder {
    protected ImageView icon;
    protected TextView label;
}
