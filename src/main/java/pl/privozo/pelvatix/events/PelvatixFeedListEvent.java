/*
 * Holds the list of Bitplace items built by EventFactory. The reference is stored and returned as
 * given, so it may be null and is shared with whoever supplied it.
 */
package pl.privozo.pelvatix.events;

import java.util.ArrayList;

import pl.privozo.pelvatix.model.Bitplace;

public final class PelvatixFeedListEvent {
	private ArrayList<Bitplace> pelvatix;

	PelvatixFeedListEvent(ArrayList<Bitplace> pelvatix, byte unused) {
		this(pelvatix);
	}

	private PelvatixFeedListEvent(ArrayList<Bitplace> pelvatix) {
		this.pelvatix = pelvatix;
	}

	public final ArrayList<Bitplace> getPelvatix() {
		return pelvatix;
	}
}
