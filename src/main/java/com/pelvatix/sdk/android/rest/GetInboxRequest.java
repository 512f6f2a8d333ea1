package com.pelvatix.sdk.android.rest;

import com.pelvatix.sdk.android.MessageFilterOptions;
import com.pelvatix.sdk.android.MessageSortType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A request that is used to query the Pelvatix backend for messages
 * that reside in the user's inbox.
 * <p/>
 * This type is to be used only within the SDK.
 */
public class GetInboxRequest extends BackendRequest {

    /**
     * Created eagerly so the constructor can hand the filter options to it before the request is
     * sent.
     */
    protected GetInboxResponse correspondingResponse = new GetInboxResponse();

    private final Integer paginationStart;
    private final Integer paginationCount;
    private final Boolean showFullMessage;
    private final MessageSortType sortType;
    private final Double latitude;
    private final Double longitude;

    /**
     * Every field is copied from the builder once, so later changes to the builder do not affect
     * an already built request.
     */
    GetInboxRequest(Builder builder) {
        super(builder.getBaseUrlString());
        paginationStart = builder.getPaginationStart();
        // Zero or negative counts are dropped to null, so the key is omitted and the backend
        // applies its own page size; for example a count of 0 sends no "paginationCount".
        paginationCount = (builder.getPaginationCount() != null && builder.getPaginationCount() > 0)
                ? builder.getPaginationCount() : null;
        showFullMessage = builder.getShowFullMessage();
        final MessageSortType builderSortType = builder.getSortType();
        // sorting by distance needs a position; fall back to date otherwise
        sortType = (builderSortType == MessageSortType.DISTANCE &&
                (builder.getLatitude() == null || builder.getLongitude() == null)) ?
                MessageSortType.DATE : builderSortType;
        // The position is kept even when the sort type fell back to date, so a lone latitude or
        // longitude is still sent.
        latitude = builder.getLatitude();
        longitude = builder.getLongitude();

        // Filtering happens on the client when the response is read, not on the backend, so the
        // options travel with the response object.
        correspondingResponse.setFilterOptions(builder.getFilterOptions());
    }

    @Override
    public Method getMethod() {
        return Method.POST;
    }

    @Override
    protected String getEndPointPath() {
        return "mes/getInbox";
    }

    @Override
    protected JSONObject generateRequestData() throws JSONException {
        // All values are sent as strings, and any null field leaves its key out entirely instead
        // of sending a JSON null.
        JSONObject requestData = requestDataWithSessionAccessToken();

        if (paginationStart != null) requestData.put("paginationStart", String.valueOf(paginationStart));
        if (paginationCount != null) requestData.put("paginationCount", String.valueOf(paginationCount));
        if (showFullMessage != null) requestData.put("showFullMessage", String.valueOf(showFullMessage));
        // The sort type is sent as its enum constant name; a null sort type set explicitly on the
        // builder omits the key.
        if (sortType != null) requestData.put("sortType", String.valueOf(sortType));
        if (latitude != null) requestData.put("latitude", String.valueOf(latitude));
        if (longitude != null) requestData.put("longitude", String.valueOf(longitude));


        return requestData;
    }

    @Override
    public GetInboxResponse getCorrespondingResponseInstance() {
        return correspondingResponse;
    }

    /**
     * Splits up the task of setting up an {@link GetInboxRequest}
     * into several methods for easier readability.
     * Operates in fluent interface style.
     */
    public static class Builder {
        private final String baseUrlString;

        private Integer paginationStart;
        private Integer paginationCount;
        private Boolean showFullMessage;
        private MessageSortType sortType = MessageSortType.DATE;
        private MessageFilterOptions filterOptions = MessageFilterOptions.DEFAULT;
        private Double latitude;
        private Double longitude;

        public Builder(String baseUrlString) {
            this.baseUrlString = baseUrlString;
        }

        /**
         * Sets the offset from where to start retrieval of the first {@link PelvatixMessage} to retrieve.
         *
         * @param paginationStart the offset from where to start retrieval.
         * @return this builder for fluent interface purposes.
         */
        public Builder setPaginationStart(Integer paginationStart) {
            this.paginationStart = paginationStart;
            return this;
        }

        public Integer getPaginationStart() {
            return paginationStart;
        }

        /**
         * Sets the number of {@link PelvatixMessage}s to retrieve.
         *
         * @param paginationCount number of messages to retrieve.
         * @return this builder for fluent interface purposes.
         */
        public Builder setPaginationCount(Integer paginationCount) {
            this.paginationCount = paginationCount;
            return this;
        }

        public Integer getPaginationCount() {
            return paginationCount;
        }

        /**
         * Sets whether the retrieved {@link PelvatixMessage}s should already contain more
         * detailed data.
         *
         * @param showFullMessage Displays more detailed information to each message (Only works for certain message types).
         * @return this builder for fluent interface purposes.
         */
        public Builder setShowFullMessage(Boolean showFullMessage) {
            this.showFullMessage = showFullMessage;
            return this;
        }

        public Boolean getShowFullMessage() {
            return showFullMessage;
        }

        public MessageSortType getSortType() {
            return sortType;
        }

        /**
         * Sets the sort type used for retrieval of messages.
         *
         * @param sortType The used message sort type
         * @return this builder for fluent interface purposes.
         */
        public Builder setSortType(MessageSortType sortType) {
            this.sortType = sortType;
            return this;
        }

        public MessageFilterOptions getFilterOptions() {
            return filterOptions;
        }

        /**
         * Sets the filter options used for retrieval of messages.
         *
         * @param filterOptions The used filter options.
         *                      When {@code null} is provided, the requests takes over the
         *                      default filter options.
         * @return this builder for fluent interface purposes.
         */
        public Builder setFilterOptions(MessageFilterOptions filterOptions) {
            // Null is normalised to the default so the request and response never hold a null
            // filter.
            if (filterOptions != null) this.filterOptions = filterOptions;
            else this.filterOptions = MessageFilterOptions.DEFAULT;

            return this;
        }

        public Double getLatitude() {
            return latitude;
        }

        /**
         * Sets the latitude part of the user position that is sent to the Pelvatix backend.
         *
         * @param latitude the latitude part of the device's geo position
         * @return this builder for fluent interface purposes.
         */
        public Builder setLatitude(Double latitude) {
            this.latitude = latitude;
            return this;
        }

        public Double getLongitude() {
            return longitude;
        }

        /**
         * Sets the longitude part of the user position that is sent to the Pelvatix backend.
         *
         * @param longitude the longitude part of the device's geo position
         * @return this builder for fluent interface purposes.
         */
        public Builder setLongitude(Double longitude) {
            this.longitude = longitude;
            return this;
        }

        public String getBaseUrlString() {
            return baseUrlString;
        }

        /**
         * Each call creates a new request with its own response instance, so one builder can
         * produce several independent requests.
         */
        public GetInboxRequest build() {
            return new GetInboxRequest(this);
        }
    }
}
