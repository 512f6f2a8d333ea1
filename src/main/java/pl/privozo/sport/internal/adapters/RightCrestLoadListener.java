/*
 * Fades in the right team crest of a live list row when its image load finishes, using the holder
 * captured at bind time.
 */
package pl.privozo.sport.internal.adapters;

import pl.privozo.sport.internal.ui.widgets.ImageLoadListener;
import pl.privozo.sport.internal.utils.ViewUtils;

final class RightCrestLoadListener implements ImageLoadListener {
	final LiveListAdapter adapter;
	final LiveItemViewHolder holder;

	RightCrestLoadListener( final LiveListAdapter adapter,
			final LiveItemViewHolder holder ) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public final void finished() {
		ViewUtils.fadeInView( holder.rightCrest );
	}
}
