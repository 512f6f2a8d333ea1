/*
 * Image-load callback for the article screen that stops the fragment's progress bar once the image
 * load reports finished.
 */
package pl.privozo.sport.fragments;

import pl.privozo.sport.internal.ui.widgets.ImageLoadListener;

final class ArticleFinishedCallback implements ImageLoadListener {
    final ArticleFragment fragment;

    ArticleFinishedCallback(ArticleFragment articleFragment) {
        this.fragment = articleFragment;
    }

    @Override // pl.privozo.sport.internal.ui.widgets.ImageLoadListener
    public final void finished() {
        this.fragment.stopProgressBar();
    }
}
