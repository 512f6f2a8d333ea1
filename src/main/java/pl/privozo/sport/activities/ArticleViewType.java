/*
 * Enumerates four article view kinds, ending with OTHER.
 */
package pl.privozo.sport.activities;

public enum ArticleViewType {
    NEWS_LIST_TYPE_SHORT_VIDEO,
    MAIN_ARTICLE_DETAIL_TYPE_SHORT_VIDEO,
    EMBEDDED_ARTICLE_DETAIL_TYPE_ARTICLE,
    OTHER;
}
