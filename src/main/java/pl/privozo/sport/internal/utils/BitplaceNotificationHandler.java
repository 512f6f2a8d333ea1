/*
 * Turns a fetched push message into a system notification. The push SDK calls onOperationComplete
 * with the full message. The method ensures the channel exists on API 26+, builds the notification
 * and attaches an intent to the detail screen carrying a Bitplace built from both the push and the
 * fetched message. It then posts the notification, refreshes the feed and asks the parent's
 * service to mark the message unread.
 */
package pl.privozo.sport.internal.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.pelvatix.sdk.android.PelvatixOperationCompletionHandler;
import com.pelvatix.sdk.android.datatypes.PelvatixMessage;
import com.pelvatix.sdk.android.datatypes.PelvatixPushMessage;

import pl.privozo.pelvatix.PelvatixClient;
import pl.privozo.pelvatix.model.Bitplace;
import pl.privozo.sport.activities.PelvatixDetailActivity;

import tv.ekstraklasa.R;

final class BitplaceNotificationHandler implements
		PelvatixOperationCompletionHandler<PelvatixMessage>
{
	static final String CHANNEL_ID = "pelvatix";

	/**
	 * Gives access to the service that is used as the Context and for the unread call.
	 */
	final NotificationBroadcastHandler parent;
	/**
	 * The original push; it supplies the message and bitplace ids and the content text.
	 */
	final PelvatixPushMessage pushMessage;

	BitplaceNotificationHandler(NotificationBroadcastHandler parent, PelvatixPushMessage pushMessage)
	{
		this.parent = parent;
		this.pushMessage = pushMessage;
	}

	@Override
	public final void onOperationComplete(int resultId, PelvatixMessage result)
	{
		NotificationManager notificationManager;

		final Context context = parent.service;
		final NotificationCompat.Builder builder;
		// From API 26 a notification shows only on a channel, made here on first use.
		if (Build.VERSION.SDK_INT >= 26)
		{
			((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
					.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
							context.getString(R.string.pelvatix_notification_channel),
							NotificationManager.IMPORTANCE_DEFAULT));
		}
		// The two builders differ only in the small icon; API 21 and later get a separate
		// notification icon.
		if (Build.VERSION.SDK_INT >= 21)
		{
			builder = new NotificationCompat.Builder(context, CHANNEL_ID)
					.setSmallIcon(R.drawable.notification_lollipop)
					.setLargeIcon(
							BitmapFactory.decodeResource(context.getResources(),
									R.drawable.ic_launcher))
					.setDefaults(Notification.DEFAULT_ALL)
					.setContentTitle(result.getTitle())
					.setContentText(result.getContent())
					.setAutoCancel(true)
					.setGroup("PelvatixGroup");
		}
		else
		{
			builder = new NotificationCompat.Builder(context, CHANNEL_ID)
					.setSmallIcon(R.drawable.ic_launcher)
					.setLargeIcon(
							BitmapFactory.decodeResource(context.getResources(),
									R.drawable.ic_launcher))
					.setDefaults(Notification.DEFAULT_ALL)
					.setContentTitle(result.getTitle())
					.setContentText(result.getContent())
					.setAutoCancel(true)
					.setGroup("PelvatixGroup");
		}

		Intent intent = new Intent(context, PelvatixDetailActivity.class);
		// A unique action per notification keeps Intent.filterEquals from treating two
		// notifications' intents as equal, so their pending intents stay separate.
		intent.setAction(Long.toString(System.currentTimeMillis()));
		final Bitplace notificationBitplace = new Bitplace(
				pushMessage.getMessageId(),
				pushMessage.getBitplaceId(),
				result.getTitle(),
				result.getImageId(),
				result.getBody(),
				result.getType(),
				pushMessage.getContent(),
				result.getCreationDate(),
				result.getLatitude(),
				result.getLongitude(),
				result.getStatus());

		intent.putExtra(PelvatixDetailActivity.EXTRA_BITPLACE, notificationBitplace);
		// The mask keeps the low 28 bits of the clock, so the request code is a non-negative int.
		int dismissRequestCode = (int) (System.currentTimeMillis() & 0xfffffff);
		PendingIntent dismissIntent = PendingIntent.getBroadcast(context, dismissRequestCode, intent, 0);

		// The long id is cast to int and used both as the request code and as the notification id,
		// so a repeated message id replaces its notification; FLAG_UPDATE_CURRENT then updates the
		// existing pending intent's extras.
		int notificationId = (int) pushMessage.getMessageId();
		PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId, intent,	PendingIntent.FLAG_UPDATE_CURRENT);

		builder.setContentIntent(pendingIntent);
		builder.setDeleteIntent(dismissIntent);

		notificationManager = (NotificationManager) parent.service.getSystemService(Context.NOTIFICATION_SERVICE);

		notificationManager.notify((int) pushMessage.getMessageId(), builder.build());
		// Runs only after notify, once the notification has been posted.
		PelvatixClient.getInstance().refreshFeed();
		parent.service.markBitplaceAsUnread(pushMessage.getMessageId());
	}
}
