package com.pelvatix.sdk.android.datatypes;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class representing a tag. This class can be used to represent channels, types,
 * and references to areas. The ParentId refers either to another tag or to a bitplace ID.
 */
@SuppressWarnings("unused")
public class Tag implements Parcelable
{
    /**
     * fromJSONObject tries these keys in this order. The first one holding a non-zero value sets
     * the parent id.
     */
    private static final String[] parentIdKeys = {"parentId", "ParentId", "parentTagId"};
    private long id;
    private String name;
    private long typeId;
    private String foreignId;
    private long parentId;
    /**
     * Null until set, or until fromJSONObject finds an "extraAttributes" object. It is never
     * written to a Parcel, so it is null after unparcelling.
     */
    private Map<String, Object> extraAttributes;

    public Tag(){}

    public Tag(String name)
    {
        this();
        this.name = name;
    }


    /**
     * Unique identifier that can be used to access this instance of the Tag Resource.
     *
     * @return Tag Id
     */
    public long getId()
    {
        return id;
    }

    /**
     * Sets the Id of the Tag.
     * @param id must be unique.
     * @return the current instance of this class.
     */
    public Tag setId(long id)
    {
        this.id = id;
        return this;
    }

    /**
     * The name of the tag.
     *
     * @return Tag name
     */
    public String getName()
    {
        return name;
    }

    /**
     * The name of the tag.
     * @param name of tag.
     * @return this instance of this class
     */
    public Tag setName(final String name)
    {
        this.name = name;
        return this;
    }

    /**
     * The id of the TagType associated with this instance of the Tag.
     *
     * @return Tag type id.
     */
    public long getTypeId()
    {
        return typeId;
    }

    /**
     * Sets the TagType associated with this instance of the Tag.
     * @param typeId TagType ID
     * @return current instance.
     */
    public Tag setTypeId(final long typeId)
    {
        this.typeId = typeId;
        return this;
    }

    /**
     * The foreign ID associated with the Tag Resource.
     *
     * @return Foreign Id
     */
    public String getForeignId()
    {
        return foreignId;
    }

    /**
     * Sets the foreign id associated with the current instance or Tag.
     * @param foreignId Foreign Tag ID
     * @return the current instance
     */
    public Tag setForeignId(final String foreignId)
    {
        this.foreignId = foreignId;
        return this;
    }

    /**
     * The unique ID of the Bitplace or Tag parent associated with the Tag.
     * @param parentId ID
     * @return current instance.
     */
    public  Tag setParentId(final long parentId)
    {
        this.parentId = parentId;
        return this;
    }


    /**
     * The unique ID of the Bitplace or Tag parent associated with the Tag.
     *
     * @return The parent id or 0 if not set.
     */
    public long getParentId()
    {
        return parentId;
    }

    /**
     * A list of key-value extra attributes of the given tag received from the
     * server.
     * @param extraAttributes custom data
     * @return the current instance
     */
    public Tag setExtraAttributes(final Map<String, Object> extraAttributes)
    {
        this.extraAttributes = extraAttributes;
        return this;
    }

    /**
     * A list of key-value extra attributes of the given tag received from the
     * server.
     * @return custom data
     */
    public Map<String, Object> getExtraAttributes()
    {
        return extraAttributes;
    }



    @Override
    public String toString()
    {
        // Returns null for a tag that has no name.
        return getName();
    }



    //***********************************

    public static Tag[] fromTagNames(String[] tagNames)
    {
        // Builds one tag per name in input order, each with id, type id and parent id 0. A null
        // array throws NullPointerException.
        Tag[] tags = new Tag[tagNames.length];
        int i = 0;
        for (String tagName : tagNames)
            tags[i++] = new Tag(tagName);

        return tags;
    }


    public void fromJSONObject(JSONObject jsonObject)
    {
        // The opt getters never throw. Missing numeric keys give 0 and missing string keys give an
        // empty string, so a reused Tag has every one of these fields overwritten.
        setId(jsonObject.optLong("id"));
        setName(jsonObject.optString("name"));
        setTypeId(jsonObject.optLong("typeId"));
        setForeignId(jsonObject.optString("foreignId"));

        for (String key: parentIdKeys)
        {
            // An absent or zero key falls through to the next one. If all are 0, the current
            // parentId is kept, which is 0 for a new Tag.
            long parentId = jsonObject.optLong(key);
            if (parentId != 0)
            {
                setParentId(parentId);
                break;
            }
        }

        JSONObject extraAttributesObj = jsonObject.optJSONObject("extraAttributes");
        if (extraAttributesObj != null)
        {
            // Values are kept as org.json returns them, with nested objects and arrays left
            // unconverted. An absent key leaves the current map unchanged.
            Map<String, Object> objectMap = new HashMap<>(extraAttributesObj.length());
            Iterator<String> keys = extraAttributesObj.keys();

            while (keys.hasNext())
            {
                String key = keys.next();
                objectMap.put(key, extraAttributesObj.opt(key));
            }
            setExtraAttributes(objectMap);
        }


    }

    public void toJSONObject(JSONObject jsonObject)
    {
        // Converting a Tag to JSON is not supported, and every call throws.
        throw new UnsupportedOperationException();
    }

    public static Tag tagFromJSONObject(JSONObject jsonObject)
    {
        Tag tag = new Tag();
        tag.fromJSONObject(jsonObject);
        return tag;
    }


    public static ArrayList<Tag> parseTagsFromJSONArray(JSONArray jsonArray) throws JSONException
    {
        int length = jsonArray.length();
        ArrayList<Tag> tags = new ArrayList<>(length);
        for (int k = 0; k < length; ++k)
            tags.add(tagFromJSONObject(jsonArray.getJSONObject(k)));

        return tags;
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
        // Order must match Tag(Parcel). extraAttributes is not written.
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeLong(typeId);
        dest.writeString(foreignId);
        dest.writeLong(parentId);
    }

    public static final Parcelable.Creator<Tag> CREATOR = new Parcelable.Creator<Tag>()
            {
                public Tag createFromParcel(Parcel in) {
                    return new Tag(in);
                }

                public Tag[] newArray(int size)
                {
                    return new Tag[size];
                }
            };

    private Tag(Parcel in)
    {
        id = in.readLong();
        name = in.readString();
        typeId = in.readLong();
        foreignId = in.readString();
        parentId = in.readLong();
    }




}
