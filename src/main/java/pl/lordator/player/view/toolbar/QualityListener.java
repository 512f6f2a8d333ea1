/*
 * Callback invoked when the toolbar's quality button is clicked.
 */
package pl.lordator.player.view.toolbar;

public interface QualityListener {
	void onQualityClicked();
}
