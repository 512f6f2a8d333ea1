package pl.lordator.content.collection;

import java.util.ArrayList;
import java.util.List;

import pl.lordator.error.ErrorHolder;
import pl.lordator.feed.model.SubtitleCue;

/**
 * Subtitle cues searched by time; the search needs cues sorted by start time and not overlapping.
 */
public final class SubtitleTrack extends ErrorHolder {
	private final List<SubtitleCue> cues;

	public SubtitleTrack() {cues = new ArrayList<>();}


	/**
	 * Copy with its own list; the cue objects are shared with the original.
	 */
	public SubtitleTrack(SubtitleTrack original) {cues = new ArrayList<>(original.cues);}

	/**
	 * Adds new SubtitleCue to the list. If object already exists in the list, it will be replaced.
	 *
	 * @param subtitleCue
	 */
	public final void add(SubtitleCue subtitleCue) {
		// Appends to the end, so cues must be added in time order to keep the search working.
		remove(subtitleCue);
		cues.add(subtitleCue);
	}

	/**
	 * Returns the number of SubtitleCues held in list.
	 *
	 * @return retrieves the number of available SubtitleCue objects
	 */
	public final int size() {
		return cues.size();
	}

	/**
	 * Removes the provided object from the list
	 *
	 * @param subtitleCue
	 */
	public final void remove(SubtitleCue subtitleCue) {
		cues.remove(subtitleCue);
	}

	/**
	 * Returns SubtitleCue object by it's index
	 *
	 * @param index (must be between 0 and SubtitleTrack.size())
	 * @return
	 * @throws IndexOutOfBoundsException
	 */
	public final SubtitleCue get(int index) {
		return cues.get(index);
	}

	/**
	 * Retrieves SubtitleCue object for provided time.
	 * Retrieved object will be active, with start time less or equal to provided time,
	 * and end time greater or equal to provided time.
	 *
	 * @param time
	 * @return SubtitleCue object that contains provided time in it boundaries,
	 * or null if no such cue exists
	 */
	public final SubtitleCue getCurrentSubtitlesForTime(final long time) {
		// Binary search over [start, end). With cues 0–5 and 5–10 and time 5, the middle cue 5–10
		// matches first; bounds are inclusive on both ends.
		int start = 0;
		SubtitleCue result = null;
		int end = cues.size();
		while (start != end) {
			final int index = (start + end) / 2;
			final SubtitleCue cue = cues.get(index);
			if (cue.getEndTime() < time) {
				start = index + 1;
			} else if (time < cue.getStartTime()) {
				end = index;
			} else {
				result = cue;
				// Closing the range stops the loop once a covering cue is found.
				start = end;
			}
		}
		return result;
	}

	@Override
	public final Object clone() {
		return new SubtitleTrack(this);
	}
}
