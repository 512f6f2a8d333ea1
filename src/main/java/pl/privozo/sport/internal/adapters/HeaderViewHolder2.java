/*
 * Holds the push-notification header row of the settings list: the container that
 * SettingsCategoryAdapter may hide, the checkbox it wires to PushCheckedListener, and a title.
 * Fonts are applied once at creation, so rebinding does not apply them again.
 */
package pl.privozo.sport.internal.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import pl.privozo.sport.internal.utils.ViewUtils;

import tv.ekstraklasa.R;

public final class HeaderViewHolder2 extends RecyclerView.ViewHolder {
    TextView titleView;
    CheckedTextView checkBox;
    View headerContainer;

    public HeaderViewHolder2(View itemView) {
        super(itemView);

        headerContainer = itemView.findViewById(R.id.categories_header);
        checkBox = (CheckedTextView) itemView.findViewById(R.id.checkbox);
        titleView = (TextView) itemView.findViewById(R.id.headerTitle);

        ViewUtils.setCustomTypeface(checkBox, "fonts/titillium-regular.otf");
        ViewUtils.setCustomTypeface(titleView, "fonts/titillium-regular.otf");
    }
}
