/*
 * Plain holder for a live list row's views. It is filled once on inflation and stored as the row's
 * tag, so recycled rows skip the view lookups.
 */
package pl.privozo.sport.internal.adapters;

import android.view.View;
import android.widget.TextView;

import pl.privozo.sport.internal.ui.widgets.NetworkImageView;

final class LiveItemViewHolder
{
	protected TextView leftTeamName;
	protected NetworkImageView leftCrest;
	protected TextView rightTeamName;
	protected NetworkImageView rightCrest;
	protected TextView score;
	protected View separator;
}
