/*
 * Creates the explicit Intents that ask PelvatixService to do one operation each. Every factory
 * starts from createIntent with an Action and then adds that operation's arguments. Replies come
 * back through a ResultReceiver stored under RESULT_RECEIVER. The older operations take a raw
 * ResultReceiver from the caller. The inbox and registration-refresh operations wrap a
 * PelvatixOperationCompletionHandler in a ResultReceiverToCompletionHandler, whose parseResult
 * picks the typed result out of the reply bundle. Actions such as starting or stopping location
 * tracking carry no extras and get no reply.
 */
package com.pelvatix.sdk.android;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.pelvatix.sdk.android.datatypes.Bitplace;
import com.pelvatix.sdk.android.datatypes.PelvatixMessage;
import com.pelvatix.sdk.android.datatypes.PelvatixMessage.MessageStatus;
import com.pelvatix.sdk.android.datatypes.PelvatixPushMessage;
import com.pelvatix.sdk.android.datatypes.ChannelPreferences;
import com.pelvatix.sdk.android.datatypes.InboxMessageCount;

import java.util.ArrayList;

/**
 * Builds the explicit Intents that start PelvatixService, one factory per service Action. Each
 * factory puts the extras that action's handler reads, keyed by Extra.fullName(), so a key or type
 * changed here must also change where the service reads it.
 */
class PelvatixServiceIntents {
    /**
     * The caller's receiver is passed through unchanged, so this class adds no parsing and the
     * caller decodes whatever the service sends back.
     */
    static Intent createRegisterUaIntent(Context context,
                                         ResultReceiver resultReceiver) {
        Intent intent = createIntent(
                context,
                PelvatixService.Action.REGISTER_UA
        );
        intent.putExtra(PelvatixService.Extra.RESULT_RECEIVER.fullName(), resultReceiver);
        return intent;
    }

    /**
     * Has the same extras as createRegisterUaIntent. Only the intent action tells the service
     * which of the two operations to run.
     */
    static Intent createFetchApplicationTokenIntent(Context context,
                                         ResultReceiver resultReceiver) {
        Intent intent = createIntent(
                context,
                PelvatixService.Action.FETCH_PELVATIX_APPLICATION_TOKEN
        );
        intent.putExtra(PelvatixService.Extra.RESULT_RECEIVER.fullName(), resultReceiver);
        return intent;
    }

    /**
     * The REGISTER_WITH_GCM action with the receiver as its only extra.
     */
    static Intent createRegisterWithGcmIntent(Context context,
                                         ResultReceiver resultReceiver) {
        Intent intent = createIntent(
                context,
                PelvatixService.Action.REGISTER_WITH_GCM
        );
        intent.putExtra(PelvatixService.Extra.RESULT_RECEIVER.fullName(), resultReceiver);
        return intent;
    }

    static Intent createBitplaceIntent(Context context,
                                       Bitplace bitplace,
                                       ResultReceiver resultReceiver) {
        Intent intent = createIntent(
                context,
                PelvatixService.Action.CREATE_BITPLACE
        );
        // putExtra picks its overload from the declared type of Bitplace, so the service must read
        // the extra back with the getter that matches that overload.
        intent.putExtra(PelvatixService.Extra.BITPLACE.fullName(), bitplace);
        intent.putExtra(PelvatixService.Extra.RESULT_RECEIVER.fullName(), resultReceiver);
        return intent;
    }

    /**
     * Carries exactly the same two extras as createBitplaceIntent. Only the UPDATE_BITPLACE action
     * separates an update from a create.
     */
    static Intent createUpdateBitplaceIntent(Context context,
                                             Bitplace bitplace,
                                             ResultReceiver resultReceiver) {
        Intent intent = createIntent(
                context,
                PelvatixService.Action.UPDATE_BITPLACE
        );
        intent.putExtra(PelvatixService.Extra.BITPLACE.fullName(), bitplace);
        intent.putExtra(PelvatixService.Extra.RESULT_RECEIVER.fullName(), resultReceiver);
        return intent;
    }

    static Intent createFetchBitplaceIntent(Context context,
                                            long id,
                                            ResultReceiver resultReceiver) {
        Intent intent = createIntent(
                context,
                PelvatixService.Action.FETCH_BITPLACE
        );
        // The id is stored as a long, so the service must read it with getLong. Reading it with
        // getInt would find a type mismatch and return the default instead.
        intent.putExtra(PelvatixService.Extra.BITPLACE_ID.fullName(), id);
        intent.putExtra(PelvatixService.Extra.RESULT_RECEIVER.fullName(), resultReceiver);
        return intent;
    }

    static Intent createFetchPelvatixInRegionIntent(Context context,
                                                     double latitude,
                                                     double longitude,
                                                     double radius,
                                                     int flags,
                                                     ResultReceiver resultReceiver) {
        Intent intent = createIntent(
                context,
                PelvatixService.Action.FETCH_PELVATIX_IN_REGION
        );
        // Centre and radius are stored as doubles exactly as given, with no range check here. For
        // example, latitude 52.5, longitude 13.4 and radius 500.0 reach the service unchanged.
        intent.putExtra(PelvatixService.Extra.LATITUDE.fullName(), latitude);
        intent.putExtra(PelvatixService.Extra.LONGITUDE.fullName(), longitude);
        intent.putExtra(PelvatixService.Extra.RADIUS.fullName(), radius);
        // The int parameter named flags is stored under BITPLACE_TYPES, so a change on either side
        // has to follow the key name, not the parameter name.
        intent.putExtra(PelvatixService.Extra.BITPLACE_TYPES.fullName(), flags);
        intent.putExtra(PelvatixService.Extra.RESULT_RECEIVER.fullName(), resultReceiver);
        return intent;
    }

    static Intent createFetchImageIntent(Context context,
                                         long id,
                                         ResultReceiver resultReceiver) {
        Intent intent = createIntent(
                context,
                PelvatixService.Action.FETCH_IMAGE
        );
        // The image id goes under IMAGE_ID as a long, separate from the bitplace id keys.
        intent.putExtra(PelvatixService.Extra.IMAGE_ID.fullName(), id);
        intent.putExtra(PelvatixService.Extra.RESULT_RECEIVER.fullName(), resultReceiver);
        return intent;
    }

    static Intent createGetTagTypesIntent(Context context,
                                          ResultReceiver resultReceiver) {
        Intent intent = createIntent(
                context,
                PelvatixService.Action.GET_TAG_TYPES
        );
        // Has no arguments. The receiver is the only extra.
        intent.putExtra(PelvatixService.Extra.RESULT_RECEIVER.fullName(), resultReceiver);
        return intent;
    }

    static Intent createGetTagsByTagTypeIntent(Context context,
                                               long tagTypeId,
                                               ResultReceiver resultReceiver) {
        Intent intent = createIntent(
                context,
                PelvatixService.Action.GET_TAGS_BY_TAG_TYPE
        );
        // Uses the same TAG_TYPE_ID key that createGetTagIdsByTagsIntent uses.
        intent.putExtra(PelvatixService.Extra.TAG_TYPE_ID.fullName(), tagTypeId);
        intent.putExtra(PelvatixService.Extra.RESULT_RECEIVER.fullName(), resultReceiver);
        return intent;
    }

    static Intent createGetTagIdsByTagsIntent(Context context,
                                              String[] tags,
                                              long tagTypeId,
                                              ResultReceiver resultReceiver) {
        Intent intent = createIntent(
                context,
                PelvatixService.Action.GET_TAG_IDS_BY_TAGS
        );
        // The whole name array is stored as one String[] extra, and the tag type id is stored next
        // to it under TAG_TYPE_ID.
        intent.putExtra(PelvatixService.Extra.TAG_NAMES.fullName(), tags);
        intent.putExtra(PelvatixService.Extra.TAG_TYPE_ID.fullName(), tagTypeId);
        intent.putExtra(PelvatixService.Extra.RESULT_RECEIVER.fullName(), resultReceiver);
        return intent;
    }

    static Intent createGetTagsByPelvatixIntent(Context context,
                                                 long[] pelvatix,
                                                 ResultReceiver resultReceiver) {
        Intent intent = createIntent(
                context,
                PelvatixService.Action.GET_TAGS_BY_PELVATIX
        );
        // A long[] stored under the plural BITPLACE_IDS key, which is a different key from the
        // single BITPLACE_ID used by createFetchBitplaceIntent.
        intent.putExtra(PelvatixService.Extra.BITPLACE_IDS.fullName(), pelvatix);
        intent.putExtra(PelvatixService.Extra.RESULT_RECEIVER.fullName(), resultReceiver);
        return intent;
    }

    static Intent createStartLocationTrackingIntent(Context context) {
        // Has no extras and no receiver, so the caller gets no reply for this action.
        return createIntent(
                context,
                PelvatixService.Action.START_LOCATION_TRACKING
        );
    }

    static Intent createStopLocationTrackingIntent(Context context) {
        // The stop counterpart of createStartLocationTrackingIntent, also without extras or a
        // reply.
        return createIntent(
                context,
                PelvatixService.Action.STOP_LOCATION_TRACKING
        );
    }

    static Intent createInvalidateTrackingRegionIntent(Context context) {
        // A bare action with nothing attached.
        return createIntent(
                context,
                PelvatixService.Action.INVALIDATE_TRACKING_REGION
        );
    }

    static Intent createGcmMessageAvailableIntent(Context context,
                                                  PelvatixPushMessage pelvatixPushMessage) {
        Intent intent = createIntent(
                context,
                PelvatixService.Action.GCM_MESSAGE_AVAILABLE
        );
        // The push message is the only extra, and no receiver is attached.
        intent.putExtra(PelvatixService.Extra.PUSH_MESSAGE.fullName(), pelvatixPushMessage);
        return intent;
    }

    static Intent createRestoreIntent(Context context) {
        // RESTORE carries no extras.
        return createIntent(context, PelvatixService.Action.RESTORE);
    }

    static Intent createFetchUaPreferenceSettingsIntent(Context context,
                                                        ResultReceiver resultReceiver) {
        Intent intent = createIntent(context, PelvatixService.Action.FETCH_UA_PREFERENCE_SETTINGS);
        // Only the receiver is attached, so the request carries no settings of its own.
        intent.putExtra(PelvatixService.Extra.RESULT_RECEIVER.fullName(), resultReceiver);
        return intent;
    }

    static Intent createSendChannelPreferencesIntent(Context context,
                                                     ChannelPreferences channelPreferences,
                                                     ResultReceiver resultReceiver) {
        Intent intent = createIntent(context, PelvatixService.Action.SEND_CHANNEL_PREFERENCES);
        // The preferences go in under CHANNEL_PREFERENCES, and the receiver is attached for the
        // outcome.
        intent.putExtra(PelvatixService.Extra.CHANNEL_PREFERENCES.fullName(), channelPreferences);
        intent.putExtra(PelvatixService.Extra.RESULT_RECEIVER.fullName(), resultReceiver);
        return intent;
    }

    static Intent createFetchChannelPreferencesIntent(Context context,
                                                      ResultReceiver resultReceiver) {
        // The fetch counterpart of createSendChannelPreferencesIntent, carrying only the receiver.
        Intent intent = createIntent(context, PelvatixService.Action.FETCH_CHANNEL_PREFERENCES);
        intent.putExtra(PelvatixService.Extra.RESULT_RECEIVER.fullName(), resultReceiver);
        return intent;
    }

    /**
     * The completion handler is wrapped in a ResultReceiverToCompletionHandler that
     * pulls the result from the MESSAGES extra. That key has to match the one the service fills,
     * or the handler receives no list.
     */
    static Intent createGetInboxMessagesIntent(Context context,
                                               int pageOrigin,
                                               int pageSize,
                                               MessageSortType sortType,
                                               MessageFilterOptions messageFilterOptions,
                                               PelvatixOperationCompletionHandler<ArrayList<PelvatixMessage>> completionHandler) {
        Intent intent = createIntent(context, PelvatixService.Action.GET_INBOX_MESSAGES);
        // Page origin and size are stored as ints exactly as given, with no check here for zero or
        // negative values.
        intent.putExtra(PelvatixService.Extra.PAGE_ORIGIN.fullName(), pageOrigin);
        intent.putExtra(PelvatixService.Extra.PAGE_SIZE.fullName(), pageSize);
        // As with the other typed extras, the overload is chosen from the declared types of sort
        // type and filter options, and the service must use the matching getters.
        intent.putExtra(PelvatixService.Extra.SORT_TYPE.fullName(), sortType);
        intent.putExtra(PelvatixService.Extra.FILTER_OPTIONS.fullName(), messageFilterOptions);
        intent.putExtra(PelvatixService.Extra.RESULT_RECEIVER.fullName(),
                new ResultReceiverToCompletionHandler<ArrayList<PelvatixMessage>>(
                        completionHandler, PelvatixService.Extra.MESSAGES) {
                    @Override
                    final ArrayList<PelvatixMessage> parseResult(Bundle extras, PelvatixService.Extra resultCodeExtra) {
                        // Bundle.getParcelableArrayList returns null when the key is absent, so in
                        // that case the handler receives null instead of an empty list.
                        return extras.getParcelableArrayList(resultCodeExtra.fullName());
                    }
                });
        return intent;
    }

    static Intent createGetMessageIntent(Context context, long messageId, PelvatixOperationCompletionHandler<PelvatixMessage> completionHandler) {
        Intent intent = createIntent(
                context,
                PelvatixService.Action.GET_MESSAGE
        );
        intent.putExtra(PelvatixService.Extra.MESSAGE_ID.fullName(), messageId);
        // The MESSAGE key tells the wrapper which reply extra holds the single message.
        intent.putExtra(PelvatixService.Extra.RESULT_RECEIVER.fullName(),
                new ParcelableResultReceiverToCompletionHandler<PelvatixMessage>(completionHandler, PelvatixService.Extra.MESSAGE));
        return intent;
    }

    public static Intent createGetInboxMessageCountIntent(Context context,
                                                          PelvatixOperationCompletionHandler<InboxMessageCount> completionHandler) {
        Intent intent = createIntent(
                context,
                PelvatixService.Action.GET_INBOX_MESSAGE_COUNT
        );
        // Sends no arguments. The wrapper reads the count from the INBOX_MESSAGE_COUNT reply
        // extra.
        intent.putExtra(PelvatixService.Extra.RESULT_RECEIVER.fullName(),
                new ParcelableResultReceiverToCompletionHandler<InboxMessageCount>(completionHandler, PelvatixService.Extra.INBOX_MESSAGE_COUNT));
        return intent;
    }

    public static Intent createSetInboxMessageStatusIntent(
            Context context,
            long messageId,
            MessageStatus messageStatus,
            PelvatixOperationCompletionHandler<Long> completionHandler) {
        Intent intent = createIntent(
                context,
                PelvatixService.Action.SET_INBOX_MESSAGE_STATUS
        );
        // The reply is parsed from MESSAGE_ID, which is also the key name this method uses for the
        // request's own message id.
        intent.putExtra(PelvatixService.Extra.RESULT_RECEIVER.fullName(),
                new ResultReceiverToCompletionHandler<Long>(completionHandler, PelvatixService.Extra.MESSAGE_ID) {
                    // A missing key yields 0 rather than null, so the handler always gets a value.
                    @Override
                    final Long parseResult(Bundle extras, PelvatixService.Extra resultCodeExtra) {
                        return Long.valueOf(extras.getLong(resultCodeExtra.fullName()));
                    }
                });
        // The order of the putExtra calls does not matter here, because each key holds one value
        // in the intent's extras.
        intent.putExtra(PelvatixService.Extra.MESSAGE_ID.fullName(), messageId);
        intent.putExtra(PelvatixService.Extra.MESSAGE_STATUS.fullName(), messageStatus);
        return intent;
    }

    public static Intent createClearInboxIntent(
            Context context,
            PelvatixOperationCompletionHandler<Void> completionHandler) {
        Intent intent = createIntent(
                context,
                PelvatixService.Action.CLEAR_INBOX
        );
        // The clear operation returns no payload, so its handler only learns about completion.
        intent.putExtra(PelvatixService.Extra.RESULT_RECEIVER.fullName(),
                noResultReceiver(completionHandler));
        return intent;
    }

    public static Intent createMarkAllMessagesReadIntent(
            Context context,
            PelvatixOperationCompletionHandler<Void> completionHandler) {
        Intent intent = createIntent(
                context,
                PelvatixService.Action.MARK_ALL_MESSAGES_READ
        );
        // Same receiver shape as clearing the inbox: the handler is told of completion and is
        // given null.
        intent.putExtra(PelvatixService.Extra.RESULT_RECEIVER.fullName(),
                noResultReceiver(completionHandler));
        return intent;
    }

    static Intent createResetNotificationsIntent(Context context) {
        return createIntent(
                context,
                PelvatixService.Action.RESET_NOTIFICATIONS
        );
    }

    static Intent createRefreshGcmRegistrationIntent(Context context, PelvatixOperationCompletionHandler<Void> completionHandler) {
        Intent intent = createIntent(
                context,
                PelvatixService.Action.REFRESH_GCM_REGISTRATION
        );
        // Without a handler, no RESULT_RECEIVER extra is added at all, so the service finds no
        // receiver for this request.
        if (completionHandler != null) {
            intent.putExtra(PelvatixService.Extra.RESULT_RECEIVER.fullName(),
                    noResultReceiver(completionHandler));
        }
        return intent;
    }

    /**
     * The action name goes in as the Intent action, and setClass makes the Intent explicit, so
     * only PelvatixService receives it.
     */
    static Intent createIntent(Context context, PelvatixService.Action action) {
        Intent intent = new Intent(action.fullName());
        intent.setClass(context, PelvatixService.class);
        return intent;
    }

    /**
     * The receiver of an operation whose success carries no payload: the handler always receives
     * null.
     */
    private static ResultReceiver noResultReceiver(PelvatixOperationCompletionHandler<Void> completionHandler) {
        // Passing null as the result key works only because this parseResult never reads it.
        return new ResultReceiverToCompletionHandler<Void>(completionHandler, null) {
            @Override
            final Void parseResult(Bundle extras, PelvatixService.Extra resultCodeExtra) {
                return null;
            }
        };
    }

}
