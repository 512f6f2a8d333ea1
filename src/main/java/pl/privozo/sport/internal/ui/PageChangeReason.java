/*
 * Why a page became selected; PageChangeAdapter yields SWIPE_RIGHT, SWIPE_LEFT or CLICK, never
 * OTHER.
 */
package pl.privozo.sport.internal.ui;

public enum PageChangeReason {

	SWIPE_RIGHT, SWIPE_LEFT, OTHER, CLICK
}
