/*
 * Service that listens for push broadcasts. onCreate registers a NotificationBroadcastHandler with
 * the push receiver. A start intent with action "notification_test" feeds a parcelable push from
 * its extras into that same handler. START_STICKY asks the system to recreate the service after it
 * is killed. markBitplaceAsUnread is called back from BitplaceNotificationHandler.
 */
package pl.privozo.sport.internal.utils;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.pelvatix.sdk.android.PelvatixSDK;
import com.pelvatix.sdk.android.broadcast.PelvatixBroadcastHandler;
import com.pelvatix.sdk.android.broadcast.PelvatixPushMessageBroadcastReceiver;
import com.pelvatix.sdk.android.datatypes.PelvatixMessage.MessageStatus;
import com.pelvatix.sdk.android.datatypes.PelvatixPushMessage;

public class PelvatixNotificationService extends Service
{
	private static final String logTag = PelvatixNotificationService.class
			.getSimpleName();
	private PelvatixBroadcastHandler broadcastHandler;

	@Override
	public IBinder onBind(Intent intent)
	{
		// Binding is not supported; the service is used only through start commands.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId)
	{
		if (intent != null && intent.getAction() != null
				&& intent.getAction().equals("notification_test"))
		{
			PelvatixPushMessage message = (PelvatixPushMessage) intent
					.getParcelableExtra("extra_test_notification");

			// broadcastHandler is set in onCreate, which the system runs before any
			// onStartCommand.
			broadcastHandler.onReceivedBroadcast(message);
		}
		return START_STICKY;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();

		broadcastHandler = new NotificationBroadcastHandler(this);

		PelvatixPushMessageBroadcastReceiver.registerWithHandler(
				getApplicationContext(), broadcastHandler);
	}

	public void markBitplaceAsUnread(long messageId)
	{
		PelvatixSDK.getInstance().setInboxMessageStatus(messageId,
				MessageStatus.Unread, new MarkUnreadCompletionHandler(this));
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}
}
