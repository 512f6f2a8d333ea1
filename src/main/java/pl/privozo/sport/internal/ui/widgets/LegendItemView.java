/*
 * Legend row that inflates the legend_item layout into itself and fills its two text views. One
 * view shows the description text; the other gets a background drawable from LegendDrawables for
 * the given color.
 */
package pl.privozo.sport.internal.ui.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import pl.privozo.sport.internal.ui.LegendDrawables;

import tv.ekstraklasa.R;

public class LegendItemView extends FrameLayout {
	public LegendItemView(Context context, String description, int color) {
        super(context);

		// load view

		final LayoutInflater inflater = LayoutInflater.from(getContext());
		// With attachToRoot set to true, this FrameLayout becomes the parent, so the findViewById
		// calls below search the inflated children.
		inflater.inflate(R.layout.legend_item, this, true);
       
		// get views

        final TextView teamName = (TextView) findViewById(R.id.legend_item_name);
        final TextView teamColor = (TextView) findViewById(R.id.legend_item_icon);
        
        teamName.setText(description);
        teamColor.setBackgroundDrawable(LegendDrawables.getDrawable(getContext(), color));
        
	}
}
