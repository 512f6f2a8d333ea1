/*
 * Binds a RecyclerView list of live-blog rows and advert rows. getItemViewType reads each item's
 * adapter type; onCreateViewHolder turns type 4 into a LiveBlogViewHolder and type 3 into an
 * AdvertViewHolder2, and onBindViewHolder fills only the live rows. A live row with two
 * competitors shows names, crests that fade in through LeftCrestFadeListener and
 * RightCrestFadeListener, and a styled score or date text that is built once and stored on the
 * item. Other live rows show a dated title instead. Clicks go from LiveBlogViewHolder to the
 * ItemClickListener3 passed in.
 */
package pl.privozo.sport.internal.adapters;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;
import java.util.Locale;

import pl.privozo.api.news.beans.AdapterItem;
import pl.privozo.api.news.beans.Discipline;
import pl.privozo.api.news.beans.LiveBlog;
import pl.privozo.api.news.date.DateUtils;
import pl.privozo.sport.SportApplication;
import pl.privozo.sport.activities.MainActivity;
import pl.privozo.sport.internal.images.ImageLoader;
import pl.privozo.sport.internal.ui.text.style.CustomTypeFaceTextSpan;

import tv.ekstraklasa.R;

public final class LiveBlogAdapter extends RecyclerView.Adapter {
    /**
     * Held by reference and indexed by adapter position; every item that lands in a live row must
     * be a LiveBlog.
     */
    private List<AdapterItem> items;

    private final Activity activity;
    /**
     * A shared loader taken from the application and used by both crest views.
     */
    private final ImageLoader imageLoader;

    /**
     * Package-visible so that LiveBlogViewHolder can forward clicks to it.
     */
    final ItemClickListener3 clickListener;

    public LiveBlogAdapter(Activity activity, List<AdapterItem> result, ItemClickListener3 clickListener) {
        this.activity = activity;
        this.items = result;
        // The activity's Application must be a SportApplication, or this cast throws.
        this.imageLoader = ((SportApplication) activity.getApplication()).getImageLoader();
        this.clickListener = clickListener;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type comes from getItemViewType, which returns the item's adapter type.
        if (viewType == 4) {
            return new LiveBlogViewHolder(this, LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.live_list_item, parent, false));
        } else if (viewType == 3) {
            return new AdvertViewHolder2(this, LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.generic_list_advert, parent, false));
        }
        return null;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Advert holders fall through, so nothing is bound into them here.
        if (holder instanceof LiveBlogViewHolder) {
            LiveBlogViewHolder blogHolder = (LiveBlogViewHolder) holder;

            // This cast holds only because type-4 rows carry LiveBlog items.
            LiveBlog item = (LiveBlog) items.get(position);

            // Rows with at least two competitors are match rows, and entries past the second are
            // ignored; anything else takes the title branch below.
            if (item.getCompetitors() != null && item.getCompetitors().size() >= 2) {
                LiveBlog.Competitor leftCompetitor = item.getCompetitors().get(0);
                LiveBlog.Competitor rightCompetitor = item.getCompetitors().get(1);

                blogHolder.leftName.setText(leftCompetitor.getName().toUpperCase(new Locale("pl_PL")));
                blogHolder.rightName.setText(rightCompetitor.getName().toUpperCase(new Locale("pl_PL")));

                // A null logo leaves the crest view as it is. The transparent loading image keeps
                // the slot blank until the listener fades the loaded crest in.
                if (leftCompetitor.getLogo() != null) {
                    blogHolder.leftCrest.setLoadingImage(android.R.color.transparent);
                    blogHolder.leftCrest.setImageUrl(leftCompetitor.getLogo(), imageLoader);
                    blogHolder.leftCrest.addOnFinishedLoadingListener(new LeftCrestFadeListener(this, blogHolder));
                }

                if (rightCompetitor.getLogo() != null) {
                    blogHolder.rightCrest.setLoadingImage(android.R.color.transparent);
                    blogHolder.rightCrest.setImageUrl(rightCompetitor.getLogo(), imageLoader);
                    blogHolder.rightCrest.addOnFinishedLoadingListener(new RightCrestFadeListener(this, blogHolder));
                }

                // The styled text is built only the first time an item is bound and is then stored
                // with setCompiledScores, so later binds and recycled views reuse it. A changed
                // score or status shows only after the stored text is cleared.
                if (item.getCompiledScores() == null) {
                    // The date text is split on commas. The inactive branch reads the second part,
                    // so the text needs at least one comma there.
                    final String[] dateStamp = DateUtils.getStringText(item.getStartDate())
                            .split(",");
                    final String separator = "\n";
                    // An offset of 1 that moves a span end past the newline following the score.
                    final int ternaryOperator = 1;
                    final String scoreForScoreView;
                    final SpannableStringBuilder stringBuilder;
                    final String scoreForTitle;
                    final int scoreColorForTitle;
                    final int timestampColor;
                    // Status is compared ignoring case: 'active' shows the score, 'inactive' shows
                    // the date, and any other status shows both.
                    if (item.getStatus().equalsIgnoreCase("active")) {
                        scoreForScoreView = leftCompetitor.getFinalScore() + ":"
                                + rightCompetitor.getFinalScore();
                        scoreForTitle = leftCompetitor.getPartialScore() + ":"
                                + rightCompetitor.getPartialScore();
                        scoreColorForTitle = ContextCompat.getColor(activity, R.color.scores_title_background);
                        // For a final score of 2:1 and a partial of 1:0, the text is 2:1, a
                        // newline, (1:0), a newline and a space, 11 chars in all. The spans below
                        // make 0..4 (the score and its newline) 1.7x and bold italic, make 4..11
                        // 1.1x, and give the whole text the title colour.
                        stringBuilder = new SpannableStringBuilder(
                                scoreForScoreView
                                        + separator
                                        + "("
                                        + scoreForTitle
                                        + ")"
                                        + separator
                                        + " ");

                        //score font
                        stringBuilder.setSpan(new RelativeSizeSpan(1.7f), 0,
                                scoreForScoreView.length() + ternaryOperator, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        //score title font
                        stringBuilder.setSpan(new RelativeSizeSpan(1.1f), scoreForScoreView.length()
                                + ternaryOperator, stringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        //score title color
                        stringBuilder.setSpan(new ForegroundColorSpan(scoreColorForTitle), 0,
                                stringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        stringBuilder.setSpan(new CustomTypeFaceTextSpan(activity,
                                        "fonts/titillium-bold-italic.otf"), 0, scoreForScoreView.length() + ternaryOperator,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        item.setCompiledScores(stringBuilder);
                    } else if (item.getStatus().equalsIgnoreCase("inactive")) {
                        // Inactive rows show no score, only the date text's first part above its
                        // second part, in the header colour.
                        timestampColor = ContextCompat.getColor(activity, R.color.list_header);
                        scoreForScoreView = dateStamp[0]
                                + separator
                                + dateStamp[1].trim();
                        stringBuilder = new SpannableStringBuilder(scoreForScoreView);

                        stringBuilder.setSpan(new ForegroundColorSpan(timestampColor), 0,
                                stringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // If the date text is "AB, CD", the view shows AB above CD; trim drops the
                        // space after the comma, and only 0..2, the AB, gets 1.1x and bold italic.
                        stringBuilder.setSpan(new RelativeSizeSpan(1.1f), 0, dateStamp[0].length(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        stringBuilder.setSpan(new CustomTypeFaceTextSpan(activity,
                                        "fonts/titillium-bold-italic.otf"), 0, dateStamp[0].length(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        item.setCompiledScores(stringBuilder);
                    } else {
                        // Other statuses put the first date part above the final score and the
                        // partial score.
                        scoreForScoreView = leftCompetitor.getFinalScore() + ":"
                                + rightCompetitor.getFinalScore();
                        scoreForTitle = leftCompetitor.getPartialScore() + ":"
                                + rightCompetitor.getPartialScore();
                        scoreColorForTitle = ContextCompat.getColor(activity, R.color.scores_title_background);

                        // With a 5-char date part, a final of 2:1 and a partial of 1:0, the text
                        // is 17 chars: the date at 0..5, a newline, the score at 6..9, a newline,
                        // (1:0) at 10..15, a newline and a space. The score spans run from 6 to 10
                        // (d+1 to d+s+2) at 1.7x in bold italic, 10..17 gets 1.1x, and the colour
                        // covers 6..17, leaving the date unstyled.
                        stringBuilder = new SpannableStringBuilder(
                                dateStamp[0]
                                        + separator
                                        + scoreForScoreView
                                        + separator
                                        + "("
                                        + scoreForTitle + ")"
                                        + separator
                                        + " ");

                        //score font
                        stringBuilder.setSpan(new RelativeSizeSpan(1.7f), dateStamp[0].length()
                                        + ternaryOperator,
                                dateStamp[0].length() + scoreForScoreView.length() + 2,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        //score title font
                        stringBuilder.setSpan(new RelativeSizeSpan(1.1f),
                                dateStamp[0].length() + scoreForScoreView.length() + 2,
                                stringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        //score title color
                        stringBuilder.setSpan(new ForegroundColorSpan(scoreColorForTitle),
                                dateStamp[0].length() + ternaryOperator, stringBuilder.length(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        stringBuilder.setSpan(new CustomTypeFaceTextSpan(activity,
                                        "fonts/titillium-bold-italic.otf"), dateStamp[0].length() + 1,
                                dateStamp[0].length() + scoreForScoreView.length() + 2,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        item.setCompiledScores(stringBuilder);
                    }
                }

                // Every row but the last shows its separator; INVISIBLE rather than GONE keeps the
                // separator's space in the layout.
                final boolean showSeparator = position < getItemCount() - 1;
                // The adapter must be given a MainActivity, or this cast throws; this local
                // shadows the field.
                final MainActivity activity = (MainActivity) this.activity;
                final Discipline disc = activity.getFavouriteDiscipline();
                boolean highlighted = false;

                if (disc != null) {
                    // A row is highlighted when either competitor name contains the favourite
                    // discipline's name as a case-sensitive substring. With no match, the
                    // background is set to transparent, which also clears a highlight left on a
                    // recycled row.
                    if (leftCompetitor.getName().contains(disc.getName())) {
                        highlighted = true;
                    } else if (rightCompetitor.getName().contains(disc.getName())) {
                        highlighted = true;
                    }
                }

                int bgColor = ContextCompat.getColor(activity, (highlighted ? R.color.scores_highlight :
                        android.R.color.transparent));

                blogHolder.baseLayout.setBackgroundColor(bgColor);

                blogHolder.scoreView.setText(item.getCompiledScores());
                blogHolder.separator.setVisibility(showSeparator ? View.VISIBLE : View.INVISIBLE);
            } else {
                // Title rows break the title onto a new line before its '(' when it has one.
                if (item.getTitle() != null) {
                    if (!item.getTitle()
                            .trim()
                            .isEmpty()) { // for titles
                        // Title rows, used when the competitor list is null or shorter than two,
                        // show the first date part, a blank line, then the title. A null or blank
                        // title leaves multiLeagueName untouched.
                        final String[] dateStamp = DateUtils.getStringText(item.getStartDate()).split(",");
                        final String separator = "\n";
                        // The date part plus the two newlines, so the spans start exactly at the
                        // title.
                        final int finalDateLength = dateStamp[0].length() + 2;
                        final int brLocation = item.getTitle().indexOf('(');
                        // With a date part of DDDDD and a title of "Ab (Cd)", brLocation is 3 and
                        // the text becomes DDDDD, two newlines, "Ab ", a newline and "(Cd)". The
                        // title spans then run from 7 to the end, leaving the date in the default
                        // style.
                        final String finalTitle = dateStamp[0] + separator + separator
                                + (brLocation < 0 ? item.getTitle()
                                : item.getTitle().substring(0, brLocation) + separator
                                + item.getTitle().substring(brLocation));

                        int titleColor = ContextCompat.getColor(activity, R.color.scores_title_background);

                        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(finalTitle);

                        stringBuilder.setSpan(new RelativeSizeSpan(1.1f), finalDateLength,
                                stringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        stringBuilder.setSpan(new ForegroundColorSpan(titleColor), finalDateLength,
                                stringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        blogHolder.multiLeagueName.setText(stringBuilder);
                    }
                }
            }
        }
    }

    /**
     * Adverts and live rows are counted alike, since each is one item.
     */
    @Override
    public final int getItemCount() {
        return items.size();
    }

    /**
     * The value returned here chooses the holder in onCreateViewHolder.
     */
    @Override
    public final int getItemViewType(int position) {
        return items.get(position).getAdapterType();
    }
}
