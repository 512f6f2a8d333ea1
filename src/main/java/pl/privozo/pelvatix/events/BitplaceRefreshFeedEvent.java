/*
 * Empty marker event with no state; EventFactory creates it through the package-private
 * constructor.
 */
package pl.privozo.pelvatix.events;

public final class BitplaceRefreshFeedEvent {
	BitplaceRefreshFeedEvent(byte unused) {
		this();
	}

	private BitplaceRefreshFeedEvent() {
	}
}
