/*
 * Receiver for place events. registerWithHandler builds it and registers it on the service's
 * bitplace-event notification action. Each broadcast's BitplaceEvent parcelable, read from the
 * service's bitplace-event extra, goes to the handler.
 */
package com.pelvatix.sdk.android.broadcast;

import android.content.Context;
import android.os.Bundle;

import com.pelvatix.sdk.android.PelvatixService;
import com.pelvatix.sdk.android.datatypes.BitplaceEvent;

public class BitplaceEventsBroadcastReceiver
		extends AbstractPelvatixBroadcastReceiver<BitplaceEvent>
{

	protected BitplaceEventsBroadcastReceiver(Context context, String action, PelvatixBroadcastHandler<BitplaceEvent> handler) 
	{
		super(context, action, handler);
	}
	
	@Override
	protected BitplaceEvent extractReturnedData(Bundle extras) 
	{
		return extras.getParcelable(PelvatixService.Extra.BITPLACE_EVENT.fullName());
	}
	
	public static BitplaceEventsBroadcastReceiver registerWithHandler(Context c, PelvatixBroadcastHandler<BitplaceEvent> handler)
	{
		// Keep the returned receiver, since calling its unregister is the only way to stop
		// deliveries to this handler.
		return new BitplaceEventsBroadcastReceiver(c, PelvatixService.BroadcastAction.BITPLACE_EVENT_NOTIFICATION.fullName(), handler);
	}
	

}
