/*
 * Subtitle cue whose number, start and end times and text lines are fixed in the constructor.
 * equals, hashCode and compareTo look only at number, so two cues with the same number but
 * different times or text count as equal and sort together. The text list is copied on
 * construction, so later edits to the caller's list do not reach the cue, but getText returns the
 * held copy itself.
 */
package pl.lordator.feed.model;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class SubtitleCue implements Comparable<SubtitleCue>
{
	
	
	
	private long nextTime; // nothing in this class sets it, so it stays 0
	private final int number;	// used for equality and ordering
	private final long startTime; // Time when the cue is displayed
	private final long endTime;	// Time when the cue is removed
	
	private final List<String> text;
	
	
	//==
	public SubtitleCue (final int number, final long startTime, final long endTime, final List<String> text)
	{
		this.number = number;
		this.startTime = startTime;
		this.endTime = endTime;		
		// Copying here keeps the caller's list separate from the cue; a null list makes the
		// ArrayList constructor throw NullPointerException.
		this.text = new ArrayList<String>(text);
	}
	
	//==
	@Override public final int hashCode ()
	{
		final int prime = 0x1F;
		int result = 1;
		result = prime * result + ((this.number ^ (this.number >>> 32)));
		return result;
	}
	@Override public final boolean equals (Object obj)
	{
		if (this == obj)
			return true;
		// --
		if (obj == null)
			return false;
		// --
		if (getClass() != obj.getClass())
			return false;
		// --
		SubtitleCue other = (SubtitleCue)obj;
		return (this.number == other.number);
	}
	@Override public final int compareTo (final @NotNull SubtitleCue in)
	{
		// Compares the numbers as boxed Integers, giving ascending order by number, e.g. cue 3
		// before cue 12 whatever their start times.
		return (new Integer(this.number)).compareTo(new Integer(in.number));
	}
	@Override public final String toString ()
	{
		// Output starts with the fixed tag "SRT [" and lists every field, nextTime included, e.g.
		// "SRT [number=1, startTime=0, endTime=2000, nextTime=0, text=[Hi]]".
		final StringBuilder sb = new StringBuilder();
		// --
		return
			sb.append("SRT" + " ").append("[").append("number=").append(this.number).append(", ")
			.append("startTime=").append(this.startTime).append(", ")
			.append("endTime=").append(this.endTime).append(", ")
			.append("nextTime=").append(this.nextTime).append(", ")
			.append("text=").append(this.text).append("]").toString();
	}
	
	public final int getNumber ()
	{
		return this.number;
	}
	public final long getStartTime ()
	{
		return this.startTime;
	}
	public final long getEndTime ()
	{
		return this.endTime;
	}
	public final List<String> getText ()
	{
		return this.text;
	}
	
	
	
}
