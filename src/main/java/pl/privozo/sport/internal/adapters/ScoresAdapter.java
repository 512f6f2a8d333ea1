/*
 * Renders one score table on top of BaseTableAdapter, with a spacer header, rows of styled text
 * cells and a promotion legend footer. The constructor chooses the visible columns from the first
 * row's cell classes, and getItemView chooses a row layout by tableType. onBindViewHolder builds
 * each visible cell's text once through buildCellText and caches it on the cell. It then applies
 * the favourite-team highlight, the league-table promotion badge and the separator. The tableType
 * strings and the ekstraklasa field decide the text transforms and fonts.
 */
package pl.privozo.sport.internal.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import pl.privozo.api.news.beans.Discipline;
import pl.privozo.api.news.beans.ScoreTable;
import pl.privozo.sport.activities.MainActivity;
import pl.privozo.sport.internal.ui.LegendDrawables;
import pl.privozo.sport.internal.ui.PromotionColors;
import pl.privozo.sport.internal.ui.text.style.CustomTypeFaceTextSpan;
import pl.privozo.sport.internal.ui.widgets.BaseTableAdapter;
import pl.privozo.sport.internal.ui.widgets.LegendItemView;
import pl.privozo.sport.internal.utils.AppInfo;
import pl.privozo.sport.internal.utils.ViewUtils;

import tv.ekstraklasa.R;

public class ScoresAdapter extends BaseTableAdapter {
    /**
     * Indices, in order, of the row cells that are shown; entry i maps to cellViews[i] in the row
     * holders.
     */
    List<Integer> visibleCellIndices;
    /**
     * Weight per visible column, indexed like visibleCellIndices; within these files only
     * DefaultScoreViewHolder applies it.
     */
    int[] columnWeights;
    private static final String TAG = ScoresAdapter.class.getSimpleName();
    private final ScoreTable.Entries entries;
    private final List<ScoreTable.Promotion> promotions;
    private Locale locale = new Locale("pl_PL");
    private String tableType;
    private final Activity activity;
    private List<ScoreTable.Row> rows;
    /**
     * Read once from AppInfo at construction; gates the text transforms, fonts and the league
     * badge.
     */
    private boolean ekstraklasa = AppInfo.isEkstraklasa();
    final ItemClickListener2 clickListener;
    private LayoutInflater inflater;
    private PromotionColors colorProvider;
    private int extraPadding = 0;
    private int headerHeight = 0;

    public ScoresAdapter(ItemClickListener2 clickListener, Activity activity, String tableType,
                         List<ScoreTable.Row> rows, int[] columnWeights, PromotionColors colorProvider, ScoreTable.Entries entries, List<ScoreTable.Promotion> promotions, int extraPadding, int headerHeight) {
        super(rows, true, tableType.equals("1:leaguetable"));
        this.clickListener = clickListener;
        this.colorProvider = colorProvider;
        this.activity = activity;
        this.tableType = tableType;
        this.rows = rows;
        this.columnWeights = columnWeights;
        this.entries = entries;
        this.promotions = promotions;
        inflater = LayoutInflater.from(activity);
        this.extraPadding = extraPadding;
        this.headerHeight = headerHeight;
        // Must run after rows is assigned, because it reads the first row.
        computeVisibleColumns();

    }

    /**
     * Keeps each cell index of the first row whose class does not contain "excludeMobile". For
     * example, classes [null, "team", "excludeMobile pts"] give [0, 1]. The first row decides the
     * columns for every row, and an empty rows list throws on get(0).
     */
    private void computeVisibleColumns() {
        visibleCellIndices = new LinkedList<>();

        ScoreTable.Row row = rows.get(0);
        for (int i = 0; i < row.getCells().size(); i++) {
            ScoreTable.Cell cell = row.getCells().get(i);
            if (cell.getClazz() != null && cell.getClazz().contains("excludeMobile")) {
                continue;
            }
            visibleCellIndices.add(i);
        }
    }

    @Override
    protected RecyclerView.ViewHolder getItemView(LayoutInflater inflater, ViewGroup parent) {
        // Comparisons ignore case. Either goalscorer type string selects the goalscorer layout,
        // and any unmatched type falls back to DefaultScoreViewHolder.
        if (tableType.equalsIgnoreCase("1:leaguetable")) {
            return new LeagueTableViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.scores_list_item_leaguetable, parent, false));
        } else if (tableType.equalsIgnoreCase("8:goalscorers") || tableType.equalsIgnoreCase("8:goalscorrers")) {
            return new GoalscorersViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.scores_list_item_goalscorers, parent, false));
        } else if (tableType.equalsIgnoreCase("xx:klub100")) {
            return new Klub100ViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.scores_list_item_klub100, parent, false));
        }
        return new DefaultScoreViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.scores_list_item, parent, false));
    }

    @Override
    protected RecyclerView.ViewHolder getHeaderView(LayoutInflater inflater, ViewGroup parent) {
        return new HeaderViewHolder(this, new View(activity));
    }

    @Override
    protected RecyclerView.ViewHolder getFooterView(LayoutInflater inflater, ViewGroup parent) {
        // onBindViewHolder fills this container with one legend item per promotion.
        return new LegendViewHolder(this, inflater.inflate(R.layout.legend, parent, false));

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ScoreTable.Row row;
        ScoreTable.Cell cell;

        // The header becomes a full-width spacer headerHeight + extraPadding pixels tall, for
        // example 120 + 24 = 144. Header and footer return before touching row data, and any other
        // holder is cast to ScoreRowViewHolder.
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).itemView.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, headerHeight + extraPadding));
            return;
        } else if (holder instanceof LegendViewHolder) {
            ((LegendViewHolder) holder).legendContainer.removeAllViews();
            // Names are upper-cased with the default locale, and each item's colour comes from the
            // PromotionColors provider.
            for (ScoreTable.Promotion promitem : promotions) {
                ((LegendViewHolder) holder).legendContainer.addView(new LegendItemView(activity, promitem.getName().toUpperCase(), colorProvider.getColor(promitem)));
            }
            ViewUtils.setCustomTypeface(((LegendViewHolder) holder).legendContainer, "fonts/titillium-semi-italic.otf", true);
            return;
        } else {
            row = (ScoreTable.Row) getItem(position);
        }
        ScoreRowViewHolder scoreViewHolder = (ScoreRowViewHolder) holder;
        // The adapter's last position never shows a separator; favourite matches below can also
        // turn it off.
        boolean showSeparator = position < getItemCount() - 1;
        boolean isFavorite = false;

        // The activity must be a MainActivity. A null favourite or a non-team discipline turns off
        // highlighting.
        Discipline favourite = ((MainActivity) activity).getFavouriteDiscipline();

        for (int i = 0; i < visibleCellIndices.size(); i++) {
            int cellIndex = visibleCellIndices.get(i);
            cell = row.getCells().get(cellIndex);

            // Built once per cell and stored on the cell object, so later binds reuse the
            // Spannable. The text depends on the column position i and on whether that column is
            // the last visible one.
            if (cell.getCached() == null) {
                boolean last = (i == visibleCellIndices.size() - 1);
                cell.setCached(buildCellText(cell, i, last));
            }

            // Any value of a visible cell that contains the favourite's name highlights the row
            // and removes its separator.
            if (favourite != null && favourite.isTeamDiscipline()) {
                for (String val : cell.getValues()) {
                    if (val.contains(favourite.getName())) {
                        isFavorite = true;
                        showSeparator = false;
                    }
                }
            }

            scoreViewHolder.cellViews[i].setText(cell.getCached());
        }

        // No separator when the favourite team appears anywhere in the row, hidden columns included
        if (showSeparator && favourite != null && favourite.isTeamDiscipline()) {
            // Hidden cells can only hide the separator here; the highlight still depends on
            // visible cells alone.
            for (ScoreTable.Cell itemCell : ((ScoreTable.Row) getItem(position)).getCells()) {
                for (String val : itemCell.getValues()) {
                    if (val.contains(favourite.getName())) {
                        showSeparator = false;
                    }
                }
            }
        }

        int highlightColor = activity.getResources().getColor(isFavorite ? R.color.scores_highlight : android.R.color.white);

        scoreViewHolder.itemView.setBackgroundColor(highlightColor);

        if (ekstraklasa && tableType.equalsIgnoreCase("1:leaguetable")) {
            // Reads the first raw cell rather than the first visible one, and it needs at least
            // one value.
            ScoreTable.Cell pos = row.getCells().get(0);
            // A blank first value after trimming means no badge is drawn. The row background,
            // including any favourite highlight, is replaced by scores_background_normal.
            if (!TextUtils.isEmpty(pos.getValues().get(0).trim())) {
                int col = colorProvider.getColor(row.getPromotion());
                // Badge text uses isColorDark: white on dark colours, black on light ones.
                int posColor = isColorDark(col) ? android.R.color.white : android.R.color.black;
                scoreViewHolder.cellViews[0].setBackgroundDrawable(LegendDrawables.getDrawable(activity, col));
                scoreViewHolder.cellViews[0].setTextColor(activity.getResources().getColor(posColor));
            } else {
                scoreViewHolder.itemView.setBackgroundColor(activity.getResources().getColor(R.color.scores_background_normal));
            }

        }

        // INVISIBLE rather than GONE keeps the separator's space, so the row height is the same
        // either way.
        scoreViewHolder.separator.setVisibility(showSeparator ? View.VISIBLE : View.INVISIBLE);
    }


    /**
     * Substring match, so any class containing "team" counts.
     */
    private static boolean isTeamCell(ScoreTable.Cell c) {
        return (c.getClazz() != null) && c.getClazz().contains("team");
    }

    /**
     * Joins the cell's values with newlines after per-type tweaks, upper-cased with the locale
     * field. It wraps the whole text in one typeface span chosen by table type and column. Under
     * the flag, multi-value cells then get extra styling on the values after the first. colNum is
     * the visible column position, and last marks the final visible column.
     */
    private Spannable buildCellText(ScoreTable.Cell cell, int colNum, boolean last) {
        StringBuilder builder = new StringBuilder();
        CustomTypeFaceTextSpan out = new CustomTypeFaceTextSpan(activity, "fonts/titillium-regular-italic.otf");
        CustomTypeFaceTextSpan semi = new CustomTypeFaceTextSpan(activity, "fonts/titillium-bold-italic.otf");
        CustomTypeFaceTextSpan light = new CustomTypeFaceTextSpan(activity, "fonts/titillium-semi-italic.otf");

        RelativeSizeSpan small = new RelativeSizeSpan(0.8f);
        int listColor = activity.getResources().getColor(R.color.list_item_subtext);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(listColor);

        CustomTypeFaceTextSpan styleSpan;
        for (int i = 0; i < cell.getValues().size(); i++) {
            String value = cell.getValues().get(i);

            // Under the flag and outside league tables, the first value of a team cell breaks at
            // its first space, so "AB CD EF" becomes "AB" over "CD EF".
            if (!tableType.equalsIgnoreCase("1:leaguetable") && ekstraklasa && isTeamCell(cell) && i == 0) {
                value = value.replaceFirst(" ", "\n");
            }

            // Under the flag, goalscorer tables break column 2 values at their first space in the
            // same way.
            if ((tableType.equalsIgnoreCase("8:goalscorers") || tableType.equalsIgnoreCase("8:goalscorrers")) && ekstraklasa && colNum == 2) {
                value = value.replaceFirst(" ", "\n");
            }

            // Under the flag, klub100 tables drop every dot from column 0 values, so "12." becomes
            // "12".
            if (tableType.equalsIgnoreCase("xx:klub100") && ekstraklasa && colNum == 0) {
                value = value.replace(".", "");
            }

            builder.append(new SpannedString(value.toUpperCase(locale)));

            if (i != cell.getValues().size() - 1) {
                builder.append("\n");
            }
        }

        // League tables pad the last column with two trailing spaces and column 0 with one leading
        // space. A single-column table gets only the trailing padding.
        if (tableType.equalsIgnoreCase("1:leaguetable") && last) {
            builder.append("  ");
        } else if (tableType.equalsIgnoreCase("1:leaguetable") && colNum == 0) {
            builder.insert(0, " ");
        }

        Spannable spannable = new SpannableStringBuilder(builder.toString());
        // Under the flag, league tables give semi to column 0 and the last column, light to column
        // 1 and out to the rest. Goalscorer and klub100 tables follow the same pattern with column
        // 2 as the light column. Types starting with "400:" give light to team cells and semi to
        // score cells. Everything else gets out.
        if (ekstraklasa && tableType.equalsIgnoreCase("1:leaguetable")) {
            if (colNum == 0) {
                styleSpan = semi;
            } else if (colNum == 1) {
                styleSpan = light;
            } else if (last) {
                styleSpan = semi;
            } else {
                styleSpan = out;
            }
        } else if (ekstraklasa && (tableType.equalsIgnoreCase("8:goalscorers") || tableType.equalsIgnoreCase("8:goalscorrers") || tableType.equalsIgnoreCase("xx:klub100"))) {
            if (colNum == 0) {
                styleSpan = semi;
            } else if (colNum == 2) {
                styleSpan = light;
            } else if (last) {
                styleSpan = semi;
            } else {
                styleSpan = out;
            }
        } else if (ekstraklasa && tableType.startsWith("400:")) {
            // A class containing both "team" and "score" ends up with semi, because the score
            // check runs second.
            styleSpan = isTeamCell(cell) ? light : out;
            if (cell.getClazz() != null && cell.getClazz().contains("score")) {
                styleSpan = semi;
            }
        } else {
            styleSpan = out;
        }
        spannable.setSpan(styleSpan, 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // League tables, the flag being off, and single-value cells keep the one span and stop
        // here.
        if (tableType.equalsIgnoreCase("1:leaguetable") || !ekstraklasa || cell.getValues().size() <= 1) {
            return spannable;
        }

        // Values after the first one are styled as secondary text
        int teamStart = cell.getValues().get(0).length();
        // Offsets refer to the joined text. Values ["ABC", "12"] give "ABC", a newline, then "12",
        // with teamStart 3 and teamEnd 6, so the range starts at the separating newline and covers
        // the remaining values.
        int teamEnd = builder.length();
        if (isTeamCell(cell)) {
            // Team cells render the secondary values in the regular typeface at 80% size.
            spannable.setSpan(out, teamStart, teamEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(small, teamStart, teamEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // matchDate cells tint the secondary values with the list_item_subtext colour.
        if (cell.getClazz() != null && cell.getClazz().contains("matchDate")) {
            spannable.setSpan(colorSpan, teamStart, teamEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    // Based on perceived luminance of the color
    public boolean isColorDark(int color) {
        // darkness is one minus the weighted RGB sum scaled to 0..1, and 0.5 or above counts as
        // dark. Pure red gives 1 - 76.245/255 ≈ 0.70 (dark), white gives 0 and black gives 1.
        double darkness = 1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        return !(darkness < 0.5);
    }

    public void setHeaderHeight(int headerHeight) {
        this.headerHeight = headerHeight;
    }

}
