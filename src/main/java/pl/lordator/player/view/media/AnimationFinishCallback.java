/*
 * Callback run once a view animation has ended.
 */
package pl.lordator.player.view.media;

public interface AnimationFinishCallback {

    void onAnimationFinish();
}
