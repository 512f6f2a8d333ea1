/*
 * Forwards player events from the event bus to the registered IMA ad-player callbacks, but only
 * while an ad is marked as displayed. The constructor subscribes it to the bus, and release
 * unsubscribes it and drops the callback list for good.
 */
package pl.lordator.player.ads;

import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import pl.lordator.player.events.EventBus;
import pl.lordator.player.event.PlayerEvent;

public final class AdCallbackDispatcher {

    /**
     * Set to null by release, after which add and remove do nothing and onEvent returns at once.
     */
    private List<VideoAdPlayer.VideoAdPlayerCallback> callbacks = new ArrayList<>();
    private boolean adDisplayed;

    public AdCallbackDispatcher() {
        EventBus.register(this);
    }

    public final void add(VideoAdPlayer.VideoAdPlayerCallback callback) {
        // The contains check keeps each callback in the list at most once, so one event never
        // fires the same callback twice.
        if (callbacks != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public final boolean remove(VideoAdPlayer.VideoAdPlayerCallback callback) {
        return callbacks != null && callbacks.remove(callback);
    }

    public final void release() {
        EventBus.unregister(this);
        if (callbacks != null) {
            callbacks.clear();
            callbacks = null;
        }
    }

    public final void setAdDisplayed(boolean adDisplayed) {
        this.adDisplayed = adDisplayed;
    }

    @Subscribe
    public final void onEvent(PlayerEvent event) {
        // ignore all events when ad is not displayed or callbacks list is null
        if (!adDisplayed || callbacks == null) return;
        for (VideoAdPlayer.VideoAdPlayerCallback callback : callbacks) {
            // Only STARTED, PAUSE, RESUME and ENDED are forwarded; any other event type reaches no
            // callback.
            switch (event.getType()) {
                case STARTED:
                    callback.onPlay();
                    break;
                case PAUSE:
                    callback.onPause();
                    break;
                case RESUME:
                    callback.onResume();
                    break;
                case ENDED:
                    callback.onEnded();
                    break;
            }
        }
    }
}
