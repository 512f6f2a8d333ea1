package pl.lordator.player.view.related;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class AnimationEndListener extends AnimatorListenerAdapter {
	final RelatedButton button;

	AnimationEndListener(RelatedButton button) {
		this.button = button;
	}

	/**
	 * Called on both completion and cancel; the cancelled flag tells them apart.
	 */
	public final void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);
		// Only trigger the action when the countdown finished on its own
		if (button.listener != null && !button.cancelled) {
			button.listener.onRelatedButtonAction();
		}
		// Reset so the next countdown starts uncancelled.
		button.cancelled = false;
	}
}
