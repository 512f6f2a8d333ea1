/*
 * Stores lists of Tag objects in an Android Bundle, keyed by the member names of a JSON object
 * whose values are arrays of tags. fromJSONObject, or responseFromJSONObject on a new instance,
 * fills the bundle. writeToParcel and the Parcel constructor move the bundle whole, and
 * getBitplaceIds and getTagsForBitplaceId read it back with the string keys treated as long ids.
 */
package com.pelvatix.sdk.android.datatypes;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A mapping bitplace IDs to a list of tags for that bitplace.
 */
@SuppressWarnings("unused")
public class TagsByPelvatix implements Parcelable
{
    final Bundle bundle;

    public TagsByPelvatix()
    {
        bundle = new Bundle();
    }

    public void fromJSONObject(JSONObject jsonObject) throws JSONException
    {
        // names() gives null for an empty JSON object, so the length falls back to 0 and the loop
        // is skipped.
        JSONArray jsonArray = jsonObject.names();
        int length = (jsonArray != null) ? jsonArray.length() : 0;

        for (int k = 0; k < length; ++k)
        {
            String tagForKey = jsonArray.getString(k);
            // Each member must hold an array of JSON objects; otherwise a JSONException is thrown
            // and the bundle keeps only the keys stored before it. Calling this again replaces
            // lists under the same keys.
            ArrayList<Tag> tags = Tag.parseTagsFromJSONArray(jsonObject.getJSONArray(tagForKey));
            bundle.putParcelableArrayList(tagForKey, tags);
        }

    }

    public static TagsByPelvatix responseFromJSONObject(JSONObject jsonObject) throws JSONException
    {
        TagsByPelvatix t = new TagsByPelvatix();
        t.fromJSONObject(jsonObject);
        return t;
    }

    public void toJSONObject(JSONObject jsonObject)
    {
        throw new UnsupportedOperationException();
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
        dest.writeBundle(bundle);
    }

    public static final Parcelable.Creator<TagsByPelvatix> CREATOR = new TagsByPelvatixCreator();

    TagsByPelvatix(Parcel in)
    {
        bundle = in.readBundle(getClass().getClassLoader());
    }

    public Set<Long> getBitplaceIds()
    {
        Set<Long> ids = new HashSet<>(bundle.keySet().size());
        for (String keys : bundle.keySet())
        {
            // Stays 0 for a key such as "abc", so several non-numeric keys collapse into a single
            // 0 entry in the set.
            Long id = 0L;
            try
            {
                id = Long.valueOf(keys);
            }
            catch (NumberFormatException e)
            {
                // non-numeric keys map to 0
            }
            ids.add(id);
        }

        return ids;
    }

    public List<Tag> getTagsForBitplaceId(long bitplaceId)
    {
        // The lookup uses the plain decimal string of the id, so a key stored as "007" is not
        // found for 7, although getBitplaceIds reports that key as 7.
        List<Tag> tags = bundle.getParcelableArrayList(String.valueOf(bitplaceId));
        if (tags == null)
            tags = Collections.emptyList();
        return tags;
    }

}
