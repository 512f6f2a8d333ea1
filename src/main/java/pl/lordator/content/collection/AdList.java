package pl.lordator.content.collection;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import pl.lordator.error.ErrorHolder;
import pl.lordator.feed.model.Publication;

/**
 * Ordered ad playlists; each equal entry is held at most once.
 */
public final class AdList extends ErrorHolder implements Iterable<Publication> {
	private final List<Publication> ads;

	public AdList() {ads = new ArrayList<>();}

	/**
	 * @return iterator over list of currently held advertisement playlists
	 */
	@Override
	public final Iterator<Publication> iterator() {
		return ads.iterator();
	}

	/**
	 * Returns the number of advertisement playlists held in list.
	 *
	 * @return the number of available advertisement playlists.
	 */
	public final int size() {
		return ads.size();
	}

	/**
	 * Adds a new advertisement playlist to the list. If the same object already exists in the list it will be replaced.
	 *
	 * @param adPlaylist An object to be added to the list
	 */
	public final void add(Publication adPlaylist) {
		// Removing first leaves no duplicate and moves a re-added equal entry to the end of the
		// list.
		remove(adPlaylist);
		ads.add(adPlaylist);
	}

	/**
	 * Removes an advertisement playlist from the list.
	 *
	 * @param adPlaylist An object to be removed from the list.
	 */
	public final void remove(Publication adPlaylist) {
		// Removes only the first equal entry; nothing happens if none is found.
		ads.remove(adPlaylist);
	}

	/**
	 * Returns one of the advisement playlists placed in the list by its index.
	 *
	 * @param index: index of the fetched advertisement playlist, must be between 0 and AdList.size()
	 * @return
	 * @throws IndexOutOfBoundsException
	 */
	public final Publication get(int index) {
		return ads.get(index);
	}


}
