/*
 * Animation listener that makes its view VISIBLE as the animation starts, so a fade-in from zero
 * alpha can show a view that was GONE or INVISIBLE; it never changes visibility at the end.
 */
package pl.privozo.sport.internal.utils;

import android.view.View;
import android.view.animation.Animation;

final class VisibilityAnimationListener implements Animation.AnimationListener
{
	final View view;

	VisibilityAnimationListener(View view)
	{
		this.view = view;
	}

	@Override
	public final void onAnimationStart(Animation animation)
	{
		view.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onAnimationRepeat(Animation animation)
	{
	}

	@Override
	public final void onAnimationEnd(Animation animation)
	{
	}
}
