/*
 * Lists a push-notification header followed by selectable categories in a RecyclerView. Position 0
 * is the header, and each position from 1 on maps to category index position − 1, which is why
 * getItemCount adds one. Taps go through PushCheckedListener and CategoryClickListener, which read
 * and write this adapter's notificationEnabled and checkedListener and report to the
 * CategoryCheckListener set with setCheckedListener.
 */
package pl.privozo.sport.internal.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import pl.privozo.pelvatix.model.Category;
import pl.privozo.sport.internal.utils.AppPreferences;

import tv.ekstraklasa.R;

public final class SettingsCategoryAdapter extends RecyclerView.Adapter {
    private ArrayList<Category> categories;

    Context context;
    private LayoutInflater inflater;
    /**
     * Null until setCheckedListener is called; while it is null, taps only toggle the view and
     * change no stored state.
     */
    CategoryCheckListener checkedListener;

    /**
     * The last push state known to the adapter; PushCheckedListener compares the checkbox against
     * it and updates it.
     */
    boolean notificationEnabled = false;

    public SettingsCategoryAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.categories = new ArrayList<Category>();
    }

    /**
     * This only stores the flag; the header shows it on its next bind.
     */
    public final void setNotificationEnabled(boolean isNotificationEnabled) {
        this.notificationEnabled = isNotificationEnabled;
    }

    public final boolean isHeader(int position) {
        return position == 0;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final RecyclerView.ViewHolder viewHolder;
        final View itemView;

        // Type 1 comes from getItemViewType for the header position, and every other type becomes
        // a category row.
        if (viewType == 1) {
            itemView = inflater.inflate(R.layout.pelvatix_settings_list_header, parent, false);
            viewHolder = new HeaderViewHolder2(itemView);
        } else {
            itemView = inflater.inflate(R.layout.pelvatix_settings_list_item, parent, false);
            viewHolder = new CategoryViewHolder(itemView);
        }
        return viewHolder;
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (isHeader(position)) {
            final HeaderViewHolder2 header = (HeaderViewHolder2) holder;

            if (AppPreferences.getInstance().isExclusiveCampaignEnabled()) {
                header.headerContainer.setVisibility(View.GONE);
            }

            // A new listener replaces the old one on each bind. Setting the checked state
            // afterwards does not fire it, because setChecked does not call an OnClickListener.
            header.checkBox.setOnClickListener(new PushCheckedListener(this));
            header.checkBox.setChecked(notificationEnabled);
        } else {
            // Categories start at position 1, so position 1 shows categories[0] and hides its
            // divider (INVISIBLE, so the divider keeps its space). With an empty list, only the
            // header is shown.
            final Category category = categories.get(position - 1);

            ((CategoryViewHolder) holder).divider.setVisibility(position == 1 ? View.INVISIBLE : View.VISIBLE);
            ((CategoryViewHolder) holder).checkBox.setText(category.getName());
            ((CategoryViewHolder) holder).checkBox.setOnClickListener(new CategoryClickListener(this, category));
            ((CategoryViewHolder) holder).checkBox.setChecked(category.isChecked());
        }
    }

    @Override
    public final int getItemViewType(int position) {
        return isHeader(position) ? 1 : 2;
    }

    /**
     * The list is held by reference, and nothing here calls notifyDataSetChanged, so the caller
     * has to notify the adapter after a change.
     */
    public final void setCategories(ArrayList<Category> categories) {
        this.categories = categories;
    }


    public final void setCheckedListener(CategoryCheckListener checkedListener) {
        this.checkedListener = checkedListener;
    }

    @Override
    public final int getItemCount() {
        return categories.size() + 1; //1 is for header
    }
}
