/*
 * ViewPager page events, with each selection also given a PageChangeReason.
 */
package pl.privozo.sport.internal.ui;

public interface PageCallback {
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels);

	public void onPageSelected(int position, PageChangeReason reason);

	public void onPageScrollStateChanged(int state);
}
