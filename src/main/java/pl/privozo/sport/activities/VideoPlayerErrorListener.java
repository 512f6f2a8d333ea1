/*
 * Volley error handler for the video player's article request that sends each failure to the
 * activity's retry dialog.
 */
package pl.privozo.sport.activities;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import pl.privozo.api.news.requests.ArticleDetailRequest;

final class VideoPlayerErrorListener implements Response.ErrorListener {
    final VideoPlayerActivity activity;
    final ArticleDetailRequest article;

    /**
     * The request is stored so the retry dialog can execute the same request again.
     */
    VideoPlayerErrorListener(VideoPlayerActivity videoPlayerActivity, ArticleDetailRequest articleDetailRequest) {
        this.activity = videoPlayerActivity;
        this.article = articleDetailRequest;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        // There is no limit here; each failure asks the user through showRetryDialog.
        this.activity.showRetryDialog(this.article);
    }
}
