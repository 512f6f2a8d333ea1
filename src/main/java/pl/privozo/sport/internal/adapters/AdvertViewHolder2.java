/*
 * Holds the container of an advert row in the live-blog list; LiveBlogAdapter creates one for view
 * type 3 and binds nothing into it itself.
 */
package pl.privozo.sport.internal.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import pl.privozo.sport.internal.utils.ViewUtils;

import tv.ekstraklasa.R;

final class AdvertViewHolder2 extends RecyclerView.ViewHolder {
    final LiveBlogAdapter adapter;

    LinearLayout container;

    AdvertViewHolder2(LiveBlogAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;

        container = (LinearLayout) ViewUtils.findById(view, R.id.llBase);
    }
}
