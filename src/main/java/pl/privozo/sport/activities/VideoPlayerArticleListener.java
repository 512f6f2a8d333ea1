/*
 * Volley success handler for the video player's article request. It plays the article's video or
 * finishes the activity when the article has none.
 */
package pl.privozo.sport.activities;

import android.util.Log;

import com.android.volley.Response;

import java.util.List;

import pl.privozo.api.news.beans.Article;
import pl.privozo.api.news.beans.Article.ContentBlock;

final class VideoPlayerArticleListener implements Response.Listener<Article> {
    final VideoPlayerActivity activity;

    VideoPlayerArticleListener(VideoPlayerActivity videoPlayerActivity) {
        this.activity = videoPlayerActivity;
    }

    @Override
    public final void onResponse(Article article) {
        // A playlist takes priority: playVideo gets a null video id and the article title.
        if (!article.getPlayListBlocks().isEmpty()) {
            this.activity.playVideo(null, article.getTitle());
        } else {
            List<ContentBlock> shortVideoBlocks = article.getShortVideoBlocks();
            // Only the first short video block is used. An empty list or a null id in that block
            // counts as "no video".
            if (shortVideoBlocks.isEmpty() || shortVideoBlocks.get(0).getVideoId() == null) {
                Log.e(VideoPlayerActivity.TAG, "Fetched article didn't have video! Article id" + article.getId());
                this.activity.finish();
                return;
            }
            this.activity.playVideo(shortVideoBlocks.get(0).getVideoId(), article.getTitle());
        }
    }
}
