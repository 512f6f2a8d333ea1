/*
 * Receives bus events on the main thread and forwards each payload to the matching listener held
 * by PelvatixManager, skipping any listener that is null. Sticky events are removed before
 * forwarding, so a later registration does not replay them, for example after the next onResume.
 * The refresh event is posted non-sticky by PelvatixClient, so it needs no removal. A sticky
 * result posted while the subscriber is unregistered stays on the bus and is delivered when it
 * registers again.
 */
package pl.privozo.pelvatix;

import pl.privozo.pelvatix.events.BitplaceDetailEvent;
import pl.privozo.pelvatix.events.BitplaceRefreshFeedEvent;
import pl.privozo.pelvatix.events.PelvatixFeedListEvent;
import pl.privozo.pelvatix.events.PelvatixNearEvent;
import pl.privozo.pelvatix.events.CategoriesEvent;
import pl.privozo.pelvatix.events.CategoryChangedEvent;

final class EventSubscriber {
    final PelvatixManager manager;

    private EventSubscriber(PelvatixManager manager) {
        this.manager = manager;
    }

    /**
     * The byte argument is ignored and only routes to the private constructor.
     */
    EventSubscriber(PelvatixManager manager, byte ignored) {
        this(manager);
    }

    public final void onEventMainThread(BitplaceDetailEvent event) {
        EventBusHolder.getInstance().removeStickyEvent(event);
        if (manager.bitplaceListener != null) {
            this.manager.bitplaceListener.onBitplaceChange(event.getBitplace());
        }

    }

    public final void onEventMainThread(PelvatixNearEvent event) {
        EventBusHolder.getInstance().removeStickyEvent(event);
        if (manager.nearPelvatixListener != null) {
            manager.nearPelvatixListener.onPelvatixNearChange(event.getPelvatix());
        }

    }

    public final void onEventMainThread(BitplaceRefreshFeedEvent event) {
        if (manager.feedListener != null) {
            manager.feedListener.refreshFeed();
        }

    }

    public final void onEventMainThread(PelvatixFeedListEvent event) {
        EventBusHolder.getInstance().removeStickyEvent(event);
        if (manager.feedListener != null) {
            manager.feedListener.updateFeed(event.getPelvatix());
        }

    }

    public final void onEventMainThread(CategoriesEvent event) {
        EventBusHolder.getInstance().removeStickyEvent(event);
        if (manager.categoriesListener != null) {
            manager.categoriesListener.updateCategories(event.getCategories());
        }
    }

    /**
     * Category-changed events are consumed and dropped, and no listener is notified.
     */
    public final void onEventMainThread(CategoryChangedEvent event) {
        EventBusHolder.getInstance().removeStickyEvent(event);
    }
}
