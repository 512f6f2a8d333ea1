/*
 * Completion hook for the hide animation that CoordinatorLayoutBehavior starts: when it ends, the
 * header counts as hidden and the hiding flag clears, so a later upward scroll can start the show
 * animation.
 */
package pl.privozo.sport.internal.ui;

import android.animation.Animator;

final class BehaviorAnimatorListener implements Animator.AnimatorListener {
    final CoordinatorLayoutBehavior behavior;
    
    BehaviorAnimatorListener(final CoordinatorLayoutBehavior behavior) {
        super();
        this.behavior = behavior;
    }

    @Override
    public final void onAnimationStart(final Animator animation) {
    }

    @Override
    public final void onAnimationEnd(final Animator animation) {
        this.behavior.headerHidden = true;
        this.behavior.hiding = false;
    }

    @Override
    public final void onAnimationCancel(final Animator animation) {
    }

    @Override
    public final void onAnimationRepeat(final Animator animation) {
    }
}
