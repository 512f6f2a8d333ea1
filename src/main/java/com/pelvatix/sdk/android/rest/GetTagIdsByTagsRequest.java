package com.pelvatix.sdk.android.rest;

import com.pelvatix.sdk.android.datatypes.Tag;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A request that is used to map Pelvatix Tag names to Pelvatix
 * Tag IDs.
 * <p/>
 * This type is to be used only within the SDK.
 */
public class GetTagIdsByTagsRequest extends BackendRequest {

    /**
     * A set, so duplicate tag names are sent only once and the order of names in the request is
     * not defined.
     */
    private Set<String> tagNames = new HashSet<String>();
    protected GetTagIdsByTagsResponse correspondingResponse = new GetTagIdsByTagsResponse();
    /**
     * Zero means no tag type was given; the type key is then left out of the request.
     */
    private long tagTypeId;

    /**
     * Constructs a {@link GetTagIdsByTagsRequest} for the given tags.
     *
     * @param baseUrlString the base URL used for communication with the backend.
     * @param tags          the tags to query IDs for.
     */
    public GetTagIdsByTagsRequest(String baseUrlString, Tag[] tags) {
        super(baseUrlString);
        setTags(tags);
    }

    /**
     * Constructs a {@link GetTagIdsByTagsRequest} for the given tags.
     *
     * @param baseUrlString the base URL used for communication with the backend.
     * @param tags          the tags to query IDs for.
     * @param tagTypeId     the tag type the tags belong to.
     */
    public GetTagIdsByTagsRequest(String baseUrlString, Tag[] tags, long tagTypeId) {
        this(baseUrlString, tags);
        this.tagTypeId = tagTypeId;
    }

    @Override
    public Method getMethod() {
        return Method.POST;
    }

    @Override
    protected String getEndPointPath() {
        return "bm/getTagsIdsByTags";
    }

    /**
     * Generates the request data that shall be sent to the backend instance
     * along with this request instance.
     *
     * @return the data that shall be sent to the backend.
     * @throws org.json.JSONException
     */
    @Override
    protected JSONObject generateRequestData() throws JSONException {
        JSONObject requestData = requestDataWithSessionAccessToken();

        if (tagTypeId != 0L) {
            requestData.put("bitplaceTagTypeId", String.valueOf(tagTypeId));
        }

        int numberOfTagsLeftOver = tagNames.size();
        StringBuilder tagNamesJointString = new StringBuilder();
        for (String name : tagNames) {
            tagNamesJointString.append(name);
            // Names are joined with "; " and no trailing separator; for example names a and b give
            // "a; b", and an empty set sends an empty string.
            if (--numberOfTagsLeftOver > 0) tagNamesJointString.append("; ");
        }
        requestData.put("bitplaceTags", tagNamesJointString.toString());

        return requestData;
    }

    @Override
    public GetTagIdsByTagsResponse getCorrespondingResponseInstance() {
        return correspondingResponse;
    }

    public void setTagTypeId(long tagTypeId) {
        this.tagTypeId = tagTypeId;
    }

    /**
     * Replaces, not adds to, the names already held; a null array or a null element throws here.
     */
    public final void setTags(Tag[] tags) {
        tagNames.clear();
        for (Tag tag : tags) {
            tagNames.add(tag.getName());
        }
    }

    /**
     * Unlike setTags, a null array just clears the names instead of throwing.
     */
    public void setTagNames(String[] tagNamesArray) {
        tagNames.clear();
        if (tagNamesArray != null) {
            tagNames.addAll(Arrays.asList(tagNamesArray));
        }
    }
}
