/*
 * Holds the views of one live-blog row and forwards taps on the whole row to the adapter's click
 * listener. LiveBlogAdapter fills the team, crest, score, separator and title views on bind, and
 * the crest fade listeners reach back into leftCrest and rightCrest.
 */
package pl.privozo.sport.internal.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import pl.privozo.sport.internal.ui.widgets.NetworkImageView;
import pl.privozo.sport.internal.utils.ViewUtils;

import tv.ekstraklasa.R;

final class LiveBlogViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    final LiveBlogAdapter adapter;

    RelativeLayout baseLayout;
    TextView leftName;
    NetworkImageView leftCrest;
    TextView rightName;
    NetworkImageView rightCrest;
    TextView scoreView;
    View separator;
    TextView multiLeagueName;

    LiveBlogViewHolder(LiveBlogAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;

        baseLayout = (RelativeLayout) ViewUtils.findById(view, R.id.rlBase);
        leftName = (TextView) ViewUtils.findById(view, R.id.item_team_left_name);
        leftCrest = (NetworkImageView) ViewUtils.findById(view, R.id.item_team_left_crest);
        rightName = (TextView) ViewUtils.findById(view, R.id.item_team_right_name);
        rightCrest = (NetworkImageView) ViewUtils.findById(view, R.id.item_team_right_crest);
        scoreView = (TextView) ViewUtils.findById(view, R.id.item_score);
        separator = view.findViewById(R.id.item_sep);

        multiLeagueName = (TextView) ViewUtils.findById(view, R.id.item_multi_league_name);

        view.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        // getAdapterPosition gives the row's current position rather than its position at bind
        // time, and returns RecyclerView.NO_POSITION (-1) while the item is being removed or is
        // not laid out.
        adapter.clickListener.onClickItem(getAdapterPosition());
    }
}
