/*
 * Receives the four toolbar button actions that Toolbar dispatches by view id.
 */
package pl.lordator.player.view.toolbar;

public interface ToolbarListener {
	void castClickedAction();

	void qualityClickedAction();

	void subtitlesAudioClickedAction();

	void backClickedAction();
}
