/*
 * Fills a list of disciplines, each row showing a name and an icon decoded from the discipline's
 * icon file. Rows reuse their views through a DisciplineRowHolder stored as the view tag. Icons
 * are decoded once per discipline id and kept in an in-memory map for the adapter's lifetime.
 */
package pl.privozo.sport.internal.adapters;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.privozo.api.news.beans.Discipline;
import pl.privozo.sport.internal.utils.AppInfo;
import pl.privozo.sport.internal.utils.ViewUtils;

import tv.ekstraklasa.R;

public final class DisciplineAdapter extends ArrayAdapter<Discipline> {
    private final List<Discipline> disciplines;
    private final Activity activity;
    /**
     * Keyed by discipline id. A failed decode stores null, and because containsKey is then true,
     * that id is not decoded again.
     */
    private Map<String, Bitmap> cache = new HashMap<String, Bitmap>();

    public DisciplineAdapter(Activity activity, List<Discipline> list) {
        super(activity, R.layout.main_disciplines_item, list);

        this.activity = activity;
        this.disciplines = list;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        DisciplineRowHolder holder = null;
        // New rows inflate the layout and attach a holder; recycled rows already carry one, so the
        // tag is read below in both cases.
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(activity);

            holder = new DisciplineRowHolder();
            view = inflater.inflate(R.layout.main_disciplines_item, parent, false);
            holder.nameView = (TextView) ViewUtils.findById(view, R.id.team_name);
            holder.crestView = (ImageView) ViewUtils.findById(view, R.id.team_crest);
            view.setTag(holder);
        }

        Discipline discipline = disciplines.get(position);

        holder = (DisciplineRowHolder) view.getTag();

        // Rows whose discipline or id is null are returned without being filled in.
        if (discipline != null) {
            if (discipline.getId() != null) {
                // The file is decoded on the thread calling getView, but only the first time an id
                // is seen.
                if (!cache.containsKey(discipline.getId())) {
                    cache.put(discipline.getId(), BitmapFactory.decodeFile(discipline.getIconFile(activity).toString()));
                }

                holder.nameView.setText(discipline.getName());
                holder.crestView.setImageBitmap(cache.get(discipline.getId()));

                // The semi-bold font is used only for the id ekstraklasa, matched in any case, and
                // only when AppInfo.isEkstraklasa() is true. Every other row gets the regular
                // font, which also resets the font on a recycled row.
                if (discipline.getId().equalsIgnoreCase("ekstraklasa") && AppInfo.isEkstraklasa()) {
                    ViewUtils.setCustomTypeface(holder.nameView, "fonts/titillium-condensed-semi.otf");
                } else {
                    ViewUtils.setCustomTypeface(holder.nameView, "fonts/titillium-condensed-regular.otf");
                }
            }
        }

        return view;
    }
}
