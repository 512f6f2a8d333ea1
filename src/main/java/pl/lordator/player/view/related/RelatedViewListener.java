/*
 * Receives the related panel's user choices: dismiss it, or move on to the next item.
 */
package pl.lordator.player.view.related;

public interface RelatedViewListener {
    public void onCancelAction();
    public void onNextMovieAction();
}
