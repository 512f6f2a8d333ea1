/*
 * Binds a list of Bitplace objects into RecyclerView rows, using one BitplaceViewHolder per row.
 * Each bind computes the distance text from the optional last known location and starts an image
 * load through ImageLoader. It also switches colours and the title font by read state, and
 * attaches a BitplaceClickListener that uses the shared clickCallback and list. The list, callback
 * and location are replaced through setters and are only read at bind time.
 */
package pl.privozo.sport.internal.adapters;

import android.content.Context;
import android.graphics.Color;
import android.location.Location;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import pl.privozo.pelvatix.model.Bitplace;
import pl.privozo.pelvatix.model.BitplaceType2;
import pl.privozo.sport.internal.utils.ViewUtils;

import tv.ekstraklasa.R;

/**
 * Lists pelvatix with their title, distance from the last known location, description and image.
 * Clicking an item marks it as read.
 */
public final class PelvatixAdapter extends RecyclerView.Adapter {

    /**
     * Optional; BitplaceClickListener checks it for null before calling it.
     */
    BitplaceClickCallback clickCallback;
    /**
     * Backing list indexed by adapter position; BitplaceClickListener also reads it to mark
     * entries read.
     */
    ArrayList<Bitplace> pelvatix;
    Context context;
    private LayoutInflater inflater;
    /**
     * Null until set, and while null every distance shows as empty text.
     */
    private Location lastKnownLocation;

    public PelvatixAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.pelvatix = new ArrayList();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewId) {
        View itemView = this.inflater.inflate(R.layout.pelvatix_feed_list_item, parent, false);
        return new BitplaceViewHolder(itemView);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Bitplace bitplace = this.pelvatix.get(position);
        ((BitplaceViewHolder) holder).titleView.setText(bitplace.getTitle());
        TextView distanceView = ((BitplaceViewHolder) holder).distanceView;
        double latitude = bitplace.getLatitude();
        double longitude = bitplace.getLongitude();
        Location bitplaceLocation = new Location("dummyProvider");
        bitplaceLocation.setLatitude(latitude);
        bitplaceLocation.setLongitude(longitude);
        String distance;
        if(this.lastKnownLocation == null) {
            distance = "";
        } else {
            // Distance in metres. Above 1000 it switches to kilometres: 1534.7 m becomes
            // NumberFormatter.roundDouble(1.5347, 1) plus " km". Otherwise the value is truncated,
            // so 999.9 m shows "999 m" and exactly 1000 m shows "1000 m".
            float distanceInMeters = this.lastKnownLocation.distanceTo(bitplaceLocation);
            if(distanceInMeters > 1000.0F) {
                distance = NumberFormatter.roundDouble(Double.valueOf(distanceInMeters / 1000.0), 1) + " km";
            } else {
                distance = (int)distanceInMeters + " m";
            }
        }

        distanceView.setText(distance);
        ((BitplaceViewHolder)holder).descriptionView.setText(bitplace.getContent());
        ((BitplaceViewHolder)holder).imageView.setTag(bitplace);
        ((BitplaceViewHolder)holder).imageView.setImageResource(R.color.white);
        ImageLoader.loadImage(context, bitplace.getImageId(), ((BitplaceViewHolder)holder).imageView);
        // Read and unread items each set all three text colours and the title typeface. Because
        // both branches set every value, a recycled row never keeps the other state's styling.
        if (bitplace.isRead()) {
            ((BitplaceViewHolder)holder).titleView.setTextColor(Color.parseColor("#757778"));
            ((BitplaceViewHolder)holder).descriptionView.setTextColor(Color.parseColor("#a9aaaa"));
            ((BitplaceViewHolder)holder).distanceView.setTextColor(Color.parseColor("#989899"));
            ViewUtils.setCustomTypeface(((BitplaceViewHolder)holder).titleView, "fonts/titillium-regular.otf");
        } else {
            ((BitplaceViewHolder)holder).titleView.setTextColor(Color.parseColor("#454545"));
            ((BitplaceViewHolder)holder).descriptionView.setTextColor(Color.parseColor("#454545"));
            ((BitplaceViewHolder)holder).distanceView.setTextColor(Color.parseColor("#454545"));
            ViewUtils.setCustomTypeface(((BitplaceViewHolder)holder).titleView, "fonts/titillium-bold.otf");
        }

        // Distance is shown only for standard bitplaces.
        if(bitplace.getType() == BitplaceType2.TYPE_STANDARD) {
            ((BitplaceViewHolder)holder).distanceView.setVisibility(View.VISIBLE);
        } else {
            ((BitplaceViewHolder)holder).distanceView.setVisibility(View.GONE);
        }

        ViewUtils.setCustomTypeface(((BitplaceViewHolder)holder).descriptionView, "fonts/titillium-regular.otf");
        ViewUtils.setCustomTypeface(((BitplaceViewHolder)holder).distanceView, "fonts/titillium-regular.otf");
        ((BitplaceViewHolder)holder).rootView.setOnClickListener(new BitplaceClickListener(this, bitplace, position));
    }

    /**
     * Replaces the list reference; getItemCount and later binds use the new list from then on.
     */
    public final void setPelvatix(ArrayList<Bitplace> pelvatix) {
        this.pelvatix = pelvatix;
    }

    public final void setOnBitplaceClick(BitplaceClickCallback clickCallback) {
        this.clickCallback = clickCallback;
    }

    @Override
    public final int getItemCount() {
        return this.pelvatix.size();
    }

    /**
     * Only rows bound after this call use the new location.
     */
    public final void setLastKnownLocation(Location lastKnownLocation) {
        this.lastKnownLocation = lastKnownLocation;
    }
}
