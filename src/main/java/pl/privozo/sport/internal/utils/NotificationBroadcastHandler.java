/*
 * Receives push broadcasts and, only when notifications are enabled in AppPreferences, fetches the
 * full message by id; BitplaceNotificationHandler then gets the result along with the original
 * push. Otherwise the push is dropped.
 */
package pl.privozo.sport.internal.utils;

import com.pelvatix.sdk.android.PelvatixSDK;
import com.pelvatix.sdk.android.broadcast.PelvatixBroadcastHandler;
import com.pelvatix.sdk.android.datatypes.PelvatixPushMessage;

final class NotificationBroadcastHandler implements
		PelvatixBroadcastHandler<PelvatixPushMessage>
{

	final PelvatixNotificationService service;

	NotificationBroadcastHandler(PelvatixNotificationService service)
	{
		this.service = service;
	}

	@Override
	public final void onReceivedBroadcast(PelvatixPushMessage message)
	{
		if (AppPreferences.getInstance().isPelvatixNotificationEnabled())
		{
			PelvatixSDK.getInstance().getMessageById(
					message.getMessageId(),
					new BitplaceNotificationHandler(this, message));
		}
	}
}
