/*
 * Click handler for an embedded video or playlist block inside an article: it picks a view type
 * from the article's type, then starts playback of the block captured at construction.
 */
package pl.privozo.sport.fragments;

import android.view.View;

import pl.privozo.api.news.beans.Article;
import pl.privozo.sport.activities.ArticleViewType;

final class ArticleContentBlockClickListener implements View.OnClickListener {
    final ArticleFragment fragment;
    final String type;
    final Article.ContentBlock block;

    ArticleContentBlockClickListener(ArticleFragment articleFragment, String type, Article.ContentBlock contentBlock) {
        this.fragment = articleFragment;
        this.type = type;
        this.block = contentBlock;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        final ArticleViewType articleViewType;
        // Only an article typed "article", ignoring case, is tagged as an embedded article; any
        // other type gets OTHER, and a null type throws.
        if (this.fragment.getArticle().getType().equalsIgnoreCase("article")) {
            articleViewType = ArticleViewType.EMBEDDED_ARTICLE_DETAIL_TYPE_ARTICLE;
        } else {
            articleViewType = ArticleViewType.OTHER;
        }
        // Any block type other than "video", an unexpected value included, is started as a
        // playlist.
        if (this.type.equalsIgnoreCase("video")) {
            this.fragment.startVideo(this.block, articleViewType);
        } else {
            this.fragment.startPlaylist(this.block, articleViewType);
        }
    }
}
