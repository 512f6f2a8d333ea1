/*
 * Binds each resolved share target to a grid cell that shows the app's icon and label. New cells
 * get a custom font, and their views are cached in a ShareViewHolder stored as the cell's tag.
 */
package pl.privozo.sport.internal.utils;

import android.content.Context;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

import tv.ekstraklasa.R;

final class ShareAdapter extends ArrayAdapter<ResolveInfo> {

    private final Context context;

    public ShareAdapter(Context context, List<ResolveInfo> objects) {
        super(context, R.layout.licorice_share_item, objects);

        this.context = context;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        // Only new cells are inflated and set up. Recycled cells already carry their holder as a
        // tag, so the typeface is applied once per cell.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(this.context);
            rowView = inflater.inflate(R.layout.licorice_share_item, parent, false);
            ShareViewHolder shareViewHolder = new ShareViewHolder();

            shareViewHolder.icon = ViewUtils.findById(rowView, R.id.item_image);
            shareViewHolder.label = ViewUtils.findById(rowView, R.id.item_name);

            ViewUtils.setCustomTypeface(shareViewHolder.label, "fonts/titillium-semi.otf");

            rowView.setTag(shareViewHolder);
        }

        ShareViewHolder shareHolder = (ShareViewHolder) rowView.getTag();

        ResolveInfo item = getItem(position);

        // The icon and label are loaded from the package manager on every bind, recycled cells
        // included, so a cell always shows the item at its current position.
        shareHolder.icon.setImageDrawable(item.loadIcon(context.getPackageManager()));
        shareHolder.label.setText(item.loadLabel(context.getPackageManager()));

        return rowView;
    }
}
