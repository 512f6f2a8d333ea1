package pl.privozo.sport.internal.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * View holder for more items type list item
 */
public final class MoreItemsViewHolder extends RecyclerView.ViewHolder {
	/**
	 * This holder binds no child views; the row layout alone is shown.
	 */
	final NewsListAdapter adapter;

	public MoreItemsViewHolder(final NewsListAdapter adapter, final View itemView) {
		super(itemView);
		this.adapter = adapter;
	}

}
