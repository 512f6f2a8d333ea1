/*
 * Adds a status flag, an events API id and a message to the ExtendedMetadata fields. Only
 * eventsApiUuid has a getter, so statusOk and message can be set but not read back through this
 * class.
 */
package pl.lordator.feed.model.ext;

public final class EventsInfo extends ExtendedMetadata
{
	
	
	
	private boolean statusOk;
	private String eventsApiUuid;
	private String message;
	
	
	//==
	public final void setStatusOk (final boolean in)
	{
		this.statusOk = in;
	}
	public final String getEventsApiUuid ()
	{
		return this.eventsApiUuid;
	}
	public final void setEventsApiUuid (final String in)
	{
		this.eventsApiUuid = in;
	}
	public final void setMessage (final String in)
	{
		this.message = in;
	}
	
	
	
}
