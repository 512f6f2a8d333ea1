/*
 * Plays one video for an article, playlist or news-list item and reports viewing to Google
 * Analytics. The static starters put all inputs into intent extras, and onCreate either plays at
 * once when a playlist or ckm id is present or first fetches article details for the news-list
 * item. playVideo logs a Play event and opens the player with request code 10; onActivityResult
 * logs pauses and handles the close codes 100 and 200, while onBackPressed logs a manual close.
 * Both close paths end in finish, which sends partial analytics and, for news-list starts, reopens
 * the article screen.
 */
package pl.privozo.sport.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import pl.privozo.api.news.beans.Discipline;
import pl.privozo.api.news.beans.NewsList;
import pl.privozo.api.news.requests.ApiRequest;
import pl.privozo.api.news.requests.ArticleDetailRequest;
import pl.privozo.sport.analytics.GoogleAnalyticsLogger;
import pl.privozo.sport.analytics.NavigationEvents;
import pl.privozo.sport.internal.ui.BaseFragmentActivity;
import pl.privozo.sport.internal.ui.CustomAlertDialog;
import pl.privozo.sport.internal.ui.CustomAlertDialogBuilder;
import pl.privozo.sport.internal.utils.AnalyticsHelper;
import pl.privozo.sport.internal.utils.ArrayUtils;
import pl.privozo.sport.internal.utils.PlayerLauncher;

import tv.ekstraklasa.R;

public class VideoPlayerActivity extends BaseFragmentActivity {

    static final String TAG = VideoPlayerActivity.class.getSimpleName();

    GoogleAnalyticsLogger analyticsLogger;

    PlayerLauncher playerLauncher;

    /**
     * Playback length returned by the player, -1 when the result lacks it; sent as the value of
     * Close events.
     */
    private long playbackDuration;

    /**
     * Set in onCreate or playVideo and read back when logging pause and close events after the
     * player returns.
     */
    private String ckmId;

    private String articleTitle;

    /**
     * Per-pause lengths from the player result; each one becomes a separate Pause event.
     */
    private long[] pauseDurations;

    void showRetryDialog(ApiRequest request) {
        // Offers retry and cancel for a failed request; the listener receives the request itself,
        // and tapping outside does not dismiss the dialog.
        CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(this);
        builder.title(getString(R.string.error_connection_title));
        builder.content(getString(R.string.error_connection_unable));
        builder.positive(getString(R.string.error_button_retry));
        builder.negative(getString(R.string.error_button_cancel));
        CustomAlertDialog dialog = builder.build();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setClickListener(new VideoPlayerDialogListener(this, request));
        dialog.show();
    }

    public static void startVideo(Context context, String articleTitle, String ckmId, String newsCategory,
                                  Discipline discipline, ArticleViewType videoSource) {
        // The title and ckm id serve both to open the player and to label analytics; category,
        // source and discipline feed logAnalyticsEvent.
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.putExtra("extra_ckm_id", ckmId);
        intent.putExtra("extra_article_title", articleTitle);
        intent.putExtra("extra_news_category", newsCategory);
        intent.putExtra("extra_video_source", videoSource);
        intent.putExtra("extra_selected_discipline", discipline);
        context.startActivity(intent);
    }

    public static void startPlayList(Context context, String playlistId, String newsCategory, Discipline discipline,
                                     ArticleViewType videoSource) {
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        // No ckm id or title is set, so onCreate plays with null for both and logAnalyticsEvent
        // skips every event for this path.
        intent.putExtra("extra_playlist_id", playlistId);
        intent.putExtra("extra_news_category", newsCategory);
        intent.putExtra("extra_video_source", videoSource);
        intent.putExtra("extra_selected_discipline", discipline);
        context.startActivity(intent);
    }

    public static void startFromNewsList(Activity activity, NewsList.Item item, int position, boolean fromOverlay,
                                         NewsList newsList, String newsCategory, Discipline discipline,
                                         ArticleViewType videoSource) {
        // Only this starter sets extra_from_news_list, which makes finish reopen the article with
        // the same list, index and overlay flag.
        Intent intent = new Intent(activity, VideoPlayerActivity.class);
        intent.putExtra("extra_news_list", newsList);
        intent.putExtra("extra_news_list_index", position);
        intent.putExtra("extra_news_category", newsCategory);
        intent.putExtra("extra_video_overlay", fromOverlay);
        intent.putExtra("extra_news_list_item", item);
        intent.putExtra("extra_from_news_list", true);
        intent.putExtra("extra_selected_discipline", discipline);
        intent.putExtra("extra_video_source", videoSource);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        getApplicationComponent().inject(this);

        // Expects extras to be present, which each static starter supplies.
        String ckmId = this.getIntent().getExtras().getString("extra_ckm_id");
        String title = this.getIntent().getExtras().getString("extra_article_title");
        // A playlist id or ckm id means there is something to play directly; otherwise the
        // news-list item is resolved through ArticleDetailRequest, whose listeners receive this
        // activity.
        if (this.getIntent().getExtras().getString("extra_playlist_id") != null || ckmId != null) {
            this.articleTitle = title;
            this.ckmId = ckmId;
            playVideo(ckmId, title);
        } else {
            NewsList.Item item = (NewsList.Item) this.getIntent().getSerializableExtra("extra_news_list_item");
            ArticleDetailRequest request = new ArticleDetailRequest(this, item);
            request.setSuccessListener(new VideoPlayerArticleListener(this));
            request.setErrorListener(new VideoPlayerErrorListener(this, request));
            request.execute();
        }
    }

    final void playVideo(String ckmId, String title) {
        this.ckmId = ckmId;
        this.articleTitle = title;
        // The event name depends on where playback started; any other source leaves it null and no
        // Play event is logged.
        String event = null;
        switch (getVideoSource()) {
            case MAIN_ARTICLE_DETAIL_TYPE_SHORT_VIDEO:
                event = "ManualPlayVideoFromNewsTypeShortVideo";
                break;
            case EMBEDDED_ARTICLE_DETAIL_TYPE_ARTICLE:
                event = "PlayEmbedVideoFromNewsTypeArticle";
                break;
            case NEWS_LIST_TYPE_SHORT_VIDEO:
                event = "AutoPlayVideoFromNewsTypeShortVideo";
                break;
        }

        if (event != null) {
            logAnalyticsEvent("Play", event, new String[]{"default"}, null, title, ckmId);
        }

        // Request code 10 is the value onActivityResult matches on.
        playerLauncher.openPlayerForResult(this, ckmId, GemiusPlayerActivity.class, 10);
    }

    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent data) {
        if (requestCode == 10) {
            // Expects the player to return result data.
            playbackDuration = data.getLongExtra("extra_playback_duration", -1L);
            pauseDurations = data.getLongArrayExtra("extra_pause_durations");

            String title = articleTitle;
            String ckm = ckmId;

            // Each pause is logged separately with its length as the value and no event name; for
            // example pauses of 3000 and 1500 give two Pause events.
            if (pauseDurations != null && pauseDurations.length > 0) {
                for (long pause : pauseDurations) {
                    logAnalyticsEvent("Pause", null, new String[0], pause, title, ckm);
                }
            }

            // Code 100 goes through the back-press path, which logs a manual close and finishes;
            // 200 logs an automatic close with the playback duration; any other code only records
            // the pauses.
            if (responseCode == 100) {
                this.onBackPressed();
            } else if (responseCode == 200) {
                String event = null;
                String ckmId = this.ckmId;
                title = this.articleTitle;
                switch (getVideoSource()) {
                    case MAIN_ARTICLE_DETAIL_TYPE_SHORT_VIDEO:
                        event = "AutoCloseForManualPlayVideoFromNewsTypeShortVideo";
                        break;
                    case EMBEDDED_ARTICLE_DETAIL_TYPE_ARTICLE:
                        event = "AutoCloseForPlayEmbedVideoFromNewsTypeArticle";
                        break;
                    case NEWS_LIST_TYPE_SHORT_VIDEO:
                        event = "AutoCloseForAutoPlayVideoFromNewsTypeShortVideo";
                        break;
                }

                if (event != null) {
                    this.logAnalyticsEvent("Close", event, new String[0], this.playbackDuration,
                            title, ckmId);
                }

                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        String eventName = null;
        String title = articleTitle;
        String ckm = ckmId;
        switch (getVideoSource()) {
            case MAIN_ARTICLE_DETAIL_TYPE_SHORT_VIDEO:
                eventName = "ManualCloseForManualPlayVideoFromNewsTypeShortVideo";
                break;
            case EMBEDDED_ARTICLE_DETAIL_TYPE_ARTICLE:
                eventName = "ManualCloseForPlayEmbedVideoFromNewsTypeArticle";
                break;
            case NEWS_LIST_TYPE_SHORT_VIDEO:
                eventName = "ManualCloseForAutoPlayVideoFromNewsTypeShortVideo";
                break;
        }

        if (eventName != null) {
            logAnalyticsEvent("Close", eventName, new String[0], playbackDuration, title, ckm);
        }

        // Sets result code 100 for whoever started this activity for a result.
        setResult(100);
        finish();
    }

    @Override
    public void finish() {
        // Overriding finish puts the partial analytics send and the article relaunch on every path
        // that calls it.
        AnalyticsHelper.sendPartialRequest(this.getApplicationContext());
        // The relaunch starts ArticleActivity before super.finish, passing back the list item,
        // list, index, overlay flag, category and discipline from the launch extras.
        if (this.getIntent().getExtras().getBoolean("extra_from_news_list", false)) {
            ArticleActivity.startActivity(this,
                    (NewsList.Item) this.getIntent().getExtras().getSerializable("extra_news_list_item"),
                    (NewsList) this.getIntent().getExtras().getSerializable("extra_news_list"),
                    this.getIntent().getExtras().getInt("extra_news_list_index"),
                    this.getIntent().getExtras().getBoolean("extra_video_overlay"),
                    this.getIntent().getStringExtra("extra_news_category"),
                    (Discipline) this.getIntent().getSerializableExtra("extra_selected_discipline"));
        }

        super.finish();
    }

    private void logAnalyticsEvent(String action, String event, String[] labels, Long value, String title, String ckm) {
        String category = this.getIntent().getStringExtra("extra_news_category");
        // Nothing is logged unless title, ckm and a non-empty category are all present.
        if (title != null && ckm != null && !TextUtils.isEmpty(category)) {
            String[] details;
            // Views started from push use category, title and ckm as details; all others also need
            // the selected discipline and insert its name after the category, for example news,
            // Football, title, ckm, and are dropped when it is missing.
            if (!category.equals(NavigationEvents.fromPush)) {
                Discipline discipline = (Discipline) this.getIntent().getSerializableExtra("extra_selected_discipline");
                if (discipline == null) {
                    return;
                }

                details = new String[]{category, discipline.getName(), title, ckm};
            } else {
                details = new String[]{category, title, ckm};
            }

            String[] base = event != null ? new String[]{event} : new String[0];
            // The optional event-name array comes first, then the details, then the caller's
            // labels, and the result is sent under category Video with the given action and value.
            String[] localLabels = ArrayUtils.concatArrays(base, new String[][]{details, labels});
            analyticsLogger.logGoogleAnalyticsEvent("Video", action, localLabels, value);
        }
    }

    private ArticleViewType getVideoSource() {
        // Read from the intent on each call rather than cached.
        return (ArticleViewType) getIntent().getSerializableExtra("extra_video_source");
    }
}
