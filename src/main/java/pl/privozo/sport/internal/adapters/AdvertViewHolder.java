/*
 * Holds a news list row for a sponsoring advert and keeps its container layout, so that
 * NewsListAdapter can put the shared ad view into that container.
 */
package pl.privozo.sport.internal.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import pl.privozo.sport.internal.utils.ViewUtils;

import tv.ekstraklasa.R;

/**
 * View holder for advert type list item
 */
public final class AdvertViewHolder extends RecyclerView.ViewHolder {
	final NewsListAdapter adapter;

	LinearLayout advertContainer;

	public AdvertViewHolder(final NewsListAdapter adapter, final View itemView) {
		super(itemView);
		this.adapter = adapter;
		advertContainer = ViewUtils.findById(itemView, R.id.llBase);
	}

}
