/*
 * Each animation frame applies the animator's current value as the alpha of the fragment's action
 * bar background and title, so the animator must produce Integer values or the cast fails.
 */
package pl.privozo.sport.internal.ui;

import android.animation.ValueAnimator;

final class HeaderAlphaListener implements ValueAnimator.AnimatorUpdateListener {
    final BaseFragment fragment;
    
    HeaderAlphaListener(final BaseFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationUpdate(final ValueAnimator animation) {
        final int alpha = (Integer)animation.getAnimatedValue();
        this.fragment.actionBarBackground.setAlpha(alpha);
        BaseFragment.setActionBarTitleAlpha(this.fragment, alpha);
    }
}
