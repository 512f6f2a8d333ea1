/*
 * Clickable span that wraps a URL span from article text. A tap hands that span's URL to the
 * fragment's openUrlFromText, instead of using the URL span's own click handling.
 */
package pl.privozo.sport.fragments;

import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

final class ArticleLinkSpan extends ClickableSpan {
    final ArticleFragment fragment;
    final URLSpan span;

    ArticleLinkSpan(ArticleFragment articleFragment, URLSpan span) {
        this.fragment = articleFragment;
        this.span = span;
    }

    @Override // android.text.style.ClickableSpan
    public final void onClick(View view) {
        this.fragment.openUrlFromText(this.span.getURL());
    }
}
