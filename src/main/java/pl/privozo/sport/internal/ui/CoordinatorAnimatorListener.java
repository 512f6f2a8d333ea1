/*
 * Clears the behavior's showing and headerHidden flags once the animation it listens to ends;
 * start, cancel and repeat events do nothing.
 */
package pl.privozo.sport.internal.ui;

import android.animation.Animator;

final class CoordinatorAnimatorListener implements Animator.AnimatorListener {
  final CoordinatorLayoutBehavior behavior;

  CoordinatorAnimatorListener(CoordinatorLayoutBehavior behavior) {
    this.behavior = behavior;
  }

  @Override
  public final void onAnimationStart(Animator animation) {
  }

  /**
   * Android also calls onAnimationEnd after a cancel, so the flags are reset on that path too.
   */
  @Override
  public final void onAnimationEnd(Animator animation) {
    this.behavior.showing = false;
    this.behavior.headerHidden = false;
  }

  @Override
  public final void onAnimationCancel(Animator animation) {
  }

  @Override
  public final void onAnimationRepeat(Animator animation) {
  }
}
