/*
 * Receives the result of an ads request started by AdBreakController.prepare. It writes the
 * AdsManager, its post-roll flag and the listener registrations straight into the controller's
 * package-visible fields.
 */
package pl.lordator.player.media;

import com.google.ads.interactivemedia.v3.api.AdsManager;

import pl.lordator.player.events.EventBus;
import pl.lordator.player.analytics.PlaybackMessageFactory;
import pl.lordator.player.network.Callback;
import pl.lordator.player.network.ErrorType;
import pl.lordator.player.task.AdsRequestTask;

final class AdsManagerCallback implements Callback {

    final AdBreakController controller;
    final AdsRequestTask adsRequestTask;

    AdsManagerCallback(AdBreakController controller, AdsRequestTask adsRequestTask) {
        this.controller = controller;
        this.adsRequestTask = adsRequestTask;
    }

    /**
     * A null manager leaves no post-roll and skips listener setup.
     * A -1 cue point marks a post-roll.
     */
    @Override
    public final void onSuccess(Object input) {
        controller.adsManager = (AdsManager) input;
        controller.hasPostRoll = controller.adsManager != null && controller.adsManager.getAdCuePoints() != null && controller.adsManager.getAdCuePoints().contains(-1F);
        // Listeners are attached before init so that events raised during initialisation reach
        // them. The controller itself is registered so that its onAdEvent can track readiness.
        if (controller.adsManager != null) {
            controller.adsManager.addAdEventListener(controller);
            controller.adsManager.addAdEventListener(controller.listener);
            controller.adsManager.addAdErrorListener(controller.listener);
            controller.adsManager.init();
        }
        // Sent whether or not a manager arrived.
        EventBus.send(PlaybackMessageFactory.fillMessageEvent(adsRequestTask));
    }

    /**
     * Tells the listener, if prepare supplied one, and then always reports the failure as a VAST
     * connection error.
     */
    @Override
    public final void onFail(ErrorType error, String message) {
        if (controller.listener != null) {
            controller.listener.onError(error, message);
        }
        controller.reportEventError(message);
    }
}
