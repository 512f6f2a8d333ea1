/*
 * Base for metadata records, extending ErrorHolder with a post interval and a list of blocked
 * entries; EventsInfo and Identifiers inherit these and the toString that delegates to
 * ReflectiveStrings.
 */
package pl.lordator.feed.model.ext;

import java.util.List;

import pl.lordator.error.ErrorHolder;
import pl.lordator.util.format.ReflectiveStrings;

public class ExtendedMetadata extends ErrorHolder
{
	
	
	
	private long postInterval;
	/**
	 * The setter stores the caller's list itself, not a copy; null until set.
	 */
	private List<String> blockedAc;
	
	
	//==
	public long getPostInterval ()
	{
		return this.postInterval;
	}
	public void setPostInterval (final long in)
	{
		this.postInterval = in;
	}
	public List<String> getBlockedAc ()
	{
		return this.blockedAc;
	}
	public void setBlockedAc (final List<String> in)
	{
		this.blockedAc = in;
	}
	@Override public String toString ()
	{
		return ReflectiveStrings.toString(this);
	}
	
	
	
}
