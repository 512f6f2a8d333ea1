package com.pelvatix.sdk.android;

import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import com.pelvatix.sdk.android.datatypes.Bitplace;
import com.pelvatix.sdk.android.datatypes.BitplaceEvent;
import com.pelvatix.sdk.android.datatypes.PelvatixImage;
import com.pelvatix.sdk.android.datatypes.PelvatixMessage;
import com.pelvatix.sdk.android.datatypes.PelvatixMessage$MessageStatus;
import com.pelvatix.sdk.android.datatypes.PelvatixPushMessage;
import com.pelvatix.sdk.android.datatypes.ChannelPreferences;
import com.pelvatix.sdk.android.datatypes.InboxMessageCount;
import com.pelvatix.sdk.android.datatypes.Tag;
import com.pelvatix.sdk.android.datatypes.TagType;
import com.pelvatix.sdk.android.datatypes.TagsByPelvatix;
import com.pelvatix.sdk.android.datatypes.UAPreferenceSettings;

import java.util.ArrayList;

/**
 * Each constant is an SDK action. The intent action is the prefix plus the constant name. Each
 * action runs on the service thread, and a result, if any, is sent to the RESULT_RECEIVER extra.
 */
public enum PelvatixService$Action implements PelvatixService$NamespacedEnum, PelvatixService$ActionExecutor {
    REGISTER_UA(new PelvatixService$ActionExecutor() {
        @Override public final void execute(final PelvatixService b, Bundle extras, Handler h) {
            // Most actions call rcv without a null check, so a caller that gives no receiver gets
            // an exception when the result arrives.
            final ResultReceiver rcv = extractResultReceiver(extras);
            b.backendProcessor.registerDevice(new BlockingResult<Void>(h) {
                            @Override void onResult(boolean success, Void result) {
                                rcv.send(toResultCode(success), null);
                            }
                        });
        }
    }),

    FETCH_PELVATIX_APPLICATION_TOKEN(new PelvatixService$ActionExecutor() {
        @Override public final void execute(final PelvatixService s, Bundle extras, Handler h) {
            final ResultReceiver rcv = extractResultReceiver(extras);
            s.backendProcessor.syncMessages(new BlockingResult<Void>(h) {
                @Override void onResult(boolean success, Void result) {
                    rcv.send(toResultCode(success), null);
                }
            });
        }
    }),

    REGISTER_WITH_GCM(new PelvatixService$ActionExecutor() {
        @Override public final void execute(final PelvatixService s, Bundle extras, Handler h) {
            final ResultReceiver rcv = extractResultReceiver(extras);
            s.backendProcessor.registerUaInstance(new BlockingResult<Void>(h) {
                @Override void onResult(boolean success, Void result) {
                    rcv.send(toResultCode(success), null);
                }
            });
        }
    }),

    REFRESH_GCM_REGISTRATION(new PelvatixService$ActionExecutor() {
        @Override public final void execute(final PelvatixService s, Bundle extras, Handler h) {
            final ResultReceiver rcv = extractResultReceiver(extras);
            s.backendProcessor.resetAndRegister(new BlockingResult<Void>(h) {
                @Override void onResult(boolean success, Void result) {
                    // Only this action accepts a missing receiver.
                    if (rcv != null) {
                        rcv.send(toResultCode(success), null);
                    }
                }
            });
        }
    }),

    CREATE_BITPLACE(new PelvatixService$ActionExecutor() {
        @Override public final void execute(final PelvatixService s, Bundle extras, Handler p) {
            // Extras are read without a null check here. An intent with no extras fails before the
            // request is made.
            final Bitplace b = extras.getParcelable(PelvatixService$Extra.BITPLACE.fullName());
            final ResultReceiver rcv = extractResultReceiver(extras);
            s.backendProcessor.saveBitplace(b, new BlockingResult<Bitplace>(p) {
                @Override void onResult(boolean success, Bitplace result) {
                    Bundle result1 = new Bundle();
                    result1.putParcelable(PelvatixService$Extra.BITPLACE.fullName(), result);
                    rcv.send(toResultCode(success), result1);
                }
            });
        }
    }),
    UPDATE_BITPLACE(new PelvatixService$ActionExecutor() {
        @Override public final void execute(final PelvatixService s, Bundle extras, Handler handler) {
            final Bitplace b = extras.getParcelable(PelvatixService$Extra.BITPLACE.fullName());
            final ResultReceiver rcv = extractResultReceiver(extras);
            s.backendProcessor.refreshBitplace(b, new BlockingResult<Bitplace>(handler) {
                @Override void onResult(boolean success, Bitplace result) {
                    Bundle result1 = new Bundle();
                    result1.putParcelable(PelvatixService$Extra.BITPLACE.fullName(), result);
                    rcv.send(toResultCode(success), result1);
                }
            });
        }
    }),

    FETCH_BITPLACE(new PelvatixService$ActionExecutor() {
        @Override public final void execute(PelvatixService s, Bundle extras, Handler handler) {
            // A missing id reads as 0.
            final long bitplaceId = extras.getLong(PelvatixService$Extra.BITPLACE_ID.fullName());
            final ResultReceiver rcv = extractResultReceiver(extras);
            s.backendProcessor.fetchBitplace(bitplaceId, new BlockingResult<Bitplace>(handler) {
                @Override void onResult(boolean success, Bitplace result) {
                    Bundle result1 = new Bundle();
                    result1.putParcelable(PelvatixService$Extra.BITPLACE.fullName(), result);
                    rcv.send(toResultCode(success), result1);
                }
            });
        }
    }),

    FETCH_PELVATIX_IN_REGION(new PelvatixService$ActionExecutor() {
        @Override public final void execute(PelvatixService s, Bundle extras, Handler handler) {
            final double latitude = extras.getDouble(PelvatixService$Extra.LATITUDE.fullName());
            final double longitude = extras.getDouble(PelvatixService$Extra.LONGITUDE.fullName());
            final double radius = extras.getDouble(PelvatixService$Extra.RADIUS.fullName());
            final int bitplaceTypes = extras.getInt(PelvatixService$Extra.BITPLACE_TYPES.fullName());
            final ResultReceiver rcv = extractResultReceiver(extras);
            s.backendProcessor.fetchNearbyPelvatix(
                    latitude, longitude, radius, bitplaceTypes, new BlockingResult<ArrayList<Bitplace>>(handler) {
                        @Override void onResult(boolean success, ArrayList<Bitplace> result) {
                            Bundle result1 = new Bundle();
                            result1.putParcelableArrayList(PelvatixService$Extra.PELVATIX.fullName(), result);
                            rcv.send(toResultCode(success), result1);
                        }
                    }
            );
        }
    }),

    FETCH_IMAGE(new PelvatixService$ActionExecutor() {
        @Override public final void execute(PelvatixService s, Bundle extras, Handler handler) {
            final long imageId = extras.getLong(PelvatixService$Extra.IMAGE_ID.fullName());
            final ResultReceiver rcv = extractResultReceiver(extras);
            s.backendProcessor.fetchBitplaceImage(imageId, new BlockingResult<PelvatixImage>(handler) {
                @Override void onResult(boolean success, PelvatixImage result) {
                    Bundle result1 = new Bundle();
                    result1.putParcelable(PelvatixService$Extra.IMAGE.fullName(), result);
                    rcv.send(toResultCode(success), result1);
                }
            });
        }
    }),

    GET_TAG_TYPES(new PelvatixService$ActionExecutor() {
        @Override public final void execute(PelvatixService s, Bundle extras, Handler handler) {
            final ResultReceiver rcv = extractResultReceiver(extras);
            s.backendProcessor.fetchTagTypes(new BlockingResult<ArrayList<TagType>>(handler) {
                @Override void onResult(boolean success, ArrayList<TagType> result) {
                    Bundle result1 = new Bundle();
                    result1.putParcelableArrayList(PelvatixService$Extra.TAG_TYPES.fullName(), result);
                    rcv.send(toResultCode(success), result1);
                }
            });
        }
    }),

    GET_TAGS_BY_TAG_TYPE(new PelvatixService$ActionExecutor() {
        @Override public final void execute(PelvatixService s, Bundle extras, Handler handler) {
            final long tagTypeId = extras.getLong(PelvatixService$Extra.TAG_TYPE_ID.fullName());
            final ResultReceiver rcv = extractResultReceiver(extras);
            s.backendProcessor.fetchTags(tagTypeId, new BlockingResult<ArrayList<Tag>>(handler) {
                @Override void onResult(boolean success, ArrayList<Tag> result) {
                    Bundle result1 = new Bundle();
                    result1.putParcelableArrayList(PelvatixService$Extra.TAGS.fullName(), result);
                    rcv.send(toResultCode(success), result1);
                }
            });
        }
    }),

    GET_TAG_IDS_BY_TAGS(new PelvatixService$ActionExecutor() {
        @Override public final void execute(PelvatixService s, Bundle extras, Handler handler) {
            final String[] tagNames = extras.getStringArray(PelvatixService$Extra.TAG_NAMES.fullName());
            final long tagTypeId = extras.getLong(PelvatixService$Extra.TAG_TYPE_ID.fullName());
            final ResultReceiver rcv = extractResultReceiver(extras);
            s.backendProcessor.fetchBitplaceIds(tagNames, tagTypeId, new BlockingResult<long[]>(handler) {
                @Override void onResult(boolean success, long[] result) {
                    Bundle result1 = new Bundle();
                    result1.putLongArray(PelvatixService$Extra.TAG_IDS.fullName(), result);
                    rcv.send(toResultCode(success), result1);
                }
            });
        }
    }),

    GET_TAGS_BY_PELVATIX(new PelvatixService$ActionExecutor() {
        @Override public final void execute(PelvatixService s, Bundle extras, Handler handler) {
            final long[] bitplaceIds = extras.getLongArray(PelvatixService$Extra.BITPLACE_IDS.fullName());
            final ResultReceiver rcv = extractResultReceiver(extras);
            s.backendProcessor.fetchTagsByPelvatix(bitplaceIds, new BlockingResult<TagsByPelvatix>(handler) {
                @Override void onResult(boolean success, TagsByPelvatix result) {
                    Bundle result1 = new Bundle();
                    result1.putParcelable(PelvatixService$Extra.TAGS_BY_PELVATIX.fullName(), result);
                    rcv.send(toResultCode(success), result1);
                }
            });
        }
    }),

    FETCH_UA_PREFERENCE_SETTINGS(new PelvatixService$ActionExecutor() {
        @Override public final void execute(PelvatixService s, Bundle extras, Handler p) {
            final ResultReceiver rcv = extractResultReceiver(extras);
            s.backendProcessor.fetchUaPreferences(new BlockingResult<UAPreferenceSettings>(p) {
                @Override void onResult(boolean success, UAPreferenceSettings result) {
                    Bundle result1 = new Bundle();
                    result1.putParcelable(PelvatixService$Extra.UA_PREFERENCE_SETTINGS.fullName(), result);
                    rcv.send(toResultCode(success), result1);
                }
            });
        }
    }),

    SEND_CHANNEL_PREFERENCES(new PelvatixService$ActionExecutor() {
        @Override public final void execute(final PelvatixService b, Bundle extras, Handler h) {
            final ChannelPreferences p = (ChannelPreferences)extras.getParcelable(PelvatixService$Extra.CHANNEL_PREFERENCES.fullName());
            final ResultReceiver rcv = extractResultReceiver(extras);
            b.backendProcessor.saveChannelPreferences(p, new BlockingResult<ChannelPreferences>(h) {
                @Override
                void onResult(boolean success, ChannelPreferences result) {
                    Bundle resultBundle = new Bundle();
                    resultBundle.putParcelable(PelvatixService$Extra.CHANNEL_PREFERENCES.fullName(), result);
                    rcv.send(toResultCode(success), resultBundle);
                    // The channel state is reloaded even when saving failed.
                    b.reloadChannelState();
                }
            });
        }
    }),

    FETCH_CHANNEL_PREFERENCES(new PelvatixService$ActionExecutor() {
        @Override public final void execute(PelvatixService s, Bundle extras, Handler p) {
            final ResultReceiver rcv = extractResultReceiver(extras);
            s.backendProcessor.fetchChannelPreferences(new BlockingResult<ChannelPreferences>(p) {
                @Override void onResult(boolean success, ChannelPreferences result) {
                    Bundle result1 = new Bundle();
                    result1.putParcelable(PelvatixService$Extra.CHANNEL_PREFERENCES.fullName(), result);
                    rcv.send(toResultCode(success), result1);
                }
            });
        }
    }),

    GET_INBOX_MESSAGES(new PelvatixService$ActionExecutor() {
        @Override public final void execute(PelvatixService s, Bundle extras, Handler handler) {
            // Must run off the main thread because getCurrentLocation must.
            Assert.NotRunningInMainThread();
            final ResultReceiver rcv = extractResultReceiver(extras);
            final int pageOrigin = extras.getInt(PelvatixService$Extra.PAGE_ORIGIN.fullName());
            final int pageSize = extras.getInt(PelvatixService$Extra.PAGE_SIZE.fullName());
            final MessageSortType sortType = (MessageSortType)extras.getSerializable(PelvatixService$Extra.SORT_TYPE.fullName());
            final MessageFilterOptions filterOptions =
                    (MessageFilterOptions)extras.getSerializable(PelvatixService$Extra.FILTER_OPTIONS.fullName());
            Location location = s.getCurrentLocation();
            s.backendProcessor.fetchMessages(
                    pageOrigin, pageSize, sortType, filterOptions, location, new BlockingResult<ArrayList<PelvatixMessage>>(handler) {

                        @Override void onResult(boolean success, ArrayList<PelvatixMessage> result) {
                            Bundle result1 = new Bundle();
                            result1.putParcelableArrayList(PelvatixService$Extra.MESSAGES.fullName(), result);
                            rcv.send(toResultCode(success), result1);
                        }
                    }
            );
        }
    }),

    SET_INBOX_MESSAGE_STATUS(new PelvatixService$ActionExecutor() {
        @Override public final void execute(PelvatixService s, Bundle extras, Handler handler) {
            final ResultReceiver rcv = extractResultReceiver(extras);
            long messageId = extras.getLong(PelvatixService$Extra.MESSAGE_ID.fullName());
            PelvatixMessage$MessageStatus messageStatus = (PelvatixMessage$MessageStatus) extras.getSerializable(PelvatixService$Extra.MESSAGE_STATUS.fullName());
            s.backendProcessor.updateMessageStatus(messageId, messageStatus, new BlockingResult<Long>(handler) {
                @Override public void onResult(boolean success, Long result) {
                    Bundle result1 = new Bundle();
                    // Unboxing a null result throws here.
                    result1.putLong(PelvatixService$Extra.MESSAGE_ID.fullName(), result);
                    rcv.send(toResultCode(success), result1);
                }
            });
        }
    }),

    CLEAR_INBOX(new PelvatixService$ActionExecutor() {
        @Override public final void execute(PelvatixService s, Bundle extras, Handler handler) {
            final ResultReceiver rcv = extractResultReceiver(extras);
            s.backendProcessor.clearMessages(new BlockingResult<Void>(handler) {
                @Override void onResult(boolean success, Void result) {
                    rcv.send(toResultCode(success), null);
                }
            });
        }
    }),

    MARK_ALL_MESSAGES_READ(new PelvatixService$ActionExecutor() {
        @Override public final void execute(PelvatixService s, Bundle extras, Handler handler) {
            final ResultReceiver rcv = extractResultReceiver(extras);
            s.backendProcessor.deleteInbox(new BlockingResult<Void>(handler) {
                @Override void onResult(boolean success, Void result) {
                    rcv.send(toResultCode(success), null);
                }
            });
        }
    }),

    GET_MESSAGE(new PelvatixService$ActionExecutor() {
        @Override public final void execute(PelvatixService s, Bundle extras, Handler handler) {
            Assert.NotRunningInMainThread();
            long messageId = extras.getLong(PelvatixService$Extra.MESSAGE_ID.fullName());
            final ResultReceiver rcv = extractResultReceiver(extras);
            Location location = s.getCurrentLocation();
            s.backendProcessor.fetchMessage(messageId, location, new BlockingResult<PelvatixMessage>(handler) {
                @Override void onResult(boolean success, PelvatixMessage result) {
                    Bundle result1 = new Bundle();
                    result1.putParcelable(PelvatixService$Extra.MESSAGE.fullName(), result);
                    rcv.send(toResultCode(success), result1);
                }
            });
        }
    }),

    GET_INBOX_MESSAGE_COUNT(new PelvatixService$ActionExecutor() {
        @Override public final void execute(PelvatixService s, Bundle extras, Handler handler) {
            final ResultReceiver rcv = extractResultReceiver(extras);
            s.backendProcessor.fetchInboxMessageCount(new BlockingResult<InboxMessageCount>(handler) {
                @Override void onResult(boolean success, InboxMessageCount result) {
                    Bundle result1 = new Bundle();
                    result1.putParcelable(PelvatixService$Extra.INBOX_MESSAGE_COUNT.fullName(), result);
                    rcv.send(toResultCode(success), result1);
                }
            });
        }
    }),

    REPORT_BITPLACE_EVENT(new PelvatixService$ActionExecutor() {
        @Override public final void execute(PelvatixService s, Bundle extras, Handler handler) {
            BitplaceEvent event = (BitplaceEvent)
                    extras.getParcelable(PelvatixService$Extra.BITPLACE_EVENT.fullName());
            s.backendProcessor.reportEvent(event);
        }
    }),

    START_LOCATION_TRACKING(new PelvatixService$ActionExecutor() {
        @Override public final void execute(PelvatixService s, Bundle extras, Handler handler) {
            s.startLocationTracking();
        }
    }),

    STOP_LOCATION_TRACKING(new PelvatixService$ActionExecutor() {
        @Override public final void execute(PelvatixService s, Bundle extras, Handler handler) {
            s.stopLocationTracking();
            s.cancelAllNotifications();
        }
    }),

    INVALIDATE_TRACKING_REGION(new PelvatixService$ActionExecutor() {
        @Override public final void execute(PelvatixService s, Bundle extras, Handler handler) {
            s.releaseMonitor();
        }
    }),

    GCM_MESSAGE_AVAILABLE(new PelvatixService$ActionExecutor() {
        @Override public final void execute(PelvatixService s, Bundle extras, Handler handler) {
            PelvatixPushMessage m = extras.getParcelable(PelvatixService$Extra.PUSH_MESSAGE.fullName());
            s.handlePushMessage(m);
        }
    }),

    RESTORE(new PelvatixService$ActionExecutor() {
        @Override public final void execute(PelvatixService s, Bundle extras, Handler handler) {
            // Does nothing. Delivering the intent is enough to restart the service, and init
            // restores tracking.
            return;
        }
    }),

    RESET_NOTIFICATIONS(new PelvatixService$ActionExecutor() {
        @Override public final void execute(PelvatixService s, Bundle extras, Handler handler) {
            s.pendingPushMessages.clear();
        }
    });

    final PelvatixService$ActionExecutor executor;
    PelvatixService$Action(PelvatixService$ActionExecutor e) {
        executor = e;
    }

    @Override
    public final String fullName() {
        // Must use the same prefix that fromIntentAction removes.
        return "com.pelvatix.sdk.android.intent.action." + name();
    }

    /** @return the action named by the given intent action, or null if it lacks the action prefix. */
    static PelvatixService$Action fromIntentAction(String fullName) {
        final String _prefix = "com.pelvatix.sdk.android.intent.action.";
        // A name with the prefix but no matching constant throws IllegalArgumentException instead
        // of returning null.
        return (fullName != null && fullName.startsWith(_prefix)) ? PelvatixService$Action.valueOf(fullName.substring(_prefix.length())) : null;
    }

    @Override
    public final void execute(PelvatixService s, Bundle extras, Handler h) {
        executor.execute(s, extras, h);
    }

    static ResultReceiver extractResultReceiver(Bundle extras) {
        // Null when there are no extras or no receiver was given.
        final ResultReceiver rcv = (extras == null) ? null : (ResultReceiver)extras.getParcelable(PelvatixService$Extra.RESULT_RECEIVER.fullName());
        return rcv;
    }

    static int toResultCode(boolean success) {
        return success ? PelvatixSDK$ResultCode.RESULT_SUCCESS.code() : PelvatixSDK$ResultCode.RESULT_FAILURE.code();
    }
}
