/*
 * Animation-finish callback that sets the controller's toolbar to GONE once the hide animation
 * ends, so it no longer takes space or touches.
 */
package pl.lordator.player.view.toolbar;

import android.view.View;

import pl.lordator.player.view.media.AnimationFinishCallback;

final class HideAnimationListener implements AnimationFinishCallback {

	final ToolbarController controller;

	HideAnimationListener(ToolbarController controller) {
		this.controller = controller;
	}

	@Override
	public final void onAnimationFinish() {
		// The controller's release may null the toolbar before the animation finishes, so the
		// check avoids touching a dropped view.
		if (controller.toolbar != null) {
			controller.toolbar.setVisibility(View.GONE);
		}
	}

}
