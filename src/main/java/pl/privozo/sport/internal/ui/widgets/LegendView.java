/*
 * FrameLayout with only a protected Context constructor, so it is created from code or by
 * subclasses.
 */
package pl.privozo.sport.internal.ui.widgets;

import android.content.Context;
import android.widget.FrameLayout;

public class LegendView extends FrameLayout {

	protected LegendView(Context context) {
		super(context);
	}
}
