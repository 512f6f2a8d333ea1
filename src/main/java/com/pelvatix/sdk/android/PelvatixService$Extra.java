package com.pelvatix.sdk.android;

/**
 * Extras used in intents and result bundles of the Pelvatix service.
 */
public enum PelvatixService$Extra implements PelvatixService$NamespacedEnum {
    /** Any individual {@link com.pelvatix.sdk.android.datatypes.Bitplace} */
    BITPLACE,
    /** ID of a {@link com.pelvatix.sdk.android.datatypes.Bitplace} */
    BITPLACE_ID,
    /** IDs of multiple {@link com.pelvatix.sdk.android.datatypes.Bitplace}s */
    BITPLACE_IDS,
    /** Individual {@link com.pelvatix.sdk.android.datatypes.PelvatixImage} */
    IMAGE,
    /** ID of a {@link com.pelvatix.sdk.android.datatypes.PelvatixImage} */
    IMAGE_ID,
    /** List of {@link com.pelvatix.sdk.android.datatypes.Bitplace}s */
    PELVATIX,
    /** The active {@link com.pelvatix.sdk.android.datatypes.TrackingRegion} */
    TRACKING_REGION,
    /** A List of {@link com.pelvatix.sdk.android.datatypes.TagType} */
    TAG_TYPES,
    /** A List of {@link com.pelvatix.sdk.android.datatypes.Tag} */
    TAGS,
    /** A {@link com.pelvatix.sdk.android.datatypes.TagsByPelvatix} */
    TAGS_BY_PELVATIX,
    /** IDs of a List of {@link com.pelvatix.sdk.android.datatypes.Tag} */
    TAG_IDS,
    /**
     * String array of tag names.
     */
    TAG_NAMES,
    /**
     * ID of a tag type, as a long.
     */
    TAG_TYPE_ID,
    /** An individual {@link com.pelvatix.sdk.android.datatypes.BitplaceEvent} */
    BITPLACE_EVENT,
    /** Latitude as a double value */
    LATITUDE,
    /** Longitude as a double value */
    LONGITUDE,
    /** Radius as a double value */
    RADIUS,
    /** Bitplace types as an int value */
    BITPLACE_TYPES,
    /** Page starting index for paged requests */
    PAGE_ORIGIN,
    /** Page size for paged requests */
    PAGE_SIZE,
    /** Sort type {@link com.pelvatix.sdk.android.MessageSortType} for paged message requests */
    SORT_TYPE,
    /** Filter options {@link com.pelvatix.sdk.android.MessageFilterOptions} for paged message requests */
    FILTER_OPTIONS,
    /** ID of a Inbox Message */
    MESSAGE_ID,
    /** Status of a Inbox Message {@link com.pelvatix.sdk.android.datatypes.PelvatixMessage$MessageStatus} */
    MESSAGE_STATUS,
    /** List of {@link com.pelvatix.sdk.android.datatypes.PelvatixMessage}s */
    MESSAGES,
    MESSAGE,
    /** The {@link com.pelvatix.sdk.android.datatypes.InboxMessageCount} */
    INBOX_MESSAGE_COUNT,
    PUSH_MESSAGE,
    GCM_REGISTRATION_ID,
    UA_PREFERENCE_SETTINGS,
    CHANNEL_PREFERENCES,
    /** Indicates the success status of an operation */
    SUCCESS,
    /** Specifies a {@link android.os.ResultReceiver} parcelable extra, which will receive the result of the service operation.*/
    RESULT_RECEIVER;

    @Override
    public final String fullName() {
        // The extra prefix is separate from the action prefix.
        return "com.pelvatix.sdk.android.intent.extra." + name();
    }
}
