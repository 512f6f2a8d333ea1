/*
 * Completion callback for the mark-unread request that markBitplaceAsUnread sends; it ignores the
 * result.
 */
package pl.privozo.sport.internal.utils;

import com.pelvatix.sdk.android.PelvatixOperationCompletionHandler;

final class MarkUnreadCompletionHandler implements
		PelvatixOperationCompletionHandler<Long>
{

	final PelvatixNotificationService service;
	
	MarkUnreadCompletionHandler(PelvatixNotificationService service)
	{
		this.service = service;
	}

	@Override
	public final void onOperationComplete(int resultId, Long result)
	{
	}
}
