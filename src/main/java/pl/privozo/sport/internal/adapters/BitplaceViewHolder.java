/*
 * Holds the views of one PelvatixAdapter row, looked up once by id from the inflated item layout
 * so that binding does not search the view tree again.
 */
package pl.privozo.sport.internal.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import tv.ekstraklasa.R;

public final class BitplaceViewHolder extends RecyclerView.ViewHolder {
    CircleImageView imageView;
    TextView titleView;
    TextView descriptionView;
    TextView distanceView;
    /**
     * Root of the row; PelvatixAdapter attaches its click listener here, which makes the whole row
     * clickable.
     */
    View rootView;

    public BitplaceViewHolder(View rootView) {
        super(rootView);
        this.rootView = rootView;
        this.imageView = (CircleImageView)rootView.findViewById(R.id.iv_icon);
        this.titleView = (TextView)rootView.findViewById(R.id.tv_title);
        this.descriptionView = (TextView)rootView.findViewById(R.id.tv_description);
        this.distanceView = (TextView)rootView.findViewById(R.id.tv_distance);
    }
}
