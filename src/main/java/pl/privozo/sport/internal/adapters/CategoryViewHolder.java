/*
 * Holds the checkbox and divider of one category row for SettingsCategoryAdapter, which sets the
 * text, checked state, click listener and divider visibility on each bind. The checkbox font is
 * set only once, here.
 */
package pl.privozo.sport.internal.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckedTextView;

import pl.privozo.sport.internal.utils.ViewUtils;

import tv.ekstraklasa.R;

public final class CategoryViewHolder extends RecyclerView.ViewHolder {
    CheckedTextView checkBox;
    View divider;

    public CategoryViewHolder(View itemView) {
        super(itemView);

        checkBox = (CheckedTextView) itemView.findViewById(R.id.checkbox);
        divider = itemView.findViewById(R.id.divider);

        ViewUtils.setCustomTypeface(checkBox, "fonts/titillium-regular.otf");
    }
}
