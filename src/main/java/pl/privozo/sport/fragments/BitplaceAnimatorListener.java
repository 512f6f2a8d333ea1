/*
 * Animation-end handler for the bitplace detail screen: when an animation ends it paints the
 * scroll view black and sets the image frame's first child from the scroll view's current alpha
 * straight to full opacity. It then asks the scroll view to reset its alpha state and redraw.
 * Start, cancel and repeat events are ignored.
 */
package pl.privozo.sport.fragments;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.animation.AlphaAnimation;

final class BitplaceAnimatorListener implements Animator.AnimatorListener {

    final BitplaceDetailFragment fragment;

    BitplaceAnimatorListener(BitplaceDetailFragment f) {
        fragment = f;
    }

    public final void onAnimationStart(Animator a) {
    }

    public final void onAnimationEnd(Animator a) {
        fragment.scrollView.setBackgroundColor(0xff000000);
        AlphaAnimation aa = new AlphaAnimation(fragment.scrollView.getCurrentAlpha(), 1.0F);
        aa.setDuration(0L);
        aa.setFillAfter(true);
        ObjectAnimator oa = ObjectAnimator.ofFloat(fragment.imageFrame.getChildAt(0), "alpha", new float[]{
                fragment.scrollView.getCurrentAlpha(), 1.0F
        });
        // A zero duration makes the change to alpha 1 immediate rather than a visible fade.
        oa.setDuration(0L);
        oa.start();
        fragment.scrollView.invalidateAlpha();
        fragment.scrollView.invalidate();
    }

    public final void onAnimationCancel(Animator animator) {
    }

    public final void onAnimationRepeat(Animator animator) {
    }
}
