package pl.privozo.sport.internal.ui;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import pl.privozo.sport.ads.SponsoringAd;

import tv.ekstraklasa.R;

/**
 * Slides the header up by the sponsoring ad's height when the list scrolls down, and back when it
 * scrolls up. The header is the view the behavior is set on; its sponsoring_ad child is the ad.
 */
public class CoordinatorLayoutBehavior extends CoordinatorLayout.Behavior<View> {

	private static final Interpolator interpolator = new FastOutSlowInInterpolator();

	boolean hiding;
	boolean showing;
	private int totalDy;
	private LinearLayout headerLayout;
	private SponsoringAd sponsoringAd;
	private RecyclerView recyclerView;
	boolean headerHidden;

	public CoordinatorLayoutBehavior() {
	}

	/**
	 * Used by app:layout_behavior on the header that holds the sponsoring ad.
	 */
	public CoordinatorLayoutBehavior(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout,
			View child, View directTargetChild, View target, int nestedScrollAxes) {
		// The behavior sits on the header; the list being scrolled is the target.
		headerLayout = (LinearLayout) child;
		sponsoringAd = (SponsoringAd) child.findViewById(R.id.sponsoring_ad);
		if (target instanceof RecyclerView) {
			recyclerView = (RecyclerView) target;
		}
		// Only vertical nested scrolls are followed.
		return (nestedScrollAxes & View.SCROLL_AXIS_VERTICAL) != 0;
	}

	@Override
	public void onNestedPreScroll(CoordinatorLayout coordinatorLayout,
			View child, View target, int dx, int dy, int[] consumed) {
		// a change of scroll direction restarts the accumulated distance
		if (dy > 0 && totalDy < 0 || dy < 0 && totalDy > 0) {
			sponsoringAd.animate().cancel();
			totalDy = 0;
		}
		totalDy += dy;
		// Hides once the downward distance exceeds the ad height, e.g. a 120px ad needs more than
		// 120px of accumulated dy, and only when the list is not at its top. hiding stops a second
		// hide from starting while one runs.
		if (totalDy > sponsoringAd.getHeight() && !headerHidden && !hiding && recyclerView.computeVerticalScrollOffset()>0) {
			hiding = true;
			ViewPropertyAnimator animator = headerLayout.animate()
					.yBy(-sponsoringAd.getHeight()).setInterpolator(interpolator)
					.setDuration(200);
			animator.setListener(new BehaviorAnimatorListener(this));
			animator.start();
		} else if (totalDy < 0 && headerHidden && !showing) {
			showing = true;
			ViewPropertyAnimator animator = headerLayout.animate()
					.yBy(sponsoringAd.getHeight()).setInterpolator(interpolator)
					.setDuration(200);
			animator.setListener(new CoordinatorAnimatorListener(this));
			animator.start();

		}
	}
}
