/*
 * Base for receivers that register themselves for one action on the LocalBroadcastManager as soon
 * as they are built. On each broadcast, the subclass hook pulls a typed payload out of the
 * intent's extras, and the payload is passed to the handler. After unregister, the receiver is
 * detached and its handler is dropped.
 */
package com.pelvatix.sdk.android.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

abstract class AbstractPelvatixBroadcastReceiver<T>
		extends BroadcastReceiver
{

	
	private PelvatixBroadcastHandler<T> handler;
	
	protected AbstractPelvatixBroadcastReceiver(Context context, String action, PelvatixBroadcastHandler<T> handler)
	{
		this.handler = handler;
		// The handler is assigned before registration, so it is in place by the time any broadcast
		// can arrive.
		register(context, action);
	}
	
	@Override
	public void onReceive(Context context, Intent intent) 
	{
		deliver(extractReturnedData(intent.getExtras()));
	}

	private void deliver(T data) 
	{
		if (handler != null)
			handler.onReceivedBroadcast(data);
	}
	
	protected abstract T extractReturnedData(Bundle extras);

	private void register(Context context, String action)
	{
		LocalBroadcastManager.getInstance(context).registerReceiver(this, new IntentFilter(action));
	}
	
	public void unregister(Context context)
	{
		LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
		// With the handler cleared, deliver does nothing for a broadcast that still reaches this
		// object after unregistering.
		this.handler = null;
	}
	
}
