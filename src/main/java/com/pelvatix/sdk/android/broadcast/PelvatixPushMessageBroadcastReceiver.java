/*
 * Receiver for push messages. registerWithHandler builds it and registers it on the service's
 * push-message-received action. Each broadcast's PelvatixPushMessage parcelable, read from the
 * service's push-message extra, goes to the handler.
 */
package com.pelvatix.sdk.android.broadcast;

import android.content.Context;
import android.os.Bundle;

import com.pelvatix.sdk.android.PelvatixService;
import com.pelvatix.sdk.android.datatypes.PelvatixPushMessage;

public class PelvatixPushMessageBroadcastReceiver
		extends AbstractPelvatixBroadcastReceiver<PelvatixPushMessage>
{

	protected PelvatixPushMessageBroadcastReceiver(Context context, String action, PelvatixBroadcastHandler<PelvatixPushMessage> handler) 
	{
		super(context, action, handler);
	}
	
	@Override
	protected PelvatixPushMessage extractReturnedData(Bundle extras) 
	{
		return extras.getParcelable(PelvatixService.Extra.PUSH_MESSAGE.fullName());
	}
	
	public static PelvatixPushMessageBroadcastReceiver registerWithHandler(Context c, PelvatixBroadcastHandler<PelvatixPushMessage> handler)
	{
		// Keep the returned receiver and call unregister on it when messages are no longer wanted;
		// until then the handler stays referenced.
		return new PelvatixPushMessageBroadcastReceiver(c, PelvatixService.BroadcastAction.PUSH_MESSAGE_RECEIVED.fullName(), handler);
	}
	

}
