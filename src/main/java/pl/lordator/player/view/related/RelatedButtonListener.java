/*
 * Callback for the related button's action, fired by a click or by a countdown that finishes.
 */
package pl.lordator.player.view.related;

public interface RelatedButtonListener {
    public void onRelatedButtonAction();
}
