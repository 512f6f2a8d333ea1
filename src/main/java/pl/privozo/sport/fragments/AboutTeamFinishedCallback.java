/*
 * Image-load callback for the about-team screen; when loading reports finished, the fragment's
 * progress bar is stopped.
 */
package pl.privozo.sport.fragments;

import pl.privozo.sport.internal.ui.widgets.ImageLoadListener;

final class AboutTeamFinishedCallback implements ImageLoadListener {
    final AboutTeamFragment fragment;

    AboutTeamFinishedCallback(AboutTeamFragment aboutTeamFragment) {
        this.fragment = aboutTeamFragment;
    }

    @Override // pl.privozo.sport.internal.ui.widgets.ImageLoadListener
    public final void finished() {
        this.fragment.stopProgressBar();
    }
}
