/*
 * Wraps a preference list adapter, passing every data and view-type query through unchanged and
 * restyling only the rows that getView returns. Category rows get the fragment's category font.
 * Other rows get optional side margins, a divider shown or hidden, and a regular font. All styling
 * values come from the owning fragment's hooks.
 */
package pl.privozo.sport.internal.ui;

import android.preference.PreferenceCategory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import pl.privozo.sport.internal.utils.ViewUtils;
import tv.ekstraklasa.R;

final class PreferenceListAdapter extends BaseAdapter {
    final BasePreferenceFragment fragment;
    final ListAdapter wrapped;
    
    PreferenceListAdapter(final BasePreferenceFragment fragment, final ListAdapter wrapped) {
        super();
        this.fragment = fragment;
        this.wrapped = wrapped;
    }

    @Override
    public final int getCount() {
        return this.wrapped.getCount();
    }

    @Override
    public final Object getItem(final int position) {
        return this.wrapped.getItem(position);
    }

    @Override
    public final long getItemId(final int position) {
        return this.wrapped.getItemId(position);
    }

    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
        // The wrapped adapter builds or recycles the row first; the styling below is reapplied on
        // every call.
        final View result = this.wrapped.getView(position, convertView, parent);
        // no divider before a category header or after the last row
        boolean drawDivider = position != this.getCount() - 1 && !(this.getItem(position + 1) instanceof PreferenceCategory);
        // For these two fragment names every row gets a divider, the last one included.
        if (this.fragment.getFragmentName().equals("favourite") || this.fragment.getFragmentName().equals("notifications")) {
            drawDivider = true;
        }
        // Category rows never touch the divider view.
        if (this.getItem(position) instanceof PreferenceCategory) {
            ViewUtils.setCustomTypeface(result, this.fragment.getCategoryFont(), true);
        }
        else {
            // Assumes non-category rows are LinearLayouts whose children use
            // LinearLayout.LayoutParams; anything else throws ClassCastException, but only when
            // the padding is positive.
            if (this.fragment.getAdjustedPadding() > 0) {
                final LinearLayout container = (LinearLayout)result;
                for (int x = 0; x < container.getChildCount(); ++x) {
                    final View child = container.getChildAt(x);
                    final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)child.getLayoutParams();
                    params.leftMargin = this.fragment.getAdjustedPadding();
                    params.rightMargin = this.fragment.getAdjustedPadding();
                    child.setLayoutParams(params);
                }
            }
            // Every non-category row must contain list_divider. E.g. with 4 rows, row 3 is last
            // and row 1 before a category at row 2, so both hide the divider.
            ViewUtils.findById(result, R.id.list_divider).setVisibility(drawDivider ? View.VISIBLE : View.GONE);
            ViewUtils.setCustomTypeface(result, "fonts/titillium-regular.otf", true);
        }
        return result;
    }

    @Override
    public final boolean isEnabled(final int position) {
        return this.wrapped.isEnabled(position);
    }

    @Override
    public final boolean areAllItemsEnabled() {
        return this.wrapped.areAllItemsEnabled();
    }

    @Override
    public final boolean hasStableIds() {
        return this.wrapped.hasStableIds();
    }

    @Override
    public final int getItemViewType(final int position) {
        return this.wrapped.getItemViewType(position);
    }

    @Override
    public final int getViewTypeCount() {
        return this.wrapped.getViewTypeCount();
    }
}
