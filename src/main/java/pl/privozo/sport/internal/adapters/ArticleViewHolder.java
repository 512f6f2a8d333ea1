/*
 * Finds the views of a large article row in the news list. Taps and long presses on the whole row
 * are passed to the adapter's click listener, along with the row's adapter position.
 */
package pl.privozo.sport.internal.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import pl.privozo.sport.internal.ui.widgets.AutoResizeTextView;
import pl.privozo.sport.internal.ui.widgets.NetworkImageView;
import pl.privozo.sport.internal.utils.ViewUtils;

import tv.ekstraklasa.R;

public final class ArticleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
		View.OnLongClickListener {
	final NewsListAdapter adapter;

	NetworkImageView image;
	ImageView imageBehind;
	ImageView overlay;
	View selection;
	AutoResizeTextView title;
	TextView dateTime;
	TextView category;
	View separator;

	public ArticleViewHolder(final NewsListAdapter adapter, final View view) {
		super(view);

		this.adapter = adapter;

		title = ViewUtils.findById(view, R.id.item_title);
		image = ViewUtils.findById(view, R.id.item_image);
		imageBehind = ViewUtils.findById(view, R.id.item_image_behind);
		dateTime = ViewUtils.findById(view, R.id.item_datetime);
		category = ViewUtils.findById(view, R.id.item_category);
		overlay = ViewUtils.findById(view, R.id.item_overlay);
		separator = ViewUtils.findById(view, R.id.item_separator);
		selection = ViewUtils.findById(view, R.id.item_selection);

		view.setOnClickListener(this);
		view.setOnLongClickListener(this);
	}

	@Override
	public void onClick(final View v) {
		// getAdapterPosition can return RecyclerView.NO_POSITION while the row is being removed or
		// before layout, and that value is passed on unchanged.
		adapter.listener.onItemClick(getAdapterPosition());
	}

	@Override
	public boolean onLongClick(final View v) {
		adapter.listener.onItemLongClick(getAdapterPosition());

		// Returning true consumes the long press, so no ordinary click follows it.
		return true;
	}
}
