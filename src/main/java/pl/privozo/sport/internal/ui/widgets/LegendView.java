package pl.privozo.sport.internal.ui.widgets;

import android.widget.FrameLayout;

public class LegendView extends FrameLayout {

	/**
	 * Protected, so only subclasses and this package can construct it.
	 */
	protected LegendView() {
		super(null);
	}
}
