package com.pelvatix.sdk.android.datatypes;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The Channel Preferences object describes the category and channels the user
 * has selected.
 */
@SuppressWarnings("unused")
public class ChannelPreferences implements Parcelable
{
    /** The group of user selected channels, stored internally as either ids, or tags with optional ids. */
    private final Collection<Long> selectedChannelIds;
    /**
     * Tags passed to the three-argument constructor. The id-only constructor leaves this list
     * empty.
     */
    private final Collection<Tag> selectedChannels;

    private final ChannelSelectionPreference selectionPreference;

    public ChannelPreferences(final ChannelSelectionPreference selectionPreference,
                              final Collection<Long> selectedChannels)
    {
        // Only this constructor rejects UNKNOWN. The tag constructor and the Parcel constructor
        // accept any value.
        if (selectionPreference == ChannelSelectionPreference.UNKNOWN)
            throw new IllegalArgumentException("selectionPreference should not be UNKNOWN");

        this.selectionPreference = selectionPreference;

        // channel ids are only kept when specific channels are selected
        this.selectedChannelIds =
                selectionPreference == ChannelSelectionPreference.SELECTED_CHANNELS ?
                        new ArrayList<>(selectedChannels) :
                        new ArrayList<Long>(0);

        this.selectedChannels = new ArrayList<>(0);
    }

    /** Constructor to provide the tags, and optionally ids for tags. */
    public ChannelPreferences(final ChannelSelectionPreference selectionPreference,
                              final Collection<Tag> tags,
                              final Collection<Long> selectedChannelIds)
    {
        this.selectionPreference = selectionPreference;
        // The ids collection is stored as given, without a copy, and may be null. When it is null,
        // getSelectedChannelIds derives the ids from the tags.
        this.selectedChannelIds = selectedChannelIds;
        this.selectedChannels = new ArrayList<>(tags);
    }

    public ChannelSelectionPreference getSelectionPreference()
    {
        return selectionPreference;
    }

    public Collection<Long> getSelectedChannelIds()
    {
        // Ids derived from tags come back as a new list on every call. Otherwise the stored
        // collection itself is returned.
        return usesTagSelection() ? getTagIds() : selectedChannelIds;
    }

    // the ids are taken from the tags when no ids are given, or none are given but tags are
    private boolean usesTagSelection()
    {
        // && binds tighter than ||, so this is true when ids are null, or when ids are empty but
        // tags are not. Empty ids with empty tags return the empty id list.
        boolean hasNoChannelIds =
                selectedChannelIds == null ||
                selectedChannelIds.size() == 0 && selectedChannels.size() != 0;

        return hasNoChannelIds;
    }

    private Collection<Long> getTagIds()
    {
        ArrayList<Long> ids = new ArrayList<>(selectedChannels.size());
        for (Tag t : selectedChannels)
            ids.add(t.getId());
        return ids;
    }

    public Collection<Tag> getSelectedChannels()
    {
        return selectedChannels;
    }


    //********************************
    // Parcelable Impl

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Write order must match the Parcel constructor: preference, then the id list, then the
        // tag array.
        dest.writeSerializable(selectionPreference);
        dest.writeList(selectedChannelIds == null ? new ArrayList<Long>(0) : new ArrayList<>(selectedChannelIds));

        // A null tag collection is written as an empty array and reads back as an empty list.
        Tag[] ts = {};
        if (selectedChannels != null)
        {
            ts = new Tag[selectedChannels.size()];
            selectedChannels.toArray(ts);
        }

        dest.writeParcelableArray(ts, 0);
    }

    public static final Parcelable.Creator<ChannelPreferences> CREATOR = new ChannelPreferencesCreator();

    ChannelPreferences(Parcel in)
    {
        selectionPreference =  (ChannelSelectionPreference)in.readSerializable();

        ArrayList<Long> ids = new ArrayList<>();
        in.readList(ids, getClass().getClassLoader());
        selectedChannelIds = new ArrayList<>(ids);

        selectedChannels = new ArrayList<>();
        Parcelable[] parcels = in.readParcelableArray(getClass().getClassLoader());

        // Every element is cast to Tag, and a null or empty array leaves the list empty.
        if (parcels != null && parcels.length > 0)
        {
            for (Parcelable parcel : parcels)
                selectedChannels.add((Tag) parcel);
        }
    }

    /**
     * The Channel Selection Preferences describes the options available to
     * selecting which channels a user wants to view.
     */
    public enum ChannelSelectionPreference
    {
        /**
         * Default case; the selection preference is not known
         */
        UNKNOWN,
        /**
         * Only the CIB channel is selected
         */
        CIB_ONLY,
        /**
         * The user selected a specific set of channels
         */
        SELECTED_CHANNELS,
        /**
         * All channels are selected
         */
        ALL_CHANNELS
    }
}
