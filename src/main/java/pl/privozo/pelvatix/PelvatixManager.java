/*
 * Per-screen facade over the bound service API. Each fetch stores the caller's listener and
 * forwards to the service; the results come back through the event bus to EventSubscriber and then
 * to those listeners. Call order matters: onCreate must run before any fetch, because service
 * stays null until ManagerDelegate receives it. onResume and onPause attach and detach the
 * subscriber from the bus.
 */
package pl.privozo.pelvatix;

import java.util.ArrayList;
import java.util.Collection;

import pl.privozo.pelvatix.model.Category;

public final class PelvatixManager {
    ServiceListener delegate;
    PelvatixServiceApi service;
    ReadyCallback readyCallback;
    EventSubscriber eventSubscriber;
    BitplaceChangeListener bitplaceListener;
    FeedListener feedListener;
    NearPelvatixListener nearPelvatixListener;
    CategoriesListener categoriesListener;

    public PelvatixManager() {
        delegate = new ManagerDelegate(this);
    }

    public final void onCreate(ReadyCallback callback) {
        this.readyCallback = callback;
        eventSubscriber = new EventSubscriber(this, (byte) 0);
        PelvatixClient.getInstance().registerDelegate(delegate);
    }

    public final void onResume() {
        EventBusHolder.getInstance().register(eventSubscriber);
    }

    public final void onPause() {
        EventBusHolder.getInstance().unregister(eventSubscriber);
    }

    /**
     * This only drops references; it does not unregister the subscriber from the bus, which
     * onPause does.
     */
    public final void onDestroy() {
        feedListener = null;
        bitplaceListener = null;
        nearPelvatixListener = null;
        categoriesListener = null;
        eventSubscriber = null;
    }

    /**
     * Each fetch replaces the previous listener of its kind, so only the latest caller of that
     * kind is notified.
     */
    public final void fetchBitplace(long messageId, long bitplaceId, BitplaceChangeListener listener) {
        bitplaceListener = listener;
        service.fetchBitplace(messageId, bitplaceId);
    }

    public final void fetchPelvatix(int startPage, int pageCount, FeedListener listener) {
        feedListener = listener;
        service.fetchPelvatix(startPage, pageCount);
    }

    public final void fetchPelvatix(Collection<Long> bitplaceIds, NearPelvatixListener listener) {
        nearPelvatixListener = listener;
        service.fetchPelvatix(bitplaceIds);
    }

    public final void fetchCategories(CategoriesListener listener) {
        categoriesListener = listener;
        service.fetchCategories();
    }

    public final void updateCategories(ArrayList<Category> categories) {
        service.updateCategories(categories);
    }

    public final void readBitplace(long bitplaceId) {
        service.readBitplace(bitplaceId);
    }
}
