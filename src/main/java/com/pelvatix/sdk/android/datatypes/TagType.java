package com.pelvatix.sdk.android.datatypes;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class describing a type of tag, ex: "Interests", "Area", "Food Type".
 * This object can be used to create relationships between a sets of Tag resources.
 */
@SuppressWarnings("unused")
public class TagType implements Parcelable
{
    /**
     * JSON keys that fromJSONObject reads.
     */
    public static final String ID = "id";
    public static final String NAME = "name";

    private long id;
    private String name;

    /**
     * Package-private, so code outside the package gets instances only from JSON parsing or a
     * Parcel.
     */
    TagType() {}

    /**
     * Unique identifier that can be used to access this instance of the Tag Resource.
     *
     * @return a unique Id
     */
    public long getId()
    {
        return id;
    }

    /**
     * The name associated with the TagType.
     * @return Its name.
     */
    public String getName()
    {
        return name;
    }

    @Override
    public String toString()
    {
        return String.format("{TagType name=\"%s\" id=%d}", getName(), getId());
    }

    // ***

    public void fromJSONObject(JSONObject jsonObject)
    {
        // Missing keys give id 0 and an empty name.
        id = jsonObject.optLong(ID);
        name = jsonObject.optString(NAME);
    }

    public void toJSONObject(JSONObject jsonObject)
    {
        // Converting a TagType to JSON is not supported, and every call throws.
        throw new UnsupportedOperationException();
    }

    public static TagType tagTypeFromJSONObject(JSONObject jsonObject)
    {
        TagType tagType = new TagType();
        tagType.fromJSONObject(jsonObject);

        return tagType;
    }


    public static ArrayList<TagType> parseTagTypesFromJSONArray(JSONArray jsonArray) throws JSONException
    {
        int length = jsonArray.length();

        ArrayList<TagType> tagTypes = new ArrayList<TagType>(length);
        for (int k = 0; k < length; ++k)
            tagTypes.add(tagTypeFromJSONObject(jsonArray.getJSONObject(k)));

        return tagTypes;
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
        // Order must match TagType(Parcel): id, then name.
        dest.writeLong(id);
        dest.writeString(name);
    }

    public static final Parcelable.Creator<TagType> CREATOR = new TagTypeCreator();

    TagType(Parcel in)
    {
        id = in.readLong();
        name = in.readString();
    }

    /**
     * Returns the ID of the tag type with the given name in the list of all tag types.
     *
     * @param targetName       The name of the tag type with the ID needed.
     * @param allTagTypes Array of all available tag types in the system.
     * @return Tag ID of the type, or 0 if it wasn't found.
     */
    public static long idForTagTypeName(final String targetName, final ArrayList<TagType> allTagTypes)
    {
        // The first case-insensitive match wins. Each entry checked needs a non-null name, or the
        // loop throws NullPointerException. A type whose id is 0 returns the same value as not
        // found.
        TagType tagType = null;
        for (TagType type : allTagTypes)
        {
            if (type.getName().equalsIgnoreCase(targetName))
            {
                tagType = type;
                break;
            }
        }

        return (tagType != null) ? tagType.getId() : 0;
    }


}
