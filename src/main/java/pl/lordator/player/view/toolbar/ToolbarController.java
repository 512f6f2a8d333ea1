/*
 * Drives a Toolbar plus a separate container view. It decides whether the container shows from the
 * config flag and the fullscreen state, plays show and hide animations on the toolbar, and
 * forwards quality and back clicks to the registered listeners. The constructor registers the
 * controller as the toolbar's listener. uninitialize resets the toolbar for reuse; release drops
 * the context, view and toolbar references, after which the null-guarded methods do nothing.
 */
package pl.lordator.player.view.toolbar;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import pl.lordator.player.AnimRes;
import pl.lordator.player.config.PlayerConfig;
import pl.lordator.player.util.DisplayMetricsHelper;
import pl.lordator.player.util.Uninitializable;
import pl.lordator.player.util.Releasable;
import pl.lordator.player.view.media.AnimationFinishCallback;
import pl.lordator.player.view.media.FinishAnimationListener;

public final class ToolbarController implements Releasable, Uninitializable, ToolbarListener {

	private Context context;
	private View view;
	/**
	 * Package-private so HideAnimationListener can set it to GONE when the hide animation ends.
	 */
	Toolbar toolbar;
	/**
	 * Records the last show or hide request, not the actual visibility: hide clears it
	 * immediately, even while the hide animation is still running.
	 */
	private boolean shown;
	private QualityListener qualityListener;
	private CloseListener closeListener;
	/**
	 * Stays false until initialize runs, so the container starts hidden.
	 */
	private boolean toolbarVisible;
	private boolean fullscreen;

	public ToolbarController(Context context, View view, Toolbar toolbar) {
		this.context = context;
		this.view = view;
		this.toolbar = toolbar;
		this.toolbar.setOnToolbarListener(this);
		// At this point toolbarVisible is still false, so the container is set to GONE.
		updateVisibility();
	}

	public final void initialize(PlayerConfig playerConfig) {
		toolbarVisible = playerConfig.isToolbarVisible();
		updateVisibility();
	}

	public final void setFullscreen(boolean fullscreen) {
		this.fullscreen = fullscreen;
		updateVisibility();
	}

	public final void setOnCloseListener(CloseListener listener) {
		closeListener = listener;
	}

	public final void setOnQualityListener(QualityListener listener) {
		qualityListener = listener;
	}

	/**
	 * The container is visible only when the config allows it and the player is fullscreen; for
	 * example, toolbarVisible true with fullscreen false gives GONE.
	 */
	private void updateVisibility() {
		if (view != null && toolbarVisible) {
			view.setVisibility(fullscreen ? View.VISIBLE : View.GONE);
		} else {
			view.setVisibility(View.GONE);
		}
	}

	/**
	 * Unlike updateVisibility, this ignores fullscreen and only needs the config flag.
	 */
	public final void showToolbarIfNeed() {
		if (toolbarVisible && view != null) {
			view.setVisibility(View.VISIBLE);
		}
	}

	public final boolean isToolbarVisible() {
		return shown;
	}

	/**
	 * Adds right padding equal to the navigation bar size, but only on devices
	 * DisplayMetricsHelper reports as smartphones; removeNavigationBarMargin resets it to zero.
	 */
	public final void addNavigationBarMargin() {
		DisplayMetricsHelper dm = new DisplayMetricsHelper(context);

		if (dm.isSmartphone()) {
			int padding = dm.getNavigationBarSize();
			applyNavigationPadding(padding);
		}
	}

	public final void removeNavigationBarMargin() {
		applyNavigationPadding(0);
	}

	private void applyNavigationPadding(int padding) {
		if (toolbar != null) {
			toolbar.setPadding(0, 0, padding, 0);
		}
	}

	public final void setTitle(String title) {
		if (toolbar != null) {
			toolbar.setTitle(title);
		}
	}

	public final void show() {
		if (toolbar != null) {
			// Must become VISIBLE before the animation starts, otherwise the show animation would
			// play on a GONE view.
			toolbar.setVisibility(View.VISIBLE);
			playAnimation(AnimRes.toolbar_show, null);
		}
		shown = true;
	}

	public final void setBackButtonVisibility(boolean visibility) {
		if (toolbar != null) {
			toolbar.setBackButtonVisibility(visibility);
		}
	}

	public final void setQualityButtonVisibility(boolean visibility) {
		if (toolbar != null) {
			toolbar.setQualityButtonVisibility(visibility);
		}
	}

	public final void hide() {
		hide(true);
	}

	/**
	 * An animated hide runs only when the toolbar is VISIBLE, and the GONE state is applied later
	 * by HideAnimationListener. A non-animated hide applies GONE immediately.
	 */
	public final void hide(boolean animate) {
		if (toolbar != null) {
			if (animate) {
				if (toolbar != null && toolbar.getVisibility() == View.VISIBLE) {
					playAnimation(AnimRes.toolbar_hide, new HideAnimationListener(this));
				}
			} else {
				toolbar.setVisibility(View.GONE);
			}
		}
		shown = false;
	}

	@Override
	public final void castClickedAction() {

	}

	@Override
	public final void qualityClickedAction() {
		if (qualityListener != null) {
			qualityListener.onQualityClicked();
		}
	}

	@Override
	public final void subtitlesAudioClickedAction() {

	}

	@Override
	public final void backClickedAction() {
		if (closeListener != null) {
			closeListener.onCloseClicked();
		}
	}

	/**
	 * A null callback is wrapped as well, for animations that need no finish action, as in show.
	 */
	private void playAnimation(int animRes, AnimationFinishCallback callback) {
		if (toolbar != null) {
			Animation animation = AnimationUtils.loadAnimation(context, animRes);
			FinishAnimationListener animationListener = new FinishAnimationListener(callback);
			animation.setAnimationListener(animationListener);
			toolbar.startAnimation(animation);
		}
	}

	/**
	 * Skips the hide animation so the toolbar is cleared at once. Call this before release,
	 * because view is dereferenced without a check.
	 */
	@Override
	public final void uninitialize() {
		setBackButtonVisibility(false);
		setQualityButtonVisibility(false);
		setTitle("");
		hide(false);
		view.setVisibility(View.GONE);
	}

	@Override
	public final void release() {
		context = null;
		view = null;
		toolbar = null;
	}

}
