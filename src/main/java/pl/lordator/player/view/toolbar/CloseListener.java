/*
 * Callback invoked when the player toolbar's back button is clicked.
 */
package pl.lordator.player.view.toolbar;

public interface CloseListener {
	void onCloseClicked();
}
